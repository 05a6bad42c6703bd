/*
 * Wraps a plan reply that Gson fills from the keys status and records.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobilePlanResponse {
    /**
     * This is a boxed Integer, so it is null when the key is missing, and unboxing it to int then
     * throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("records")
    @Expose
    private Records records;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Records getRecords() {
        return records;
    }

    public void setRecords(Records records) {
        this.records = records;
    }
}
