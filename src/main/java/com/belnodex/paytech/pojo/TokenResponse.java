/*
 * Holds a token reply: StatusCode and Message at the top level, with the token inside a nested
 * Data object.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private Data data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * This class is static nested, so Gson can build it without an enclosing TokenResponse.
     * getData is null when Data is absent, so check it before calling getToken.
     */
    public static class Data {

        @SerializedName("Token")
        @Expose
        private String token;

        public String getToken() {
            return token;
        }

    }
}
