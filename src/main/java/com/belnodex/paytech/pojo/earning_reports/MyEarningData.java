/*
 * Holds one earning entry read by Gson: id, operator, amount, commission, recharge date, service
 * type and image. Each is mapped from the capitalised key of the same name, such as RechargeDate.
 */
package com.belnodex.paytech.pojo.earning_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyEarningData {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Operator")
    @Expose
    private String operator;
    @SerializedName("Amount")
    @Expose
    private String amount;
    /**
     * Amount and Commission are strings. Adding up earnings means parsing each one, and a missing
     * key gives null rather than zero.
     */
    @SerializedName("Commission")
    @Expose
    private String commission;
    @SerializedName("RechargeDate")
    @Expose
    private String rechargeDate;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("Image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getImage() {
        return image;
    }

}
