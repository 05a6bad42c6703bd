/*
 * Describes one biller in the list under Data in CategoriesBillerResponse. BillFetch and Partial
 * are boxed Booleans, so an absent key reads back as null rather than false. Unboxing that null
 * throws, so test for null before using these values as booleans.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerInfo {
    @Expose
    @SerializedName("BillerID")
    private String billerId;
    @Expose
    @SerializedName("BillerName")
    private String billerName;
    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("BillFetch")
    private Boolean billFetch;
    @Expose
    @SerializedName("Partial")
    private Boolean partial;
    @Expose
    @SerializedName("BillerCode")
    private String billerCode;
    /**
     * minAmount and maxAmount are parsed but no getter returns them.
     */
    @Expose
    @SerializedName("MinAmount")
    private Double minAmount;
    @Expose
    @SerializedName("MaxAmount")
    private Double maxAmount;
    @Expose
    @SerializedName("StateName")
    private String stateName;
    public Boolean getBillFetch() {
        return billFetch;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getPartial() {
        return partial;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Alias of getStateName.
     */
    public String getState() {
        return stateName;
    }
}
