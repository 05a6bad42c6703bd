package com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR2AndroidService/ValidateCustNo. error_msg "SUCCESS" means the number is a
 * registered customer and data holds it. JSON keys follow the other DMR2 replies (error_msg,
 * status).
 */
public class DMR2ValidCsutomerResponse {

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

    /** Null when the customer is not registered. */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
