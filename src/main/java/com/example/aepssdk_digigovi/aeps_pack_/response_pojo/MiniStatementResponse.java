/*
 * Gson model of a mini statement reply; unlike the other replies here it carries both "status" and
 * "statusCode", read separately, plus the details under "data" as a MiniStatementDataResponse.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiniStatementResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private MiniStatementDataResponse data;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public MiniStatementDataResponse getData() {
        return data;
    }
}
