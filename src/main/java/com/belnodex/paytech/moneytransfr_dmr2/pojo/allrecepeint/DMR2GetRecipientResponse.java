package com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR2AndroidService/GetAllrecipients.
 */
public class DMR2GetRecipientResponse {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * "SUCCESS" (any case) when the request worked, otherwise the reason. Callers expect it non-
     * null.
     */
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    /** Holds recipientList. */
    @SerializedName("data")
    @Expose
    private GetRecipientResponseData data;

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

    public GetRecipientResponseData getData() {
        return data;
    }

    public void setData(GetRecipientResponseData data) {
        this.data = data;
    }
}
