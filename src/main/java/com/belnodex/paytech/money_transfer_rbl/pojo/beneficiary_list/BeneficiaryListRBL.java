package com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR1Service/BeneficiaryList:
 * {"ResponseCode":..,"BeneficiaryDetails":{"BeneficiaryDetail":[..]}}.
 */
public class BeneficiaryListRBL {

    /** The result code as text: "0" means the request succeeded. */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;

    @SerializedName("SessionID")
    @Expose
    private String sessionID;

    @SerializedName("RemitterCode")
    @Expose
    private String remitterCode;

    /** Holds the list under the key BeneficiaryDetail. */
    @SerializedName("BeneficiaryDetails")
    @Expose
    private BeneficiaryDetails beneficiaryDetails;

    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;

    /** A short outcome word such as "Success" or "Failed", shown as a dialog title. */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getRemitterCode() {
        return remitterCode;
    }

    public void setRemitterCode(String remitterCode) {
        this.remitterCode = remitterCode;
    }

    public BeneficiaryDetails getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public void setBeneficiaryDetails(BeneficiaryDetails beneficiaryDetails) {
        this.beneficiaryDetails = beneficiaryDetails;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
