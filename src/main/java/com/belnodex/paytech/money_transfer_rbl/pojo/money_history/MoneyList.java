/*
 * Gson fills each private String field from the PascalCase key in its @SerializedName, and @Expose
 * keeps the field included when Gson is set to require that mark. Every field is text, so amounts,
 * dates and codes reach callers exactly as the server wrote them, and any parsing happens in the
 * code that reads them. Instances are serialized whole, so any field added here must itself be
 * Serializable, or writing the Intent extra fails.
 */
package com.belnodex.paytech.money_transfer_rbl.pojo.money_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One money transfer in the RBL history. Serializable, because the whole list travels to the
 * history screen as an Intent extra.
 */
public class MoneyList implements Serializable {

    /** The amount in rupees as text, e.g. "1500" or "1500.00". */
    @SerializedName("Amount")
    @Expose
    private String amount;

    /** The time of the transfer, in the form yyyy-MM-dd'T'HH:mm:ss. */
    @SerializedName("AddDate")
    @Expose
    private String addDate;

    @SerializedName("TranRefNo")
    @Expose
    private String tranRefNo;

    /** "PENDING", "Failed" or another word (e.g. "Success"). */
    @SerializedName("Status")
    @Expose
    private String status;

    /** A description of the transfer, shown as the row's title. */
    @SerializedName("Param1")
    @Expose
    private String param1;

    /** IMPS or NEFT. */
    @SerializedName("RemittanceType")
    @Expose
    private String remittanceType;

    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    @SerializedName("RemitterCode")
    @Expose
    private String remitterCode;

    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;

    @SerializedName("AckNo")
    @Expose
    private String ackNo;

    @SerializedName("SessionId")
    @Expose
    private String sessionId;

    /**
     * The amount is text, not a number: "1500.00" must be parsed with Double.parseDouble or
     * BigDecimal, because Integer.parseInt throws on the decimal point.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Parse it with SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); a value without the literal T
     * between date and time throws ParseException.
     */
    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getTranRefNo() {
        return tranRefNo;
    }

    public void setTranRefNo(String tranRefNo) {
        this.tranRefNo = tranRefNo;
    }

    /**
     * The values differ in case ("PENDING" against "Failed"), so a plain equals must use the exact
     * spelling, while equalsIgnoreCase matches either way.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getRemittanceType() {
        return remittanceType;
    }

    public void setRemittanceType(String remittanceType) {
        this.remittanceType = remittanceType;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getRemitterCode() {
        return remitterCode;
    }

    public void setRemitterCode(String remitterCode) {
        this.remitterCode = remitterCode;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getAckNo() {
        return ackNo;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
