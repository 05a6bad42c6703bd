/*
 * One row of a transaction report, as found in the "Data" list of AepsReportResponse2. Gson sets
 * each private field from its annotated JSON key, the getters pass the values back untouched, and
 * toString prints them for logging. Every value, amounts and balances included, is a String, so
 * formatting and parsing are left to the caller.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportItem {

    /**
     * Gson matches on the SerializedName string, not the field name, so a field can be renamed
     * without effect while the key text must match the server's JSON exactly.
     */
    @SerializedName("TransRef")
    @Expose
    private String transRef;
    @SerializedName("Number")
    @Expose
    private String number;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("OperatorName")
    @Expose
    private String operatorName;
    @SerializedName("RRN")
    @Expose
    private String rrn;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("TransactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("EditDate")
    @Expose
    private String editDate;
    /**
     * "TransactionMode" and the later "TransMode" are separate keys; getTransactionMode and
     * getTransMode each read only their own field, and either can be null if the reply omits that
     * key.
     */
    @SerializedName("TransactionMode")
    @Expose
    private String transactionMode;
    @SerializedName("BankName")
    @Expose
    private String bankName;

    public String getAvBalance() {
        return avBalance;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getNumber() {
        return number;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getReason() {
        return reason;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStatus() {
        return status;
    }

    public String getTransMode() {
        return transMode;
    }

    public String getTransRef() {
        return transRef;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    @SerializedName("AadharNo")
    @Expose
    private String aadharNo;
    /**
     * RefNumber has no getter; its value is visible only through toString.
     */
    @SerializedName("RefNumber")
    @Expose
    private String refNumber;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("TransMode")
    @Expose
    private String transMode;
    @SerializedName("Merchant")
    @Expose
    private String merchant;
    @SerializedName("AgentNo")
    @Expose
    private String agentNo;
    /**
     * getAvBalance returns the raw text, so a reply with "AVBalance":"1500.00" gives the string
     * "1500.00", and the caller must parse it to get a number.
     */
    @SerializedName("AVBalance")
    @Expose
    private String avBalance;
    /**
     * NIBN is decoded, but it has no getter and toString does not print it.
     */
    @SerializedName("NIBN")
    @Expose
    private String nibn;

    /**
     * Prints every field except nibn. A null field prints as the text null, because string
     * concatenation turns a null reference into "null". The output starts with "DataItem{", which
     * is the prefix to search for in logs.
     */
    @Override
    public String toString() {
        return
                "DataItem{" +
                        "status = '" + status + '\'' +
                        ",bankName = '" + bankName + '\'' +
                        ",operatorName = '" + operatorName + '\'' +
                        ",aadharNo = '" + aadharNo + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",refNumber = '" + refNumber + '\'' +
                        ",editDate = '" + editDate + '\'' +
                        ",reason = '" + reason + '\'' +
                        ",transMode = '" + transMode + '\'' +
                        ",rrn = '" + rrn + '\'' +
                        ",number = '" + number + '\'' +
                        ",merchant = '" + merchant + '\'' +
                        ",transactionMode = '" + transactionMode + '\'' +
                        ",transRef = '" + transRef + '\'' +
                        ",agentNo = '" + agentNo + '\'' +
                        ",aVBalance = '" + avBalance + '\'' +
                        ",transactionDate = '" + transactionDate + '\'' +
                        "}";
    }
}
