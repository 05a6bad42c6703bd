package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAccOtpResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("IsOTP")
    @Expose
    private Boolean isOTP;
    @SerializedName("OTPRef")
    @Expose
    private String otpRef;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getIsOTP() {
        return isOTP;
    }

    public String getOTPRef() {
        return otpRef;
    }

}
