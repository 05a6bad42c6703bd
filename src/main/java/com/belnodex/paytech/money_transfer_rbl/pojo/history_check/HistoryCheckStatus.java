/*
 * Maps the JSON answer of a remittance status query onto fields through Gson. Keys are matched
 * case-sensitively against each @SerializedName, which gives two separate pairs of outcome fields:
 * ResponseCode with ResponseMessage, and status with error_msg. Fields declared as Object take
 * whatever JSON type arrives. Unlike the beneficiary classes, this one is not Serializable.
 */
package com.belnodex.paytech.money_transfer_rbl.pojo.history_check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryCheckStatus {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    /**
     * For an Object field Gson stores a JSON string as String, a number as Double, a nested object
     * as a map and null as null. Callers must check the runtime type before casting; an Amount of
     * 100 in the JSON arrives here as the Double 100.0, not as a String.
     */
    @SerializedName("SessionID")
    @Expose
    private Object sessionID;
    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;
    /**
     * The field uTR, read through getUTR and setUTR, binds to the UTR key because the annotation,
     * not the field name, sets the mapping.
     */
    @SerializedName("UTR")
    @Expose
    private String uTR;
    @SerializedName("OriginalAckNo")
    @Expose
    private String originalAckNo;
    @SerializedName("ProductCode")
    @Expose
    private Object productCode;
    @SerializedName("RemitterCode")
    @Expose
    private Object remitterCode;
    @SerializedName("BeneficiaryCode")
    @Expose
    private Object beneficiaryCode;
    @SerializedName("Narration")
    @Expose
    private Object narration;
    @SerializedName("Amount")
    @Expose
    private Object amount;
    @SerializedName("RemittanceType")
    @Expose
    private Object remittanceType;
    @SerializedName("TransactionStatus")
    @Expose
    private Object transactionStatus;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    /**
     * The lowercase status and error_msg keys are read independently of ResponseCode and
     * ResponseMessage. Whichever of these keys a reply lacks, the matching field stays null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    public String getUTR() {
        return uTR;
    }

    public void setUTR(String uTR) {
        this.uTR = uTR;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Object getSessionID() {
        return sessionID;
    }

    public void setSessionID(Object sessionID) {
        this.sessionID = sessionID;
    }

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public String getOriginalAckNo() {
        return originalAckNo;
    }

    public void setOriginalAckNo(String originalAckNo) {
        this.originalAckNo = originalAckNo;
    }

    public Object getProductCode() {
        return productCode;
    }

    public void setProductCode(Object productCode) {
        this.productCode = productCode;
    }

    public Object getRemitterCode() {
        return remitterCode;
    }

    public void setRemitterCode(Object remitterCode) {
        this.remitterCode = remitterCode;
    }

    public Object getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(Object beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public Object getNarration() {
        return narration;
    }

    public void setNarration(Object narration) {
        this.narration = narration;
    }

    public Object getAmount() {
        return amount;
    }

    public void setAmount(Object amount) {
        this.amount = amount;
    }

    public Object getRemittanceType() {
        return remittanceType;
    }

    public void setRemittanceType(Object remittanceType) {
        this.remittanceType = remittanceType;
    }

    public Object getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(Object transactionStatus) {
        this.transactionStatus = transactionStatus;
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
