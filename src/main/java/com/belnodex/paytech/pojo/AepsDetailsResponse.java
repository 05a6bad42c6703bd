/*
 * Holds one JSON object of agent and onboarding details as Gson maps it. Each field is bound by
 * @SerializedName to a key whose spelling and case must match the server exactly, for example
 * "AGENT_ID" or "finoonboardstatus". Every value is kept as a String, including the three
 * onboarding status values, and a key missing from the JSON leaves its field null. The getters and
 * setters only read and write these fields, and toString joins every field into one line.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.SerializedName;

public class AepsDetailsResponse {

    /**
     * Gson matches keys case-sensitively, so "AgentCode" and "PaymonkAgentCode" fill two separate
     * fields.
     */
    @SerializedName("AgentCode")
    private String agentCode;

    @SerializedName("DEVELOPER_ID")
    private String dEVELOPERID;

    @SerializedName("aadhaar")
    private String aadhaar;

    @SerializedName("email")
    private String email;

    @SerializedName("Status")
    private String status;

    @SerializedName("pan")
    private String pan;

    /**
     * The onboard status values are stored exactly as received; nothing here turns them into
     * booleans or checks them.
     */
    @SerializedName("finoonboardstatus")
    private String finoonboardstatus;

    @SerializedName("icicionboardstatus")
    private String icicionboardstatus;

    @SerializedName("PaymonkAgentCode")
    private String paymonkAgentCode;

    @SerializedName("yesonboardstatus")
    private String yesonboardstatus;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("PASSWORD")
    private String pASSWORD;

    @SerializedName("AGENT_ID")
    private String aGENTID;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPaymonkAgentCode(String paymonkAgentCode) {
        this.paymonkAgentCode = paymonkAgentCode;
    }

    public String getPaymonkAgentCode() {
        return paymonkAgentCode;
    }

    public void setAGENTID(String aGENTID) {
        this.aGENTID = aGENTID;
    }

    public String getAGENTID() {
        return aGENTID;
    }

    public void setPASSWORD(String pASSWORD) {
        this.pASSWORD = pASSWORD;
    }

    public String getPASSWORD() {
        return pASSWORD;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setDEVELOPERID(String dEVELOPERID) {
        this.dEVELOPERID = dEVELOPERID;
    }

    public String getDEVELOPERID() {
        return dEVELOPERID;
    }

    /**
     * The part of these accessor names after get or set is lower-case (getfinoonboardstatus,
     * getmobile and so on), so callers must use these exact spellings.
     */
    public void setfinoonboardstatus(String finoonboardstatus) {
        this.finoonboardstatus = finoonboardstatus;
    }

    public String getfinoonboardstatus() {
        return finoonboardstatus;
    }

    public void setyesonboardstatus(String yesonboardstatus) {
        this.yesonboardstatus = yesonboardstatus;
    }

    public String getyesonboardstatus() {
        return yesonboardstatus;
    }

    public void seticicionboardstatus(String icicionboardstatus) {
        this.icicionboardstatus = icicionboardstatus;
    }

    public String geticicionboardstatus() {
        return icicionboardstatus;
    }

    public void setmobile(String mobile) {
        this.mobile = mobile;
    }

    public String getmobile() {
        return mobile;
    }

    public void setaadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }

    public String getaadhaar() {
        return aadhaar;
    }

    public void setemail(String email) {
        this.email = email;
    }

    public String getemail() {
        return email;
    }

    public void setpan(String pan) {
        this.pan = pan;
    }

    public String getpan() {
        return pan;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, and a null field prints
        // as the text null.
        return "AepsDetailsResponse{" +
                "status = '" + status + '\'' +
                ",paymonkAgentCode = '" + paymonkAgentCode + '\'' +
                ",aGENT_ID = '" + aGENTID + '\'' +
                ",pASSWORD = '" + pASSWORD + '\'' +
                ",agentCode = '" + agentCode + '\'' +
                ",dEVELOPER_ID = '" + dEVELOPERID + '\'' +
                ",icicionboardstatus = '" + icicionboardstatus + '\'' +
                ",yesonboardstatus = '" + yesonboardstatus + '\'' +
                ",finoonboardstatus = '" + finoonboardstatus + '\'' +
                ",mobile = '" + mobile + '\'' +
                ",aadhaar = '" + aadhaar + '\'' +
                ",email = '" + email + '\'' +
                ",pan = '" + pan + '\'' +
                "}";
    }
}
