package com.belnodex.paytech.moneytransfr_dmr2.pojo.dmrtrsansactiostatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR2AndroidService/CheckTransactionStatus.
 */
public class DMRTrsacrionResponse {

    @SerializedName("status")
    @Expose
    private String status;

    /** The transfer's state or the failure reason; shown to the user as is. */
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    @SerializedName("data")
    @Expose
    private DMRTrsacrionResponseData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public DMRTrsacrionResponseData getData() {
        return data;
    }

    public void setData(DMRTrsacrionResponseData data) {
        this.data = data;
    }
}
