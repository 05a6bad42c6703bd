/*
 * Gson model of a balance enquiry reply: "status" and "message" as strings, with the details
 * nested under "data" as a BalanceEnquiryDataResponse, null if absent.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceEnquiryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private BalanceEnquiryDataResponse data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BalanceEnquiryDataResponse getData() {
        return data;
    }
}
