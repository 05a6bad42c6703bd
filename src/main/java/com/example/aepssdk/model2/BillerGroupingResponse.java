/*
 * Wraps the fetchBillerParameterGrouping reply: a status code, a message and the
 * BillerParameterValue options under Data. Gson fills the fields by key, so a missing Data key
 * leaves the list null rather than empty.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillerGroupingResponse {

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private List<BillerParameterValue> data;

    @SerializedName("StatusCode")
    private String statusCode;

    public List<BillerParameterValue> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Reads the same field as getStatusCode.
     */
    public String getStatus() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "BillerGroupingResponse{message = '" + message + "',data = '" + data + "',statusCode = '" + statusCode + "'}";
    }
}
