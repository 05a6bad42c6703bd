/*
 * Holds one commission entry that Gson reads from Id, Operators, Charge, Percentage and Image,
 * exposed through getters only.
 */
package com.belnodex.paytech.pojo.commission_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionData {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Operators")
    @Expose
    private String operators;
    /**
     * Charge and Percentage stay strings, so a caller computing a commission must parse them and
     * handle null when a key is missing.
     */
    @SerializedName("Charge")
    @Expose
    private String charge;
    @SerializedName("Percentage")
    @Expose
    private String percentage;
    @SerializedName("Image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getOperators() {
        return operators;
    }

    public String getCharge() {
        return charge;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getImage() {
        return image;
    }

}
