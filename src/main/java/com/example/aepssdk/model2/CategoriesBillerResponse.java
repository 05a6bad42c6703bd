/*
 * Wraps the fetchBillers reply: a status code, a message, the BillerInfo list under Data and state
 * names under States. Gson leaves either list null if its key is missing.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesBillerResponse {
    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private List<BillerInfo> data;

    @SerializedName("States")
    private List<String> states;

    @SerializedName("StatusCode")
    private String statusCode;

    public List<BillerInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getStates() {
        return states;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Leaves out states, so a logged reply does not show the state list.
     */
    @Override
    public String toString() {
        return "CategoriesBillerResponse{message = '" + message + "',data = '" + data + "',statusCode = '" + statusCode + "'}";
    }
}
