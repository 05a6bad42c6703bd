/*
 * Holds one saved bank account that Gson reads from PascalCase keys. There are only getters, so
 * the values come from deserialization alone.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountListResposne {

    /**
     * A String, so a JSON number here arrives as its text form, for example 42 becomes "42".
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("AccountHolderName")
    @Expose
    private String accountHolderName;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("AccountType")
    @Expose
    private String accountType;
    /**
     * Kept as text, so any leading zeros of the account number survive.
     */
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("Ifsc")
    @Expose
    private String ifsc;
    /**
     * This is a primitive boolean, so when IsDefault is missing or null the field stays false and
     * the account is not treated as the default.
     */
    @SerializedName("IsDefault")
    @Expose
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

}
