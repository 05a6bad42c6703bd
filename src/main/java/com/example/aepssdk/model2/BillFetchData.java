/*
 * Carries the fetched bill details found under Data in BillFetchResponse2. Every field is marked
 * @Expose, which matters only when Gson is built to exclude fields without it; the JSON keys come
 * from @SerializedName. Amount and the dates stay raw strings.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillFetchData {
    @Expose
    @SerializedName("BillerName")
    private String billerName;
    @Expose
    @SerializedName("BillDueDate")
    private String billDueDate;
    @Expose
    @SerializedName("BillDate")
    private String billDate;
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("BillerNumber")
    private String billerNumber;

    @Expose
    @SerializedName("Partial")
    private String partial;

    @Expose
    @SerializedName("BillRefNumber")
    private String billRefNumber;

    @Expose
    @SerializedName("ConsumerName")
    private String consumerName;

    public String getAmount() {
        return amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBillRefNumber() {
        return billRefNumber;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerNumber() {
        return billerNumber;
    }

    public String getPartial() {
        return partial;
    }

    public String getConsumerName() {
        return consumerName;
    }

    /**
     * Reads the same billDueDate field as getBillDueDate.
     */
    public String getDueDate() {
        return billDueDate;
    }

    /**
     * Reads billerNumber (the BillerNumber key), not billRefNumber.
     */
    public String getBillNumber() {
        return billerNumber;
    }

    /**
     * Same value as getPartial.
     */
    public String getPartialPayment() {
        return partial;
    }

    /**
     * Leaves out billRefNumber and consumerName, so log output shows six of the eight fields.
     */
    @Override
    public String toString() {
        return "Data{billerNumber = '" + billerNumber + "',partial = '" + partial + "',amount = '" + amount + "',billerName = '" + billerName + "',billDueDate = '" + billDueDate + "',billDate = '" + billDate + "'}";
    }
}
