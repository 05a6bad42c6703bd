/*
 * Holds one district: its id and name and the id of its state, each a string set through a setter.
 */
package com.belnodex.paytech.pojo.model;

public class DistrictList {

    private String stateId;
    private String districtName;
    private String districtId;

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }
}
