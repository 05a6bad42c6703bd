/*
 * Holds one transaction row from TransactionReportResponse, mapping twenty-one JSON keys to string
 * fields through @SerializedName. Amounts and every date stay raw text. Thirteen fields have
 * getters, two of them also reachable under a second name. The remaining eight are parsed but not
 * exposed.
 */
package com.example.aepssdk.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRecord {

    /**
     * Returned by both getTransRef and getReferenceNumber.
     */
    @SerializedName("TransRef")
    @Expose
    private String transRef;
    /**
     * orderId is one of the eight fields with no getter, along with operatorRef, editDate,
     * accountNo, authenticator, billNumber, agentNo and merchant.
     */
    @SerializedName("OrderID")
    @Expose
    private String orderId;
    @SerializedName("Number")
    @Expose
    private String number;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("OperatorName")
    @Expose
    private String operatorName;
    @SerializedName("OperatorRef")
    @Expose
    private String operatorRef;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("TransactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("EditDate")
    @Expose
    private String editDate;
    @SerializedName("RechargeMode")
    @Expose
    private String rechargeMode;
    @SerializedName("CustomerNo")
    @Expose
    private String customerNo;
    @SerializedName("ConsumerName")
    @Expose
    private String consumerName;
    @SerializedName("BillDate")
    @Expose
    private String billDate;
    @SerializedName("BillDueDate")
    @Expose
    private String billDueDate;
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("Authenticator")
    @Expose
    private String authenticator;
    @SerializedName("PaymentType")
    @Expose
    private String paymentType;
    @SerializedName("BillNumber")
    @Expose
    private String billNumber;
    /**
     * The key is Agentno with a lower-case n. Gson matches keys exactly, so a reply keyed AgentNo
     * would leave agentNo null.
     */
    @SerializedName("Agentno")
    @Expose
    private String agentNo;
    @SerializedName("Merchant")
    @Expose
    private String merchant;
    @SerializedName("Reason")
    @Expose
    private String reason;


    public String getAmount() {
        return amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getNumber() {
        return number;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getReason() {
        return reason;
    }

    public String getRechargeMode() {
        return rechargeMode;
    }

    public String getStatus() {
        return status;
    }

    public String getTransRef() {
        return transRef;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * Alias of getCustomerNo.
     */
    public String getCustomerNumber() {
        return customerNo;
    }

    /**
     * Alias of getTransRef.
     */
    public String getReferenceNumber() {
        return transRef;
    }
}
