/*
 * Wraps the payBill reply: a status code, a message, a top-level RefNumber and a BillPayData
 * object under Data. refNumber is filled by Gson but has no getter, so it surfaces only through
 * toString. The nested data carries its own TxnRef.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

public class BillPayResponse2 {

    @SerializedName("Message")
    private String message;

    @SerializedName("RefNumber")
    private String refNumber;

    @SerializedName("Data")
    private BillPayData data;

    @SerializedName("StatusCode")
    private String statusCode;

    public BillPayData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Alias of getStatusCode.
     */
    public String getStatus() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "BillPayResponse{" +
                        "message = '" + message + '\'' +
                        ",refNumber = '" + refNumber + '\'' +
                        ",data = '" + data + '\'' +
                        ",statusCode = '" + statusCode + '\'' +
                        "}";
    }
}
