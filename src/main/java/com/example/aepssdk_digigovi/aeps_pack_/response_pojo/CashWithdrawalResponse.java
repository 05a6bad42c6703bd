/*
 * Outer cash withdrawal reply with "status", "message" and a CashWithdrawalData under "data"; it
 * is Serializable along with that nested class, so the whole reply can be put into an Intent or
 * Bundle.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashWithdrawalResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private CashWithdrawalData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CashWithdrawalData getData() {
        return data;
    }
}
