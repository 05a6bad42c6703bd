/*
 * One city entry, read from the JSON key CITY.
 */
package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankCityList {
    @SerializedName("CITY")
    @Expose
    private String cITY;

    public String getCITY() {
        return cITY;
    }

    public void setCITY(String cITY) {
        this.cITY = cITY;
    }

    /**
     * Returns only the city name, so anything that prints the object shows that name. It returns
     * null when CITY was absent.
     */
    @Override
    public String toString() {
        return getCITY();
    }
}
