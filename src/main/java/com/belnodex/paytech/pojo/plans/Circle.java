/*
 * Holds one circle identifier from the "circleid" key, kept as a string with a plain getter and
 * setter.
 */
package com.belnodex.paytech.pojo.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Circle {
    @SerializedName("circleid")
    @Expose
    private String circleid;

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }
}
