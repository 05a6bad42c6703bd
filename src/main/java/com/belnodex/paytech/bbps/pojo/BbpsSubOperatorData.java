/*
 * Gson model of one biller entry: id, name, category, coverage and a fetch requirement value, all
 * kept as strings. Each field is only read through its getter, and an absent key gives null.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsSubOperatorData {

    @SerializedName("billerId")
    @Expose
    private String billerId;
    @SerializedName("billerName")
    @Expose
    private String billerName;
    @SerializedName("billerCategory")
    @Expose
    private String billerCategory;
    @SerializedName("billerCoverage")
    @Expose
    private String billerCoverage;
    /**
     * The field keeps the JSON key's spelling, billerFetchRequiremet, which must match exactly for
     * Gson to fill it.
     */
    @SerializedName("billerFetchRequiremet")
    @Expose
    private String billerFetchRequiremet;

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerCategory() {
        return billerCategory;
    }

    public String getBillerCoverage() {
        return billerCoverage;
    }

    public String getBillerFetchRequiremet() {
        return billerFetchRequiremet;
    }

}
