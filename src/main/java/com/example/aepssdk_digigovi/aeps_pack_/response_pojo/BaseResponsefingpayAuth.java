/*
 * Gson model whose "status" is a boolean, unlike the string status of the other replies here; a
 * missing key leaves it false, and "data" maps to ResponsefingpayAuth.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponsefingpayAuth {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ResponsefingpayAuth data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResponsefingpayAuth getData() {
        return data;
    }
}
