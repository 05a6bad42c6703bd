/*
 * Gson model pairing a ResponseStatus string with a list of BbpsSubOperatorData entries under
 * Data, one entry per biller.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBPSSubCategoryResponse {

    @SerializedName("ResponseStatus")
    @Expose
    private String responseStatus;
    @SerializedName("Data")
    @Expose
    private List<BbpsSubOperatorData> data;

    public String getResponseStatus() {
        return responseStatus;
    }

    public List<BbpsSubOperatorData> getData() {
        return data;
    }

}
