/*
 * Gson model of the remitter-lookup reply: the shared RblResponse fields plus the remitter's
 * identity, status and remaining limit, all kept as received text. Its name, mobile, date of
 * birth, pin code and transaction status match the parameters of PrefUtils.saveMoneyPref, so a
 * found remitter can be copied into preferences. Every field has a getter and a setter and stays
 * null when its key is absent, which callers must allow for before parsing a value such as
 * availLimit.
 */
package com.belnodex.paytech.money_transfer_rbl.pojo.check_remitter;

import com.belnodex.paytech.money_transfer_rbl.pojo.RblResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR1Service/CheckRemitter. ResponseCode "0" means the remitter exists (its details
 * follow), "274" means the mobile number is not registered yet.
 */
public class CheckRemitter extends RblResponse {

    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    /**
     * Raw text; no date format is checked or applied here.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;

    /**
     * Kept as text, so any leading zeros survive.
     */
    @SerializedName("PinCode")
    @Expose
    private String pinCode;

    @SerializedName("TransactionStatus")
    @Expose
    private String transactionStatus;

    /**
     * The remitter's remaining monthly limit in whole rupees, e.g. "25000"; the dashboard parses it
     * as an int.
     */
    @SerializedName("AvailLimit")
    @Expose
    private String availLimit;

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * May be null or non-numeric text, so parsing it as an int needs a guard.
     */
    public String getAvailLimit() {
        return availLimit;
    }

    public void setAvailLimit(String availLimit) {
        this.availLimit = availLimit;
    }

}
