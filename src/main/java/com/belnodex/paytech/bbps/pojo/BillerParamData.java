/*
 * Gson model of one input a biller asks for: its name, data type, allowed length range and whether
 * it may be left out.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerParamData {

    @SerializedName("paramName")
    @Expose
    private String paramName;
    @SerializedName("dataType")
    @Expose
    private String dataType;
    /**
     * The int and boolean fields default to 0 and false when the JSON omits them, unlike the
     * String fields, which stay null.
     */
    @SerializedName("minLength")
    @Expose
    private int minLength;
    @SerializedName("maxLength")
    @Expose
    private int maxLength;
    @SerializedName("isOptional")
    @Expose
    private boolean isOptional;

    public String getParamName() {
        return paramName;
    }

    public String getDataType() {
        return dataType;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * The getter is named getIsOptional rather than isOptional, so callers use that name.
     */
    public boolean getIsOptional() {
        return isOptional;
    }

}
