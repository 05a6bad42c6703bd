/*
 * Wraps the transaction report reply, and per BillPaymentApi the raiseComplaint reply too: a
 * status code, a message, a RefNumber and a TransactionRecord list under Data.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionReportResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Parsed but no getter returns it.
     */
    @SerializedName("RefNumber")
    @Expose
    private String refNumber;
    /**
     * Stays null when the reply carries no Data key.
     */
    @SerializedName("Data")
    @Expose
    private List<TransactionRecord> data = null;

    public List<TransactionRecord> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
