/*
 * Holds a user's profile, owner and firm names, email, PAN card and bank account, read by Gson
 * from PascalCase keys. There are only getters, so deserialization alone sets the values. A String
 * field stays null when its key is missing, while the one boolean field stays false.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserProfileDetails {

    @SerializedName("OwnerName")
    @Expose
    private String ownerName;
    @SerializedName("FirmName")
    @Expose
    private String firmName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("PANCard")
    @Expose
    private String panCard;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("AccountHolderName")
    @Expose
    private String accountHolderName;
    /**
     * Kept as text, so any leading zeros of the account number survive.
     */
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("AccountType")
    @Expose
    private String accountType;
    @SerializedName("IFSC")
    @Expose
    private String ifsc;
    /**
     * This is a primitive boolean, so a missing or null IsOtpEnabled key reads as false.
     */
    @SerializedName("IsOtpEnabled")
    @Expose
    private boolean isOtpEnabled;

    public String getOwnerName() {
        return ownerName;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getEmail() {
        return email;
    }

    public String getPANCard() {
        return panCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getIFSC() {
        return ifsc;
    }

    public boolean getIsOtpEnabled() {
        return isOtpEnabled;
    }

}
