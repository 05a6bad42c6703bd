/*
 * Gson model of the biller's side of a fetched bill: request id, amount, customer name, bill and
 * due dates, bill number and period, all kept as the strings received, plus AmountOptions holding
 * a list of OptionData.
 */
package com.belnodex.paytech.bbps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillerResponse {

    @SerializedName("requestId")
    @Expose
    private String requestId;
    /**
     * The amount and the dates stay strings, so any arithmetic or date handling needs the caller
     * to parse them first.
     */
    @SerializedName("billAmount")
    @Expose
    private String billAmount;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("billDate")
    @Expose
    private String billDate;
    @SerializedName("dueDate")
    @Expose
    private String dueDate;
    @SerializedName("billNumber")
    @Expose
    private String billNumber;
    @SerializedName("billPeriod")
    @Expose
    private String billPeriod;
    @SerializedName("amountOptions")
    @Expose
    private AmountOptions amountOptions;

    public String getRequestId() {
        return requestId;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public AmountOptions getAmountOptions() {
        return amountOptions;
    }

    /**
     * Matches the nested JSON object amountOptions.option; a missing amountOptions key makes
     * getAmountOptions return null.
     */
    public static class AmountOptions {

        @SerializedName("option")
        @Expose
        private List<OptionData> option;

        public List<OptionData> getOption() {
            return option;
        }

    }
}
