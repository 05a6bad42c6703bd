/*
 * Wraps a plan list reply: Gson reads status as a string and data as a list of PlansDatum.
 */
package com.belnodex.paytech.pojo.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlansResult {

    /**
     * Unlike MobilePlanResponse, status here is a String, so it must be compared as text; data is
     * null rather than empty when its key is missing.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<PlansDatum> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PlansDatum> getData() {
        return data;
    }

    public void setData(List<PlansDatum> data) {
        this.data = data;
    }
}
