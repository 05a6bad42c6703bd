/*
 * A plain holder for one cash deposit report row: twelve String fields, each with a getter and a
 * setter, and no serialization annotations. Whatever builds a row must call the setters or map
 * keys that match these field names exactly. Nothing is validated or converted, so a field that is
 * never set stays null.
 */
package com.belnodex.paytech.pojo;

public class CashDepositHistory {

    private String id;
    private String rechargeID;
    private String bankName;
    private String bankIFSC;
    /**
     * Kept as text, so any leading zeros of the account number survive.
     */
    private String accountNumber;
    /**
     * The amount is text; parse it, for example with Double.parseDouble, before any arithmetic or
     * comparison.
     */
    private String amount;
    private String status;
    private String transactionType;
    private String tranNo;
    /**
     * Both dates stay text in whatever form they were set; this class does no parsing.
     */
    private String dateAdded;
    /**
     * adminResponse and adminDateAdded stay null until they are set, so check them before display.
     */
    private String adminResponse;
    private String adminDateAdded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRechargeID() {
        return rechargeID;
    }

    public void setRechargeID(String rechargeID) {
        this.rechargeID = rechargeID;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIFSC() {
        return bankIFSC;
    }

    public void setBankIFSC(String bankIFSC) {
        this.bankIFSC = bankIFSC;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getAdminResponse() {
        return adminResponse;
    }

    public void setAdminResponse(String adminResponse) {
        this.adminResponse = adminResponse;
    }

    public String getAdminDateAdded() {
        return adminDateAdded;
    }

    public void setAdminDateAdded(String adminDateAdded) {
        this.adminDateAdded = adminDateAdded;
    }
}
