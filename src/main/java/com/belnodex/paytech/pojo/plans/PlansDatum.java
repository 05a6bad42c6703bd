/*
 * Holds one recharge plan: its type, amount, validity and description. Each is read by Gson from
 * the camelCase key of the same name and can also be set through setters.
 */
package com.belnodex.paytech.pojo.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlansDatum {

    @SerializedName("rechargeType")
    @Expose
    private String rechargeType;
    /**
     * rechargeAmount stays a string such as "199", so a caller must parse it to compare plans, and
     * a missing key leaves it null.
     */
    @SerializedName("rechargeAmount")
    @Expose
    private String rechargeAmount;
    /**
     * rechargeValidity is free text kept as received; nothing here turns it into a count of days.
     */
    @SerializedName("rechargeValidity")
    @Expose
    private String rechargeValidity;
    @SerializedName("rechargeDescription")
    @Expose
    private String rechargeDescription;

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public void setRechargeValidity(String rechargeValidity) {
        this.rechargeValidity = rechargeValidity;
    }

    public String getRechargeDescription() {
        return rechargeDescription;
    }

    public void setRechargeDescription(String rechargeDescription) {
        this.rechargeDescription = rechargeDescription;
    }
}
