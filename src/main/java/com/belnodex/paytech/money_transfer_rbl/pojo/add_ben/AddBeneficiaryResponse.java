package com.belnodex.paytech.money_transfer_rbl.pojo.add_ben;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR1Service/BeneficiaryRegistration. On ResponseCode "0" an OTP has been sent to
 * confirm the new beneficiary.
 */
public class AddBeneficiaryResponse {

    /** The result code as text: "0" means the request succeeded. */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;

    @SerializedName("SessionID")
    @Expose
    private String sessionID;

    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;

    /** The code the bank gave the new beneficiary; the OTP step sends it back. */
    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;

    @SerializedName("AckNo")
    @Expose
    private String ackNo;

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

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getAckNo() {
        return ackNo;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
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
