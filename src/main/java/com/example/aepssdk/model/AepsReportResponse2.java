/*
 * Holds a report reply decoded by Gson: the JSON keys "Data", "Message" and "StatusCode" fill the
 * three private fields, the getters return them as decoded, and each element of "Data" becomes a
 * ReportItem.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsReportResponse2 {

    @SerializedName("Data")
    private List<ReportItem> data;

    public List<ReportItem> getData() {
        return data;
    }

    @SerializedName("Message")
    private String message;

    @SerializedName("StatusCode")
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string that starts with "AepsReportResponse{", so search logs
        // for that prefix; the list prints through each ReportItem's own toString, and a key
        // absent from the JSON prints as null.
        return "AepsReportResponse{" +
                "message = '" + message + '\'' +
                ",data = '" + data + '\'' +
                ",statusCode = '" + statusCode + '\'' +
                "}";
    }
}
