package com.belnodex.paytech.money_transfer_rbl.pojo.money_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The reply of DMR1Service/MoneyHistory: the remitter's transfers, newest first as the server
 * sends them.
 */
public class MoneyHistoryRBL {

    /** Stays null when the key is missing. */
    @SerializedName("MoneyList")
    @Expose
    private List<MoneyList> moneyList;

    /** A short outcome word such as "Success" or "Failed", shown as a dialog title. */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    public List<MoneyList> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<MoneyList> moneyList) {
        this.moneyList = moneyList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
