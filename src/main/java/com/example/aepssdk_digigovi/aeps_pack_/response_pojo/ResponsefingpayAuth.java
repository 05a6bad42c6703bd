/*
 * Carries the result of a fingerprint authentication call as Gson reads it from JSON. The Expose
 * annotations only matter when the Gson instance is built to skip fields without Expose; otherwise
 * every field is read either way. A missing key leaves its field null, including the Integer
 * tefPkId.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsefingpayAuth {

    /**
     * Field names match the JSON keys, so the SerializedName values here repeat them and only fix
     * the key in place if the field is renamed.
     */
    @Expose
    @SerializedName("fingpayTransactionId")
    private String fingpayTransactionId;
    /**
     * This is a boxed Integer, so it can hold null when the key is absent; unboxing it into an int
     * would throw in that case.
     */
    @Expose
    @SerializedName("tefPkId")
    private Integer tefPkId;
    @Expose
    @SerializedName("bankRrn")
    private String bankRrn;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string gives String, a
     * number gives Double, an object gives a map, and null stays null. Callers must check the type
     * before casting.
     */
    @Expose
    @SerializedName("fpRrn")
    private Object fpRrn;
    @Expose
    @SerializedName("stan")
    private String stan;
    /**
     * Same Object handling as fpRrn, so a numeric id arrives as a Double, and printing it shows a
     * decimal point.
     */
    @Expose
    @SerializedName("merchantTranId")
    private Object merchantTranId;
    /**
     * Kept as a String, so comparisons against codes must be string comparisons, not numeric ones.
     */
    @Expose
    @SerializedName("responseCode")
    private String responseCode;
    @Expose
    @SerializedName("responseMessage")
    private String responseMessage;
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @Expose
    @SerializedName("transactionTimestamp")
    private String transactionTimestamp;

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public Integer getTefPkId() {
        return tefPkId;
    }

    public void setTefPkId(Integer tefPkId) {
        this.tefPkId = tefPkId;
    }

    public String getBankRrn() {
        return bankRrn;
    }

    public void setBankRrn(String bankRrn) {
        this.bankRrn = bankRrn;
    }

    public Object getFpRrn() {
        return fpRrn;
    }

    public void setFpRrn(Object fpRrn) {
        this.fpRrn = fpRrn;
    }

    public String getStan() {
        return stan;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public Object getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(Object merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }
}
