/*
 * Holds a response with a list of StatesNameItem entries under the JSON key banklist, plus
 * response_code, message and status strings, as Gson maps them; toString prints all four.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStatesNameResponse {

    /**
     * Stays null when banklist is missing from the JSON.
     */
    @SerializedName("banklist")
    private List<StatesNameItem> banklist;

    /**
     * The snake_case key response_code maps to the camelCase field responseCode, and toString
     * labels it with the JSON key.
     */
    @SerializedName("response_code")
    private String responseCode;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    /**
     * Stores the given reference, and getBanklist returns that same list rather than a copy.
     */
    public void setBanklist(List<StatesNameItem> banklist) {
        this.banklist = banklist;
    }

    public List<StatesNameItem> getBanklist() {
        return banklist;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "GetStatesNameResponse{" +
                        "banklist = '" + banklist + '\'' +
                        ",response_code = '" + responseCode + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
