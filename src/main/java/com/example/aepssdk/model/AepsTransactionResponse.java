/*
 * Carries the reply to a transaction as Gson maps it: top-level keys fill the string fields, and
 * the nested "Data" object becomes a BalanceEnquiryData. The getters return the fields as decoded,
 * and a field whose key was absent from the reply is null.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Can be Java-serialized as a whole, because its one non-String field, BalanceEnquiryData, is
 * Serializable as well.
 */
public class AepsTransactionResponse implements Serializable {
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("RefNumber")
    @Expose
    private String refNumber;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("AgentID")
    @Expose
    private String agentId;
    @SerializedName("Merchant")
    @Expose
    private String merchant;

    public String getAgentId() {
        return agentId;
    }

    public String getBankName() {
        return bankName;
    }

    public BalanceEnquiryData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Declared after the getters; field order does not matter to Gson, which binds each field by
     * its SerializedName key.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Data")
    @Expose
    private BalanceEnquiryData data;

}
