/*
 * Gson model of the parameters a biller asks for. ResponseStatus and Status arrive as two separate
 * strings, beside Remarks and a list of BillerParamData under Data. Keys absent from the JSON
 * leave their fields null.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBPSBillerParamResponse {

    @SerializedName("ResponseStatus")
    @Expose
    private String responseStatus;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Data")
    @Expose
    private List<BillerParamData> data;

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<BillerParamData> getData() {
        return data;
    }

}
