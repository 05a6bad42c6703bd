/*
 * Holds the payment result found under Data in BillPayResponse2, mapping seven JSON keys to string
 * fields. Only status, txnDate and txnRef have getters, and each is reachable under two names. The
 * other four fields are parsed but appear only in toString.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

public class BillPayData {

    @SerializedName("Status")
    private String status;

    @SerializedName("Number")
    private String number;

    @SerializedName("OperatorRef")
    private String operatorRef;

    @SerializedName("Amount")
    private String amount;

    @SerializedName("TxnDate")
    private String txnDate;

    @SerializedName("TxnRef")
    private String txnRef;

    @SerializedName("Balance")
    private String balance;

    public String getStatus() {
        return status;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getTxnRef() {
        return txnRef;
    }

    /**
     * Same status field as getStatus.
     */
    public String getTransactionStatus() {
        return status;
    }

    /**
     * Returns txnRef, bound to the TxnRef key.
     */
    public String getRefNumber() {
        return txnRef;
    }

    /**
     * Returns the transaction date from TxnDate; there is no separate bill date field.
     */
    public String getBillDate() {
        return txnDate;
    }


    @Override
    public String toString() {
        return "Data{" +
                        "status = '" + status + '\'' +
                        ",number = '" + number + '\'' +
                        ",operatorRef = '" + operatorRef + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",txnDate = '" + txnDate + '\'' +
                        ",txnRef = '" + txnRef + '\'' +
                        ",balance = '" + balance + '\'' +
                        "}";
    }
}
