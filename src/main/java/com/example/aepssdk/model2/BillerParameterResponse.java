/*
 * Wraps the fetchBillerParameters reply: a status code, a message and the BillerParameter list
 * under Data. data starts null and stays null when the reply has no Data key.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillerParameterResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private List<BillerParameter> data = null;

    public List<BillerParameter> getData() {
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
}
