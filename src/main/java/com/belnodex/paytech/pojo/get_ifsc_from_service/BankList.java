package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of the RBL IFSC finder (DMR1Service/GetBankNameList).
 */
public class BankList {

    /** The bank's id, sent back as bankid by the state, city and branch look-ups. */
    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("BankName")
    @Expose
    private String bankName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /** The bank name, or null when it was absent. */
    @Override
    public String toString() {
        return bankName;
    }
}
