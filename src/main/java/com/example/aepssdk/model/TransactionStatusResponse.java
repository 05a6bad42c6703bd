/*
 * Reply envelope for a transaction-status query: a status code and message plus a "Data" object
 * decoded into TransactionStatusData.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply carries no "Data" key, so check it before calling its getters.
     */
    @SerializedName("Data")
    @Expose
    private TransactionStatusData data;

    public TransactionStatusData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }


}
