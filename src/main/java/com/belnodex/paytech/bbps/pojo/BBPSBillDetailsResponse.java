/*
 * Gson model of a bill details reply: a ResponseStatus string, Remarks text and one
 * BillDetailsData object under Data. Keys absent from the JSON leave their fields null.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BBPSBillDetailsResponse {

    @SerializedName("ResponseStatus")
    @Expose
    private String responseStatus;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Data")
    @Expose
    private BillDetailsData data;

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public BillDetailsData getData() {
        return data;
    }

}
