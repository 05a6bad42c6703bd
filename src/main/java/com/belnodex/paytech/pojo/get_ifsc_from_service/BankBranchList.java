/*
 * One branch entry in an IFSC lookup reply: the BRANCH, IFSC and ADDRESS strings, with upper-case
 * JSON keys.
 */
package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankBranchList {
    @SerializedName("BRANCH")
    @Expose
    private String bRANCH;
    @SerializedName("IFSC")
    @Expose
    private String iFSC;
    @SerializedName("ADDRESS")
    @Expose
    private String aDDRESS;

    public String getBRANCH() {
        return bRANCH;
    }

    public void setBRANCH(String bRANCH) {
        this.bRANCH = bRANCH;
    }

    public String getIFSC() {
        return iFSC;
    }

    public void setIFSC(String iFSC) {
        this.iFSC = iFSC;
    }

    public String getADDRESS() {
        return aDDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        this.aDDRESS = aDDRESS;
    }
}
