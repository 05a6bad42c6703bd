/*
 * Holds the details inside TransactionDetailsResponse: the AdhaarNo value, amount, bank, RRN,
 * status, customer mobile, transaction date and time, and balances. Gson fills each field from its
 * annotated key and keeps it as a String. The getters return the decoded values, and any key
 * absent from the reply leaves its field null.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fits Java serialization as a whole, since every field is a String.
 */
public class TransactionDetails implements Serializable {
    @SerializedName("AdhaarNo")
    @Expose
    private String adhaarNo;
    @SerializedName("Amount")
    @Expose
    private String amount;

    public String getAdhaarNo() {
        return adhaarNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getTxnTime() {
        return txnTime;
    }

    @SerializedName("TxnTime")
    @Expose
    private String txnTime;
    @SerializedName("TxnDate")
    @Expose
    private String txnDate;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("RRN")
    @Expose
    private String rrn;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("CustomerMobile")
    @Expose
    private String customerMobile;
    @SerializedName("AvailableBalance")
    @Expose
    private String availableBalance;
    /**
     * LedgerBalance is decoded alongside AvailableBalance, but only the available balance has a
     * getter, so it is the only balance callers can read.
     */
    @SerializedName("LedgerBalance")
    @Expose
    private String ledgerBalance;

}
