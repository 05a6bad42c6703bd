/*
 * Holds one billing-history entry as ten strings: ids, the balance before and after, the
 * transaction and crDrType types, remarks, date, reference number and amount. It has no Gson
 * annotations, so it is filled through its setters, or by a plain Gson only from keys spelled
 * exactly like the field names.
 */
package com.belnodex.paytech.pojo.billing_history;

public class BillingData {

    private String id;
    private String userId;
    /**
     * oldBalance, newBalance and amount are all text. Nothing here checks that newBalance equals
     * oldBalance plus or minus amount, so a caller must parse all three to compare them.
     */
    private String oldBalance;
    private String newBalance;
    private String transType;
    private String remarks;
    private String date;
    private String crDrType;
    private String refNo;
    private String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldBalance() {
        return oldBalance;
    }

    public void setOldBalance(String oldBalance) {
        this.oldBalance = oldBalance;
    }

    public String getNewBalance() {
        return newBalance;
    }

    public void setNewBalance(String newBalance) {
        this.newBalance = newBalance;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCrDrType() {
        return crDrType;
    }

    public void setCrDrType(String crDrType) {
        this.crDrType = crDrType;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
