package com.belnodex.paytech.moneytransfr_dmr2.pojo.beneaccountverify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account checked by DMR2AndroidService/VerifyAccount.
 */
public class Data {

    /** The account holder's name as the bank has it. */
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
