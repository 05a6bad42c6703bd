package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state in which a bank has branches (DMR1Service/GetBranchStates).
 */
public class BankStateList {

    @SerializedName("StateName")
    @Expose
    private String stateName;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /** The state name, or null when it was absent. */
    @Override
    public String toString() {
        return stateName;
    }
}
