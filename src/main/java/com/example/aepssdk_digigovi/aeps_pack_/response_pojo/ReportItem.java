/*
 * Holds one row of a transaction report as Gson reads it from JSON, with each field bound to a
 * capitalized key through its SerializedName annotation. Every field is a String, so Gson keeps
 * the text as sent, and a JSON number is read into its string form. A key that is missing from the
 * JSON leaves its field null. The getters and setters only read and write the fields, and toString
 * prints all sixteen values on one line.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.SerializedName;

public class ReportItem {

    /**
     * The JSON key comes from the annotation, not the field name, so renaming a field or its
     * accessors leaves parsing unchanged, while editing the annotation string changes which key is
     * read.
     */
    @SerializedName("Status")
    private String status;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("OperatorName")
    private String operatorName;

    @SerializedName("AadharNo")
    private String aadharNo;

    /**
     * Kept as text, so any sum or comparison must parse it first, and a null or non-numeric value
     * will fail that parse.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("RefNumber")
    private String refNumber;

    /**
     * Like TransactionDate, this is stored exactly as received; no date format is applied or
     * checked here.
     */
    @SerializedName("EditDate")
    private String editDate;

    @SerializedName("Reason")
    private String reason;

    /**
     * TransMode and TransactionMode are separate keys, and each fills only its own field, so one
     * does not fall back to the other.
     */
    @SerializedName("TransMode")
    private String transMode;

    /**
     * Gson binds this through the annotation and the field itself, so the field's lowercase r and
     * the getter name getRRN have no effect on which key is matched.
     */
    @SerializedName("RRN")
    private String rRN;

    @SerializedName("Number")
    private String number;

    @SerializedName("Merchant")
    private String merchant;

    @SerializedName("TransactionMode")
    private String transactionMode;

    @SerializedName("TransRef")
    private String transRef;

    @SerializedName("AgentNo")
    private String agentNo;

    @SerializedName("TransactionDate")
    private String transactionDate;

    /**
     * Gson sets the fields directly by reflection and does not call these setters, so logic added
     * to a setter runs only when code calls it by hand.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }

    public String getEditDate() {
        return editDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setTransMode(String transMode) {
        this.transMode = transMode;
    }

    public String getTransMode() {
        return transMode;
    }

    public void setRRN(String rRN) {
        this.rRN = rRN;
    }

    public String getRRN() {
        return rRN;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransRef(String transRef) {
        this.transRef = transRef;
    }

    public String getTransRef() {
        return transRef;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'; the label at
        // the front is the fixed text given here, not one taken from the class name.
        return
                "DataItem{" +
                        "status = '" + status + '\'' +
                        ",bankName = '" + bankName + '\'' +
                        ",operatorName = '" + operatorName + '\'' +
                        ",aadharNo = '" + aadharNo + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",refNumber = '" + refNumber + '\'' +
                        ",editDate = '" + editDate + '\'' +
                        ",reason = '" + reason + '\'' +
                        ",transMode = '" + transMode + '\'' +
                        ",rRN = '" + rRN + '\'' +
                        ",number = '" + number + '\'' +
                        ",merchant = '" + merchant + '\'' +
                        ",transactionMode = '" + transactionMode + '\'' +
                        ",transRef = '" + transRef + '\'' +
                        ",agentNo = '" + agentNo + '\'' +
                        ",transactionDate = '" + transactionDate + '\'' +
                        "}";
    }
}
