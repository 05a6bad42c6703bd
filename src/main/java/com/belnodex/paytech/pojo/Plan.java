/*
 * Describes one entry of the DTHRecord plan lists. The value under rs is parsed into an Rs object
 * of per-period values, while last_update, plan_name and desc stay strings.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {
    /**
     * If the server sends rs as a plain string or number instead of an object, Gson cannot map it
     * to Rs and the whole response parse fails.
     */
    @SerializedName("rs")
    @Expose
    private Rs rs;
    @SerializedName("last_update")
    @Expose
    private String last_update;
    @SerializedName("plan_name")
    @Expose
    private String plan_name;
    @SerializedName("desc")
    @Expose
    private String desc;

    public void setRs(Rs rs) {
        this.rs = rs;
    }

    /**
     * 
     * @return
     *     The rs
     */
    public Rs getRs() {
        return rs;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    /**
     * 
     * @return
     *     The last_update
     */
    public String getLast_update() {
        return last_update;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    /**
     * 
     * @return
     *     The plan_name
     */
    public String getPlan_name() {
        return plan_name;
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
