/*
 * Holds the login reply. It carries the Status and Message inherited from StatusResponse, plus
 * user type, name, email, mobile, token, KYC status, agent code and a ParterId value, all read by
 * Gson from the same JSON object.
 */
package com.belnodex.paytech.pojo.login;

import com.belnodex.paytech.pojo.StatusResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginCheck extends StatusResponse {

    @SerializedName("UserType")
    @Expose
    private String userType;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("KYCStatus")
    @Expose
    private String kycStatus;
    @SerializedName("AgentCode")
    @Expose
    private String agentCode;
    /**
     * Gson matches ParterId case-sensitively and letter for letter, so changing this key leaves
     * the field null.
     */
    @SerializedName("ParterId")
    @Expose
    private String parterId;

    public String getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getKYCStatus() {
        return kycStatus;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getParterId() {
        return parterId;
    }

}
