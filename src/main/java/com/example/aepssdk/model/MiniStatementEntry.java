/*
 * One row of a mini statement, decoded by Gson as an element of BalanceEnquiryData's
 * TransactionList; every value, amount included, is kept as a raw string.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so that the enclosing list can be serialized along with BalanceEnquiryData.
 */
public class MiniStatementEntry implements Serializable {
    @SerializedName("Date")
    @Expose
    private String date;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDebitCredit() {
        return debitCredit;
    }

    public String getType() {
        return type;
    }

    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * RefNo and ModeOfTxn are decoded like the other keys but have no getter in this class.
     */
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("DebitCredit")
    @Expose
    private String debitCredit;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("ModeOfTxn")
    @Expose
    private String modeOfTxn;

}
