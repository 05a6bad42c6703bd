/*
 * Holds a transaction response as Gson maps it from JSON, with a mix of value types: Strings for
 * ids, times, status and response code, Double for the two amounts, Integer for agentId, Boolean
 * for miniOffusFlag, and Object for most of the rest. An Object field takes whatever JSON shape
 * arrives, so its runtime type depends on the response rather than the declaration. Every field
 * has both @SerializedName and @Expose, and each accessor pair only reads or writes its field.
 * Nothing in the class computes or checks a value.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike AepsMiniData and MiniStatementDataResponse this class is not Serializable, so it cannot
 * go through Java serialization; without a toString override, printing it gives only the class
 * name and hash.
 */
public class BalanceEnquiryDataResponse {

    @SerializedName("terminalId")
    @Expose
    private String terminalId;
    @SerializedName("requestTransactionTime")
    @Expose
    private String requestTransactionTime;
    /**
     * Boxed Double rather than double, so an absent or null transactionAmount key leaves it null
     * instead of 0.0.
     */
    @SerializedName("transactionAmount")
    @Expose
    private Double transactionAmount;
    @SerializedName("transactionStatus")
    @Expose
    private String transactionStatus;
    /**
     * Same numeric rule as transactionAmount; this class keeps balanceAmount as a Double, while
     * MiniStatementDataResponse keeps the same key as a String.
     */
    @SerializedName("balanceAmount")
    @Expose
    private Double balanceAmount;
    /**
     * Declared Object, so Gson picks the Java type from the JSON value: a string gives String, a
     * number gives Double, an object gives a map and an array gives a list.
     */
    @SerializedName("strMiniStatementBalance")
    @Expose
    private Object strMiniStatementBalance;
    /**
     * bankRRN is a String while the separate rrn key further down is an Object; the two are bound
     * independently from their own keys.
     */
    @SerializedName("bankRRN")
    @Expose
    private String bankRRN;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("fpTransactionId")
    @Expose
    private String fpTransactionId;
    @SerializedName("merchantTxnId")
    @Expose
    private Object merchantTxnId;
    /**
     * Error details are Object, so a numeric code such as 91 arrives as the Double 91.0 and prints
     * as 91.0; the same holds for stan and the other Object fields, so compare after converting
     * rather than with String equals.
     */
    @SerializedName("errorCode")
    @Expose
    private Object errorCode;
    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("merchantTransactionId")
    @Expose
    private Object merchantTransactionId;
    @SerializedName("bankAccountNumber")
    @Expose
    private Object bankAccountNumber;
    @SerializedName("ifscCode")
    @Expose
    private Object ifscCode;
    @SerializedName("bcName")
    @Expose
    private Object bcName;
    @SerializedName("transactionTime")
    @Expose
    private Object transactionTime;
    /**
     * Boxed Integer, null when the key is absent; Gson rejects a fractional value such as 12.5
     * here with a parse error.
     */
    @SerializedName("agentId")
    @Expose
    private Integer agentId;
    @SerializedName("issuerBank")
    @Expose
    private Object issuerBank;
    @SerializedName("customerAadhaarNumber")
    @Expose
    private Object customerAadhaarNumber;
    @SerializedName("customerName")
    @Expose
    private Object customerName;
    @SerializedName("stan")
    @Expose
    private Object stan;
    @SerializedName("rrn")
    @Expose
    private Object rrn;
    @SerializedName("uidaiAuthCode")
    @Expose
    private Object uidaiAuthCode;
    @SerializedName("bcLocation")
    @Expose
    private Object bcLocation;
    @SerializedName("demandSheetId")
    @Expose
    private Object demandSheetId;
    @SerializedName("mobileNumber")
    @Expose
    private Object mobileNumber;
    @SerializedName("urnId")
    @Expose
    private Object urnId;
    /**
     * Typed Object here, whereas MiniStatementDataResponse types the same key as a list of
     * MinistatementItem, so through this class a JSON array of statement objects comes back as a
     * plain list of maps.
     */
    @SerializedName("miniStatementStructureModel")
    @Expose
    private Object miniStatementStructureModel;
    @SerializedName("miniOffusStatementStructureModel")
    @Expose
    private Object miniOffusStatementStructureModel;
    /**
     * Boxed Boolean: null when absent, so using it directly in an if condition throws
     * NullPointerException on unboxing.
     */
    @SerializedName("miniOffusFlag")
    @Expose
    private Boolean miniOffusFlag;
    @SerializedName("transactionRemark")
    @Expose
    private Object transactionRemark;
    @SerializedName("bankName")
    @Expose
    private Object bankName;
    @SerializedName("prospectNumber")
    @Expose
    private Object prospectNumber;
    @SerializedName("internalReferenceNumber")
    @Expose
    private Object internalReferenceNumber;
    @SerializedName("biTxnType")
    @Expose
    private Object biTxnType;
    @SerializedName("subVillageName")
    @Expose
    private Object subVillageName;
    @SerializedName("userProfileResponseModel")
    @Expose
    private Object userProfileResponseModel;
    @SerializedName("hindiErrorMessage")
    @Expose
    private Object hindiErrorMessage;
    @SerializedName("loanAccNo")
    @Expose
    private Object loanAccNo;
    /**
     * responseCode is kept as a String; nothing in this class relates it to transactionStatus or
     * errorCode.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("fpkAgentId")
    @Expose
    private Object fpkAgentId;

    /**
     * The getters and setters below only read and write their field, with no validation, copying
     * or conversion.
     */
    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getRequestTransactionTime() {
        return requestTransactionTime;
    }

    public void setRequestTransactionTime(String requestTransactionTime) {
        this.requestTransactionTime = requestTransactionTime;
    }

    /**
     * May return null; assigning the result to a double unboxes it and throws NullPointerException
     * when the key was missing.
     */
    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Returns whatever object Gson built, so check its runtime type, for example String versus
     * Double, before casting.
     */
    public Object getStrMiniStatementBalance() {
        return strMiniStatementBalance;
    }

    public void setStrMiniStatementBalance(Object strMiniStatementBalance) {
        this.strMiniStatementBalance = strMiniStatementBalance;
    }

    public String getBankRRN() {
        return bankRRN;
    }

    public void setBankRRN(String bankRRN) {
        this.bankRRN = bankRRN;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getFpTransactionId() {
        return fpTransactionId;
    }

    public void setFpTransactionId(String fpTransactionId) {
        this.fpTransactionId = fpTransactionId;
    }

    public Object getMerchantTxnId() {
        return merchantTxnId;
    }

    public void setMerchantTxnId(Object merchantTxnId) {
        this.merchantTxnId = merchantTxnId;
    }

    /**
     * Object-typed getters like this return the value as Gson stored it; String.valueOf on it
     * gives text, and a null field gives the text null.
     */
    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(Object merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public Object getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(Object bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public Object getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(Object ifscCode) {
        this.ifscCode = ifscCode;
    }

    public Object getBcName() {
        return bcName;
    }

    public void setBcName(Object bcName) {
        this.bcName = bcName;
    }

    public Object getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Object transactionTime) {
        this.transactionTime = transactionTime;
    }

    /**
     * Returns a boxed Integer that is null when agentId was absent from the JSON.
     */
    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Object getIssuerBank() {
        return issuerBank;
    }

    public void setIssuerBank(Object issuerBank) {
        this.issuerBank = issuerBank;
    }

    public Object getCustomerAadhaarNumber() {
        return customerAadhaarNumber;
    }

    public void setCustomerAadhaarNumber(Object customerAadhaarNumber) {
        this.customerAadhaarNumber = customerAadhaarNumber;
    }

    public Object getCustomerName() {
        return customerName;
    }

    public void setCustomerName(Object customerName) {
        this.customerName = customerName;
    }

    public Object getStan() {
        return stan;
    }

    public void setStan(Object stan) {
        this.stan = stan;
    }

    public Object getRrn() {
        return rrn;
    }

    public void setRrn(Object rrn) {
        this.rrn = rrn;
    }

    public Object getUidaiAuthCode() {
        return uidaiAuthCode;
    }

    public void setUidaiAuthCode(Object uidaiAuthCode) {
        this.uidaiAuthCode = uidaiAuthCode;
    }

    public Object getBcLocation() {
        return bcLocation;
    }

    public void setBcLocation(Object bcLocation) {
        this.bcLocation = bcLocation;
    }

    public Object getDemandSheetId() {
        return demandSheetId;
    }

    public void setDemandSheetId(Object demandSheetId) {
        this.demandSheetId = demandSheetId;
    }

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getUrnId() {
        return urnId;
    }

    public void setUrnId(Object urnId) {
        this.urnId = urnId;
    }

    /**
     * Returns the statement as Gson built it for an Object field; a JSON array of objects comes
     * back as a List of maps, not MinistatementItem instances.
     */
    public Object getMiniStatementStructureModel() {
        return miniStatementStructureModel;
    }

    public void setMiniStatementStructureModel(Object miniStatementStructureModel) {
        this.miniStatementStructureModel = miniStatementStructureModel;
    }

    public Object getMiniOffusStatementStructureModel() {
        return miniOffusStatementStructureModel;
    }

    public void setMiniOffusStatementStructureModel(Object miniOffusStatementStructureModel) {
        this.miniOffusStatementStructureModel = miniOffusStatementStructureModel;
    }

    /**
     * Named getMiniOffusFlag rather than isMiniOffusFlag; null means the key was absent or null.
     */
    public Boolean getMiniOffusFlag() {
        return miniOffusFlag;
    }

    public void setMiniOffusFlag(Boolean miniOffusFlag) {
        this.miniOffusFlag = miniOffusFlag;
    }

    public Object getTransactionRemark() {
        return transactionRemark;
    }

    public void setTransactionRemark(Object transactionRemark) {
        this.transactionRemark = transactionRemark;
    }

    public Object getBankName() {
        return bankName;
    }

    public void setBankName(Object bankName) {
        this.bankName = bankName;
    }

    public Object getProspectNumber() {
        return prospectNumber;
    }

    public void setProspectNumber(Object prospectNumber) {
        this.prospectNumber = prospectNumber;
    }

    public Object getInternalReferenceNumber() {
        return internalReferenceNumber;
    }

    public void setInternalReferenceNumber(Object internalReferenceNumber) {
        this.internalReferenceNumber = internalReferenceNumber;
    }

    public Object getBiTxnType() {
        return biTxnType;
    }

    public void setBiTxnType(Object biTxnType) {
        this.biTxnType = biTxnType;
    }

    public Object getSubVillageName() {
        return subVillageName;
    }

    public void setSubVillageName(Object subVillageName) {
        this.subVillageName = subVillageName;
    }

    public Object getUserProfileResponseModel() {
        return userProfileResponseModel;
    }

    public void setUserProfileResponseModel(Object userProfileResponseModel) {
        this.userProfileResponseModel = userProfileResponseModel;
    }

    public Object getHindiErrorMessage() {
        return hindiErrorMessage;
    }

    public void setHindiErrorMessage(Object hindiErrorMessage) {
        this.hindiErrorMessage = hindiErrorMessage;
    }

    public Object getLoanAccNo() {
        return loanAccNo;
    }

    public void setLoanAccNo(Object loanAccNo) {
        this.loanAccNo = loanAccNo;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * fpkAgentId stays Object and is separate from the Integer agentId.
     */
    public Object getFpkAgentId() {
        return fpkAgentId;
    }

    public void setFpkAgentId(Object fpkAgentId) {
        this.fpkAgentId = fpkAgentId;
    }
}
