/*
 * Holds one row of the complaint report, which fetchComplaintReport receives as a bare array of
 * these items. Each of the fourteen keys maps to a string field through @SerializedName, and dates
 * stay unparsed strings. Most fields have a getter. editDate has none, and mobileNo is exposed
 * under two names.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

public class ComplaintReportItem {
    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("Status")
    private String status;

    @SerializedName("Description")
    private String description;

    /**
     * Parsed and printed by toString, but no getter returns it.
     */
    @SerializedName("EditDate")
    private String editDate;

    @SerializedName("TransactionId")
    private String transactionId;

    @SerializedName("ComplaintType")
    private String complaintType;

    @SerializedName("AddDate")
    private String addDate;

    @SerializedName("Remarks")
    private String remarks;

    @SerializedName("Disposition")
    private String disposition;

    @SerializedName("FromDate")
    private String fromDate;

    @SerializedName("ToDate")
    private String toDate;

    /**
     * Bound to the key ID and read through getComplaintId.
     */
    @SerializedName("ID")
    private String complaintId;

    @SerializedName("AgentId")
    private String agentId;

    @SerializedName("BillerName")
    private String billerName;


    public String getAddDate() {
        return addDate;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getDescription() {
        return description;
    }

    public String getDisposition() {
        return disposition;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getComplaintId() {
        return complaintId;
    }

    /**
     * Alias of getMobileNo.
     */
    public String getMobileNumber() {
        return mobileNo;
    }

    public String getBillerName() {
        return billerName;
    }

    /**
     * Omits billerName, and labels the ID value as iD.
     */
    @Override
    public String toString() {
        return "ComplaStringReportResponse{mobileNo = '" + mobileNo + "',status = '" + status + "',description = '" + description + "',editDate = '" + editDate + "',transactionId = '" + transactionId + "',complaStringType = '" + complaintType + "',addDate = '" + addDate + "',remarks = '" + remarks + "',disposition = '" + disposition + "',fromDate = '" + fromDate + "',toDate = '" + toDate + "',iD = '" + complaintId + "',agentId = '" + agentId + "'}";
    }
}
