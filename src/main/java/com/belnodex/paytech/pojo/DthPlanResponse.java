/*
 * Top level of the plan response: an Integer status and a DTHRecord holding the plan lists.
 * Without a "status" key the status is null, and without a "records" key the records are null.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DthPlanResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("records")
    @Expose
    private DTHRecord records;

    public void setRecords(DTHRecord records) {
        this.records = records;
    }

    /**
     * 
     * @return
     *     The records
     */
    public DTHRecord getRecords() {
        return records;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

}
