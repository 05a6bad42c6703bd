/*
 * Holds two Strings, primaryKeyId and encodeFPTxnId, read by Gson under identical JSON key names;
 * each stays null when absent.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KYCOTPResponseData {

    @SerializedName("primaryKeyId")
    @Expose
    private String primaryKeyId;
    @SerializedName("encodeFPTxnId")
    @Expose
    private String encodeFPTxnId;

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public String getEncodeFPTxnId() {
        return encodeFPTxnId;
    }

    public void setEncodeFPTxnId(String encodeFPTxnId) {
        this.encodeFPTxnId = encodeFPTxnId;
    }
}
