package com.belnodex.paytech.pojo.get_ifsc_from_service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The reply of DMR1Service/GetBankNameList: the banks of the IFSC finder.
 */
public class RBLBank {

    /** Stays null, not empty, when BankList is missing from the response. */
    @SerializedName("BankList")
    @Expose
    private List<BankList> bankList;

    @SerializedName("status")
    @Expose
    private String status;

    /** Typed as Object like its siblings RBLBankState and RBLBankCITY. */
    @SerializedName("error_msg")
    @Expose
    private Object errorMsg;

    public List<BankList> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankList> bankList) {
        this.bankList = bankList;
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
