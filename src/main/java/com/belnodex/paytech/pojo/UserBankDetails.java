/*
 * Holds a user's bank details read by Gson: the account holder, the account number and type, a
 * Name value and the IFSC code, all as strings exposed through getters only.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBankDetails {

    @SerializedName("AccountHolderName")
    @Expose
    private String accountHolderName;
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("AccountType")
    @Expose
    private String accountType;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * The JSON key is all capitals, IFSC, and Gson matches keys case-sensitively, so a reply using
     * Ifsc would leave this field null.
     */
    @SerializedName("IFSC")
    @Expose
    private String ifsc;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getName() {
        return name;
    }

    public String getIFSC() {
        return ifsc;
    }

}
