package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state in which a bank has branches (DMR2AndroidService/GetBranchStatesForIFSC).
 */
public class SearchStateBankResponseData {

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
