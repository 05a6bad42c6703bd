/*
 * Holds a mini-statement transaction result as Gson maps it: ten String fields plus two statement
 * lists, one of MinistatementItem entries and one of plain strings. It shares several JSON keys
 * with BalanceEnquiryDataResponse but types them narrower, as Strings and lists instead of Double
 * or Object. The accessors only read and write their fields, and the class is Serializable so an
 * instance can be written with Java serialization.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization of an instance succeeds only when both lists and their MinistatementItem elements
 * are serializable too.
 */
public class MiniStatementDataResponse implements Serializable {

    @SerializedName("terminalId")
    @Expose
    private String terminalId;
    @SerializedName("requestTransactionTime")
    @Expose
    private String requestTransactionTime;
    @SerializedName("transactionStatus")
    @Expose
    private String transactionStatus;
    /**
     * A String here, unlike the Double for the same key in BalanceEnquiryDataResponse; Gson keeps
     * a JSON number as its literal text, so 1500.5 is stored as the string 1500.5.
     */
    @SerializedName("balanceAmount")
    @Expose
    private String balanceAmount;
    @SerializedName("bankRRN")
    @Expose
    private String bankRRN;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("fpTransactionId")
    @Expose
    private String fpTransactionId;
    @SerializedName("merchantTxnId")
    @Expose
    private String merchantTxnId;
    /**
     * Unlike the Object error fields in BalanceEnquiryDataResponse, these are Strings, so a
     * numeric code arrives as its text.
     */
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * The = null initializer matches the language default; Gson leaves the field null when the key
     * is missing, so check before iterating.
     */
    @SerializedName("miniStatementStructureModel")
    @Expose
    private List<MinistatementItem> miniStatementStructureModel = null;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and the getter and
     * setter carry that concrete type.
     */
    @SerializedName("miniOffusStatementStructureModel")
    @Expose
    private ArrayList<String> miniOffusStatementStructureModel = null;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getRequestTransactionTime() {
        return requestTransactionTime;
    }

    public void setRequestTransactionTime(String requestTransactionTime) {
        this.requestTransactionTime = requestTransactionTime;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBankRRN() {
        return bankRRN;
    }

    public void setBankRRN(String bankRRN) {
        this.bankRRN = bankRRN;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getFpTransactionId() {
        return fpTransactionId;
    }

    public void setFpTransactionId(String fpTransactionId) {
        this.fpTransactionId = fpTransactionId;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        this.merchantTxnId = merchantTxnId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's data.
     */
    public List<MinistatementItem> getMiniStatementStructureModel() {
        return miniStatementStructureModel;
    }

    public void setMiniStatementStructureModel(List<MinistatementItem> miniStatementStructureModel) {
        this.miniStatementStructureModel = miniStatementStructureModel;
    }

    public ArrayList<String> getMiniOffusStatementStructureModel() {
        return miniOffusStatementStructureModel;
    }

    public void setMiniOffusStatementStructureModel(ArrayList<String> miniOffusStatementStructureModel) {
        this.miniOffusStatementStructureModel = miniOffusStatementStructureModel;
    }

}
