/*
 * Gson data holder with the same four string keys as SMS (rs, last_update, validity and desc),
 * each marked @Expose and reached through a plain getter and setter.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TOPUP {
    /**
     * The JSON names match SMS field for field, so the same reply body decodes into either class.
     */
    @SerializedName("rs")
    @Expose
    private String rs;
    @SerializedName("last_update")
    @Expose
    private String last_update;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("desc")
    @Expose
    private String desc;

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getRs() {
        return rs;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getValidity() {
        return validity;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
