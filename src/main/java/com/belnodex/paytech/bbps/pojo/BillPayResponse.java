/*
 * Gson model of a bill payment reply with Status and Remarks strings. Data is typed Object, so
 * Gson fills it with whatever generic map, list or value the JSON holds.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillPayResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Data")
    @Expose
    private Object data;

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public Object getData() {
        return data;
    }

}
