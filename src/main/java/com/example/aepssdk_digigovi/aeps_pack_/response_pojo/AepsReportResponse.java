/*
 * Gson model of one report entry; every field, the amount included, is kept as a String and left
 * null when its key is missing.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsReportResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("referenceNo")
    @Expose
    private String referenceNo;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Key spellings such as "adhaarNumber" and "transcationType" must match the JSON exactly, or
     * the field stays null.
     */
    @SerializedName("adhaarNumber")
    @Expose
    private String adhaarNumber;
    @SerializedName("transcationType")
    @Expose
    private String transcationType;
    /**
     * "json" holds a raw string as sent; nothing here parses it.
     */
    @SerializedName("json")
    @Expose
    private String json;

    public String getId() {
        return id;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getAdhaarNumber() {
        return adhaarNumber;
    }

    public String getTranscationType() {
        return transcationType;
    }

    public String getJson() {
        return json;
    }
}
