/*
 * Holds one settlement request and its outcome as sixteen strings: the requester, amount, payee
 * account and IFSC, deposit bank, remarks, request date, approval fields, transaction number,
 * status and payment date. Every value is set through a setter. The implicit no-argument
 * constructor leaves all of them null until then, and nothing here parses or checks them.
 */
package com.belnodex.paytech.pojo.sattelmenthistory;

public class SattlementResponse {

    private String id;
    private String userId;
    private String username;
    /**
     * amount is text, so totals need parsing by the caller, and a null amount must be handled
     * before parsing.
     */
    private String amount;
    private String accountHolderName;
    private String accountNo;
    private String accountType;
    private String ifsc;
    private String depositBank;
    private String remarks;
    /**
     * requestDate and paymentDate are unparsed strings, so their time order cannot be checked
     * here; paymentDate stays null until setPaymentDate is called.
     */
    private String requestDate;
    /**
     * approved and status are separate strings. Setting one leaves the other unchanged, and this
     * class does not keep them consistent.
     */
    private String approved;
    private String approvalRemarks;
    private String tranNo;
    private String status;
    private String paymentDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * setIFSC writes the ifsc field; callers must use this capitalised name.
     */
    public void setIFSC(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public void setApprovalRemarks(String approvalRemarks) {
        this.approvalRemarks = approvalRemarks;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }
}
