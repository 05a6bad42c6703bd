/*
 * Holds one entry of the G4G list in Records, with rs, last_update, validity and desc all kept as
 * strings, the same layout as FULLTT.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class G4G {
    /**
     * rs is a plain String here, so a JSON object under this key makes Gson fail the whole parse
     * rather than leave the field null.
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

    /**
     * 
     * @return
     *     The rs
     */
    public String getRs() {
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

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * 
     * @return
     *     The validity
     */
    public String getValidity() {
        return validity;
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
