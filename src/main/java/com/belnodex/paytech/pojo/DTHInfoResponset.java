/*
 * Holds a DTH info reply: a numeric status and the list of records, each filled by Gson from its
 * key.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHInfoResponset {
    /**
     * A boxed Integer that stays null when status is missing, so unboxing it into an int would
     * throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Left null, not empty, when the records key is absent.
     */
    @SerializedName("records")
    @Expose
    private List<DTHInfoResponsetData> records;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<DTHInfoResponsetData> getRecords() {
        return records;
    }

    public void setRecords(List<DTHInfoResponsetData> records) {
        this.records = records;
    }
}
