/*
 * Holds one wallet-history entry as eight strings: id, crUserName, drUserName, payment type,
 * amount, remarks, payment date and balance. Seven of them have setters; balance has only a
 * getter, so it stays null unless filled by reflection, as Gson does.
 */
package com.belnodex.paytech.pojo.wallet_history;

public class WalletHistoryData {

    private String id;
    private String crUserName;
    private String drUserName;
    private String paymentType;
    /**
     * amount and balance are strings, so a caller must parse them and cope with null before doing
     * arithmetic.
     */
    private String amount;
    private String remarks;
    /**
     * paymentDate is kept as received, with no format enforced here.
     */
    private String paymentDate;
    private String balance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCrUserName() {
        return crUserName;
    }

    public void setCrUserName(String crUserName) {
        this.crUserName = crUserName;
    }

    public String getDrUserName() {
        return drUserName;
    }

    public void setDrUserName(String drUserName) {
        this.drUserName = drUserName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getBalance() {
        return balance;
    }
}
