/*
 * Wraps a bank-list reply: a status code and message plus the "Data" array, which Gson turns into
 * a list of BankItem.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankListResponse2 {
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    public List<BankItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when the reply has no "Data" key, so getData() needs a null check
     * before use.
     */
    @SerializedName("Data")
    @Expose
    private List<BankItem> data = null;


}
