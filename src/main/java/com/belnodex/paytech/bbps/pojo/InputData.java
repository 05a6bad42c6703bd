/*
 * Gson model of one paramName/paramValue pair read from JSON. It has no setters, so the values
 * come only from deserialization, and an absent key leaves the field null.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputData {

    @SerializedName("paramName")
    @Expose
    private String paramName;
    @SerializedName("paramValue")
    @Expose
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

}
