package com.belnodex.paytech.money_transfer_rbl.pojo.session_check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR1Service/Login: the session id that the later RBL requests send.
 */
public class LoginRBL {

    /** The result code as text: "0" means the request succeeded. */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;

    @SerializedName("SessionID")
    @Expose
    private String sessionID;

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
