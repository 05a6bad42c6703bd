/*
 * One bank entry from a bank list reply, holding its name and the "iinno" value, both as strings
 * set by Gson.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankListData {

    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("iinno")
    @Expose
    private String iinno;

    public String getBankName() {
        return bankName;
    }

    public String getIinno() {
        return iinno;
    }
}
