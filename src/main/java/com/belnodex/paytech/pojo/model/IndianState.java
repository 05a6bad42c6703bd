/*
 * Holds one state's id and name as strings set through setters.
 */
package com.belnodex.paytech.pojo.model;

public class IndianState {

    private String stateId;
    private String stateName;

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
