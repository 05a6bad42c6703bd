package com.belnodex.paytech.moneytransfr_dmr2.pojo.beneaccountverify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR2AndroidService/VerifyAccount as the add-beneficiary screen reads it.
 */
public class AccountVerifyResponse {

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

    /** Why the check failed; shown when error_msg is not SUCCESS. */
    @SerializedName("reason")
    @Expose
    private String reason;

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
