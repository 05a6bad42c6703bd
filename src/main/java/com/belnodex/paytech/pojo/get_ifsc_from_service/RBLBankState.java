/*
 * Wraps a state list reply. It holds the entries under BankStateList, a status string, and
 * error_msg kept as Object.
 */
package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RBLBankState {

    @SerializedName("BankStateList")
    @Expose
    private List<BankStateList> bankStateList = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error_msg")
    @Expose
    private Object errorMsg;

    public List<BankStateList> getBankStateList() {
        return bankStateList;
    }

    public void setBankStateList(List<BankStateList> bankStateList) {
        this.bankStateList = bankStateList;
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
