/*
 * Gson model of one infoName/infoValue pair read from JSON. It has no setters, so the values come
 * only from deserialization, and an absent key leaves the field null.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoData {

    @SerializedName("infoName")
    @Expose
    private String infoName;
    @SerializedName("infoValue")
    @Expose
    private String infoValue;

    public String getInfoName() {
        return infoName;
    }

    public String getInfoValue() {
        return infoValue;
    }

}
