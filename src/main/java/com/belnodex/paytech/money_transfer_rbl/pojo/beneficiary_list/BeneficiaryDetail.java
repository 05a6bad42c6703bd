/*
 * Holds one beneficiary record that Gson builds from JSON. Each field is bound to the response key
 * in its @SerializedName, so the Java names can change freely but the quoted keys must match the
 * server exactly, including case. Every field is a String and stays null when its key is absent.
 * The class is Serializable, so a whole record can go through Java serialization, and the plain
 * getters and setters let it be filled by Gson or by hand.
 */
package com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeneficiaryDetail implements Serializable{

    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("BankBranch")
    @Expose
    private String bankBranch;
    @SerializedName("BankCity")
    @Expose
    private String bankCity;
    @SerializedName("BankIfscode")
    @Expose
    private String bankIfscode;
    @SerializedName("BankAccountNumber")
    @Expose
    private String bankAccountNumber;
    @SerializedName("BeneficiaryType")
    @Expose
    private String beneficiaryType;
    /**
     * The original reference and acknowledgement numbers are kept as strings, so every character
     * the server sends, leading zeros included, is preserved as is.
     */
    @SerializedName("OrgTransRefNum")
    @Expose
    private String orgTransRefNum;
    @SerializedName("OrgAckNo")
    @Expose
    private String orgAckNo;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("ddlValue")
    @Expose
    private String ddlValue;
    /**
     * The blank line does not detach this annotation, because Java annotations apply to the next
     * declaration; ddlText is still bound to the ddlText key.
     */
    @SerializedName("ddlText")

    @Expose
    private String ddlText;

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankIfscode() {
        return bankIfscode;
    }

    public void setBankIfscode(String bankIfscode) {
        this.bankIfscode = bankIfscode;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public String getOrgTransRefNum() {
        return orgTransRefNum;
    }

    public void setOrgTransRefNum(String orgTransRefNum) {
        this.orgTransRefNum = orgTransRefNum;
    }

    public String getOrgAckNo() {
        return orgAckNo;
    }

    public void setOrgAckNo(String orgAckNo) {
        this.orgAckNo = orgAckNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDdlValue() {
        return ddlValue;
    }

    public void setDdlValue(String ddlValue) {
        this.ddlValue = ddlValue;
    }

    public String getDdlText() {
        return ddlText;
    }

    public void setDdlText(String ddlText) {
        this.ddlText = ddlText;
    }
}
