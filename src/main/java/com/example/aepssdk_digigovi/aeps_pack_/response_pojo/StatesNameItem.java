/*
 * A state's name and id, read from the "statename" and "state_id" keys, both as strings.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.SerializedName;

public class StatesNameItem {

    @SerializedName("statename")
    private String statename;

    @SerializedName("state_id")
    private String stateId;

    public String getStatename() {
        return statename;
    }

    public String getStateId() {
        return stateId;
    }
}
