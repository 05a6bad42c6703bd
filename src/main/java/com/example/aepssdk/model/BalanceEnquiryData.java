/*
 * Holds the "Data" block of a transaction reply: balance, the AdhaarNo value, local date and time,
 * RRN, terminal and location strings and, for a mini statement, a list of MiniStatementEntry rows.
 * Gson fills every field from its annotated key. All values stay Strings, so callers parse
 * balances and dates themselves.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because AepsTransactionResponse embeds it, and its list elements,
 * MiniStatementEntry, are Serializable too.
 */
public class BalanceEnquiryData implements Serializable {

    public String getAdhaarNo() {
        return adhaarNo;
    }

    @SerializedName("AdhaarNo")
    @Expose
    private String adhaarNo;

    public String getBalance() {
        return balance;
    }

    @SerializedName("Balance")
    @Expose
    private String balance;

    public String getLocalDate() {
        return localDate;
    }

    /**
     * Unlike most keys here, these two are lower camel case ("localDate", "localTime"); Gson
     * matches the key exactly, including case.
     */
    @SerializedName("localDate")
    @Expose
    private String localDate;

    public String getLocalTime() {
        return localTime;
    }

    @SerializedName("localTime")
    @Expose
    private String localTime;

    public String getNameLocation() {
        return nameLocation;
    }

    @SerializedName("NameLocation")
    @Expose
    private String nameLocation;

    public String getRrn() {
        return rrn;
    }

    @SerializedName("RRN")
    @Expose
    private String rrn;

    public String getTerminalIdenty() {
        return terminalIdenty;
    }

    @SerializedName("TerminalIdenty")
    @Expose
    private String terminalIdenty;

    public List<MiniStatementEntry> getTransactionList() {
        return transactionList;
    }

    /**
     * The explicit null is the same as the default, so when "TransactionList" is missing,
     * getTransactionList returns null rather than an empty list and callers must check before
     * iterating.
     */
    @SerializedName("TransactionList")
    @Expose
    private List<MiniStatementEntry> transactionList = null;
    @SerializedName("NpciTranData")
    @Expose
    private String npciTranData;
    @SerializedName("IsFormated")
    @Expose
    private String isFormated;
    @SerializedName("SystemTraceAudit")
    @Expose
    private String systemTraceAudit;
    /**
     * Gson binds by the literal key string, so the Java field name can change freely, but the
     * annotation text must equal the server's key character for character.
     */
    @SerializedName("AuthIndentyResp")
    @Expose
    private String authIdentyResp;
    @SerializedName("txnCurCode")
    @Expose
    private String txnCurCode;
    @SerializedName("UIDAuthCode")
    @Expose
    private String uidAuthCode;
    @SerializedName("CardAccceptorCode")
    @Expose
    private String cardAcceptorCode;


}
