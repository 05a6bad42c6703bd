/*
 * Wraps an offer reply: Gson reads status as an Integer and records as a list of Recorrds.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileROffer_Res {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * This is null, not an empty list, when the records key is missing, so callers must check it
     * before iterating.
     */
    @SerializedName("records")
    @Expose
    private List<Recorrds> records;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Recorrds> getRecords() {
        return records;
    }

    public void setRecords(List<Recorrds> records) {
        this.records = records;
    }
}
