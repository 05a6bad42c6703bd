/*
 * Holds one payment-request entry as seven strings: id, amount, status, date added, user id,
 * RPCode and username. Setters fill them and getters read them back.
 */
package com.belnodex.paytech.pojo.payment_request_history;

public class PaymentRequestHistoryData {

    private String id;
    private String amount;
    private String status;
    private String dateAdded;
    private String userId;
    private String rpCode;
    private String username;

    /**
     * The id accessors are spelled getID and setID, so JavaBeans introspection sees a property
     * named ID, not id.
     */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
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

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRPCode() {
        return rpCode;
    }

    public void setRPCode(String rpCode) {
        this.rpCode = rpCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
