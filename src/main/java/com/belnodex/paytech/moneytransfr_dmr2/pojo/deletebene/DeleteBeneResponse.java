package com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain reply of the DMR2 calls that only report an outcome: AddCustomer, ReSendOTPAddCustomer,
 * AddBeneficiary, DeleteBeneficiary and UpdateCustomer.
 */
public class DeleteBeneResponse {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * "Success" (any case) when the request worked, otherwise the reason. Callers expect it non-
     * null.
     */
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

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
