package com.belnodex.paytech.moneytransfr_dmr2.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of the requests that send an OTP for a settlement or a cash deposit
 * (api/Payment/SettlementRequestOTP, api/CashDeposit/CashDepositRequestOTP).
 */
public class GetSettelmantOtp {

    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * "true" when an OTP was sent, "false" when not (Message then says why). A JSON boolean reads
     * as that text.
     */
    @SerializedName("IsOTP")
    @Expose
    private String isOTP;

    /** The reference the OTP request returns; the confirming request sends it back. */
    @SerializedName("OTPRef")
    @Expose
    private String otpRef;

    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsOTP() {
        return isOTP;
    }

    public void setIsOTP(String isOTP) {
        this.isOTP = isOTP;
    }

    public String getOTPRef() {
        return otpRef;
    }

    public void setOTPRef(String otpRef) {
        this.otpRef = otpRef;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
