/*
 * Holds the per-period values from the rs object of a Plan entry. Three periods are Integer
 * fields, so a missing key gives null, and a decimal such as 250.5 makes the Gson parse fail.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rs {
    @SerializedName("ONE_YEAR")
    @Expose
    private Integer ONE_YEAR;
    /**
     * ONE_MONTHS is typed Object, unlike the other three, so any JSON type is accepted: a number
     * arrives as a Double (250 becomes 250.0) and a string stays a String.
     */
    @SerializedName("ONE_MONTHS")
    @Expose
    private Object ONE_MONTHS;
    @SerializedName("THREE_MONTHS")
    @Expose
    private Integer THREE_MONTHS;
    @SerializedName("SIX_MONTHS")
    @Expose
    private Integer SIX_MONTHS;

    public void setONE_YEAR(Integer ONE_YEAR) {
        this.ONE_YEAR = ONE_YEAR;
    }

    /**
     * 
     * @return
     *     The ONE_YEAR
     */
    public Integer getONE_YEAR() {
        return ONE_YEAR;
    }

    public void setONE_MONTHS(Object ONE_MONTHS) {
        this.ONE_MONTHS = ONE_MONTHS;
    }

    /**
     * 
     * @return
     *     The ONE_MONTHS
     */
    public Object getONE_MONTHS() {
        return ONE_MONTHS;
    }

    public void setTHREE_MONTHS(Integer THREE_MONTHS) {
        this.THREE_MONTHS = THREE_MONTHS;
    }

    /**
     * 
     * @return
     *     The THREE_MONTHS
     */
    public Integer getTHREE_MONTHS() {
        return THREE_MONTHS;
    }

    public void setSIX_MONTHS(Integer SIX_MONTHS) {
        this.SIX_MONTHS = SIX_MONTHS;
    }

    /**
     * 
     * @return
     *     The SIX_MONTHS
     */
    public Integer getSIX_MONTHS() {
        return SIX_MONTHS;
    }

}
