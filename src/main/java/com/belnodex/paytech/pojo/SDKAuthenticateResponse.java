/*
 * Holds the SDK authentication reply: Gson maps StatusCode and Message to strings and Data to an
 * SDKAuthData object.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SDKAuthenticateResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * This is null when Data is missing, so check getData for null before reading from it.
     */
    @SerializedName("Data")
    @Expose
    private SDKAuthData data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public SDKAuthData getData() {
        return data;
    }

}
