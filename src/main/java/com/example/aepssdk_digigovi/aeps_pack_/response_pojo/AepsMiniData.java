/*
 * Holds one transaction result as Gson maps it from JSON: fifteen values, each a String except one
 * list of TransactionListItem entries. Each @SerializedName key is the exact, case-sensitive JSON
 * name, so a response value binds to a field only when its key matches letter for letter. The
 * getters and setters do no checks or conversion, and toString prints every field. The class is
 * Serializable, so an instance can be written with Java serialization.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation only silences unused-member compiler warnings for this class and changes nothing
 * at runtime.
 */
@SuppressWarnings("unused")
public class AepsMiniData implements Serializable {

    /**
     * Key cases are mixed: this key starts lowercase while most below start with a capital, so
     * renaming the Java field is harmless but editing the annotation string breaks the mapping.
     */
    @SerializedName("txnCurCode")
    private String txnCurCode;

    /**
     * Gson fills this with the List implementation it picks; an absent or null TransactionList key
     * leaves the field null, so check it before iterating.
     */
    @SerializedName("TransactionList")
    private List<TransactionListItem> transactionList;

    @SerializedName("IsFormated")
    private String isFormated;

    @SerializedName("SystemTraceAudit")
    private String systemTraceAudit;

    /**
     * The JSON key RRN maps to the field rRN, whose accessors are getRRN and setRRN, and toString
     * labels it rRN.
     */
    @SerializedName("RRN")
    private String rRN;

    @SerializedName("CardAccceptorCode")
    private String cardAccceptorCode;

    @SerializedName("localTime")
    private String localTime;

    @SerializedName("AuthIndentyResp")
    private String authIndentyResp;

    @SerializedName("TerminalIdenty")
    private String terminalIdenty;

    @SerializedName("AdhaarNo")
    private String adhaarNo;

    @SerializedName("NameLocation")
    private String nameLocation;

    @SerializedName("NpciTranData")
    private String npciTranData;

    @SerializedName("UIDAuthCode")
    private String uIDAuthCode;

    @SerializedName("localDate")
    private String localDate;

    /**
     * Balance stays the raw text from the response and is never parsed into a number, unlike the
     * Double balanceAmount in BalanceEnquiryDataResponse.
     */
    @SerializedName("Balance")
    private String balance;

    public void setTxnCurCode(String txnCurCode) {
        this.txnCurCode = txnCurCode;
    }

    public String getTxnCurCode() {
        return txnCurCode;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTransactionList.
     */
    public void setTransactionList(List<TransactionListItem> transactionList) {
        this.transactionList = transactionList;
    }

    public List<TransactionListItem> getTransactionList() {
        return transactionList;
    }

    public void setIsFormated(String isFormated) {
        this.isFormated = isFormated;
    }

    public String getIsFormated() {
        return isFormated;
    }

    public void setSystemTraceAudit(String systemTraceAudit) {
        this.systemTraceAudit = systemTraceAudit;
    }

    public String getSystemTraceAudit() {
        return systemTraceAudit;
    }

    public void setRRN(String rRN) {
        this.rRN = rRN;
    }

    public String getRRN() {
        return rRN;
    }

    public void setCardAccceptorCode(String cardAccceptorCode) {
        this.cardAccceptorCode = cardAccceptorCode;
    }

    public String getCardAccceptorCode() {
        return cardAccceptorCode;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setAuthIndentyResp(String authIndentyResp) {
        this.authIndentyResp = authIndentyResp;
    }

    public String getAuthIndentyResp() {
        return authIndentyResp;
    }

    public void setTerminalIdenty(String terminalIdenty) {
        this.terminalIdenty = terminalIdenty;
    }

    public String getTerminalIdenty() {
        return terminalIdenty;
    }

    public void setAdhaarNo(String adhaarNo) {
        this.adhaarNo = adhaarNo;
    }

    public String getAdhaarNo() {
        return adhaarNo;
    }

    public void setNameLocation(String nameLocation) {
        this.nameLocation = nameLocation;
    }

    public String getNameLocation() {
        return nameLocation;
    }

    public void setNpciTranData(String npciTranData) {
        this.npciTranData = npciTranData;
    }

    public String getNpciTranData() {
        return npciTranData;
    }

    public void setUIDAuthCode(String uIDAuthCode) {
        this.uIDAuthCode = uIDAuthCode;
    }

    public String getUIDAuthCode() {
        return uIDAuthCode;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    @Override
    public String toString() {
        // Uses the label Data rather than the class name; a null field prints inside the quotes,
        // e.g. an absent balance appears as balance = 'null', and the list prints through its own
        // toString.
        return
                "Data{" +
                        "txnCurCode = '" + txnCurCode + '\'' +
                        ",transactionList = '" + transactionList + '\'' +
                        ",isFormated = '" + isFormated + '\'' +
                        ",systemTraceAudit = '" + systemTraceAudit + '\'' +
                        ",rRN = '" + rRN + '\'' +
                        ",cardAccceptorCode = '" + cardAccceptorCode + '\'' +
                        ",localTime = '" + localTime + '\'' +
                        ",authIndentyResp = '" + authIndentyResp + '\'' +
                        ",terminalIdenty = '" + terminalIdenty + '\'' +
                        ",adhaarNo = '" + adhaarNo + '\'' +
                        ",nameLocation = '" + nameLocation + '\'' +
                        ",npciTranData = '" + npciTranData + '\'' +
                        ",uIDAuthCode = '" + uIDAuthCode + '\'' +
                        ",localDate = '" + localDate + '\'' +
                        ",balance = '" + balance + '\'' +
                        "}";
    }
}
