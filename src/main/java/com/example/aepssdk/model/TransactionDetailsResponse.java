/*
 * Reply envelope for a transaction-details request: Gson fills the status code and message and
 * decodes the "Data" object into a TransactionDetails, which is null when that key is absent.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetailsResponse {
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private TransactionDetails data;

    public TransactionDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
