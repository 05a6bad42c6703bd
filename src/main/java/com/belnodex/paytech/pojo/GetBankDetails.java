/*
 * Holds one bank account's details that Gson reads from PascalCase keys, note IFSCode for the
 * IFSC. There are only getters, so each value comes from deserialization and stays null when its
 * key is missing.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBankDetails {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("AccountName")
    @Expose
    private String accountName;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Kept as text, so any leading zeros of the account number survive.
     */
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("IFSCode")
    @Expose
    private String ifsCode;
    @SerializedName("Branch")
    @Expose
    private String branch;

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getName() {
        return name;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIFSCode() {
        return ifsCode;
    }

    public String getBranch() {
        return branch;
    }

}
