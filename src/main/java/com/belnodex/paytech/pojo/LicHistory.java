/*
 * Holds one row of the LIC history as twelve strings, filled through setters and read back through
 * getters with no conversion or checks. No constructor is declared, so the implicit no-argument
 * one yields an object whose every field is null until its setter runs.
 */
package com.belnodex.paytech.pojo;

public class LicHistory {

    private String id;
    private String fullName;
    private String mobileNumber;
    private String emailAddress;
    private String policyNumber;
    /**
     * The amount stays text as received; a caller summing rows must parse it and decide what to do
     * with null or non-numeric values.
     */
    private String amount;
    /**
     * status is free text; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * The three dates are plain strings, so comparing them orders them by characters, which
     * matches time order only for a format such as year-month-day.
     */
    private String dueDate;
    private String dateSubmitted;
    private String actionDate;
    private String adminRemarks;
    private String rechargeID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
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

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(String dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getAdminRemarks() {
        return adminRemarks;
    }

    public void setAdminRemarks(String adminRemarks) {
        this.adminRemarks = adminRemarks;
    }

    public String getRechargeID() {
        return rechargeID;
    }

    public void setRechargeID(String rechargeID) {
        this.rechargeID = rechargeID;
    }
}
