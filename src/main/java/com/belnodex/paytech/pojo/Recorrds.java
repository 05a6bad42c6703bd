/*
 * Holds a minimal entry with only rs and desc as strings; Gson skips any other keys in the object,
 * such as last_update or validity.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recorrds {
    @SerializedName("rs")
    @Expose
    private String rs;
    @SerializedName("desc")
    @Expose
    private String desc;

    public void setRs(String rs) {
        this.rs = rs;
    }

    /**
     * 
     * @return
     *     The rs
     */
    public String getRs() {
        return rs;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 
     * @return
     *     The desc
     */
    public String getDesc() {
        return desc;
    }

}
