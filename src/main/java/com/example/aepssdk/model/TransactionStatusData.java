/*
 * Holds the "Data" block of a status reply: Gson fills five string fields, and the getters expose
 * them, three of them under two names each.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusData {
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

    public String getRrn() {
        return rrn;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * getAadharNo, getDateTime and getStatus return the same fields as getAdhaarNo,
     * getTransactionDateTime and getTransactionStatus, so both names always give the same value,
     * and changing the field changes both results.
     */
    public String getAadharNo() {
        return adhaarNo;
    }

    public String getDateTime() {
        return transactionDateTime;
    }

    public String getStatus() {
        return transactionStatus;
    }

    @SerializedName("RRN")
    @Expose
    private String rrn;
    @SerializedName("TransactionDateTime")
    @Expose
    private String transactionDateTime;
    @SerializedName("TransactionStatus")
    @Expose
    private String transactionStatus;
}
