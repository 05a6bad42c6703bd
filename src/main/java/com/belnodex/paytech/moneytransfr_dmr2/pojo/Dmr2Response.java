package com.belnodex.paytech.moneytransfr_dmr2.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What every reply of DMR2AndroidService carries: its status, its message and the data of the call.
 */
public class Dmr2Response<T> {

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

    @SerializedName("data")
    @Expose
    private T data;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
