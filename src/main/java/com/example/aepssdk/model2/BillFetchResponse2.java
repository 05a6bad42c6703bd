/*
 * Wraps the bill fetch reply: a status code, a message and one BillFetchData object, all bound by
 * @SerializedName keys. The status code stays a string, so it can only be compared as text.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillFetchResponse2 {
    @Expose
    @SerializedName("StatusCode")
    private String statusCode;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("Data")
    private BillFetchData data;

    public BillFetchData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Alias of getStatusCode that reads the same field.
     */
    public String getStatus() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "BillFetchResponse{message = '" + message + "',data = '" + data + "',statusCode = '" + statusCode + "'}";
    }
}
