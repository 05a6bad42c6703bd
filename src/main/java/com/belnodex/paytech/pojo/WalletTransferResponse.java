/*
 * Gson holder for a wallet transfer reply. Its keys arrive in two spellings: lowercase status and
 * message fill status and message, while capitalized Status and Message fill PostPaidStatus and
 * postMessage. ErrorWarning is kept alongside them.
 */
package com.belnodex.paytech.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletTransferResponse {

    /**
     * Gson matches keys case-sensitively. A reply carrying "Status" fills PostPaidStatus below and
     * leaves this field null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("ErrorWarning")
    @Expose
    private String ErrorWarning;
    @SerializedName("Status")
    @Expose
    private String PostPaidStatus;
    @SerializedName("Message")
    @Expose
    private String postMessage;

    public String getPostMessage() {
        return postMessage;
    }

    public void setPostMessage(String postMessage) {
        this.postMessage = postMessage;
    }

    public String getPostPaidStatus() {
        return PostPaidStatus;
    }

    public void setPostPaidStatus(String postPaidStatus) {
        PostPaidStatus = postPaidStatus;
    }

    public String getErrorWarning() {
        return ErrorWarning;
    }

    public void setErrorWarning(String errorWarning) {
        ErrorWarning = errorWarning;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
