/*
 * Extends StatusResponse with the IsOTP flag and the OTPRef reference, both read through getters
 * only.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccDeleteResponse extends StatusResponse {

    /**
     * This is a primitive boolean, so a missing or null IsOTP key leaves it false.
     */
    @SerializedName("IsOTP")
    @Expose
    private boolean isOTP;
    @SerializedName("OTPRef")
    @Expose
    private String otpRef;

    public boolean getIsOTP() {
        return isOTP;
    }

    public String getOTPRef() {
        return otpRef;
    }

}
