/*
 * Gson model of one amountName/amountValue pair read from JSON. The amount stays text, with no
 * numeric parsing here, and an absent key leaves the field null.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionData {

    @SerializedName("amountName")
    @Expose
    private String amountName;
    @SerializedName("amountValue")
    @Expose
    private String amountValue;

    public String getAmountName() {
        return amountName;
    }

    public String getAmountValue() {
        return amountValue;
    }

}
