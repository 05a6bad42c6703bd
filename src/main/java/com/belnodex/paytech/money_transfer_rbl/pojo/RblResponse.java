package com.belnodex.paytech.money_transfer_rbl.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What every reply of the RBL DMR1Service carries: its result code, the session, the service's
 * message and the portal's status and error message.
 */
public class RblResponse {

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

    public String getSessionID() {
        return sessionID;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
