/*
 * Wraps a city list reply. It holds the entries under BankCityList, a status string, and error_msg
 * typed as Object.
 */
package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RBLBankCITY {
    @SerializedName("BankCityList")
    @Expose
    private List<BankCityList> bankCityList = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error_msg")
    @Expose
    private Object errorMsg;

    public List<BankCityList> getBankCityList() {
        return bankCityList;
    }

    public void setBankCityList(List<BankCityList> bankCityList) {
        this.bankCityList = bankCityList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }
}
