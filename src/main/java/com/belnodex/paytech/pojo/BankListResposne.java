/*
 * One bank choice, its name and DefaultIFSC, read by Gson from PascalCase keys. There are only
 * getters, so deserialization alone fills the values.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankListResposne {

    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("DefaultIFSC")
    @Expose
    private String defaultIFSC;

    public String getBankName() {
        return bankName;
    }

    public String getDefaultIFSC() {
        return defaultIFSC;
    }

}
