/*
 * Extends StatusResponse with IsOTP and OTPRef. IsOTP is a boxed Boolean that stays null when the
 * key is missing, so test it with Boolean.TRUE.equals instead of unboxing it.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAccOtpResponse extends StatusResponse {

    @SerializedName("IsOTP")
    @Expose
    private Boolean isOTP;
    @SerializedName("OTPRef")
    @Expose
    private String otpRef;

    public Boolean getIsOTP() {
        return isOTP;
    }

    public String getOTPRef() {
        return otpRef;
    }

}
