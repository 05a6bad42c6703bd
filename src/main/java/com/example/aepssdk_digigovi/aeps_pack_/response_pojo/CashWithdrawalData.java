/*
 * Details of a cash withdrawal reply, mapped by Gson; amounts, times and codes all stay strings
 * exactly as sent, and with only getters the values come from deserialization alone.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can go into an Intent or Bundle, and so CashWithdrawalResponse, which holds
 * it as a field, can be serialized too.
 */
public class CashWithdrawalData implements Serializable {

    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("bankRRN")
    @Expose
    private String bankRRN;
    @SerializedName("requestTransactionTime")
    @Expose
    private String requestTransactionTime;
    @SerializedName("terminalId")
    @Expose
    private String terminalId;
    @SerializedName("balanceAmount")
    @Expose
    private String balanceAmount;
    @SerializedName("transactionAmount")
    @Expose
    private String transactionAmount;

    public String getResponseCode() {
        return responseCode;
    }

    public String getBankRRN() {
        return bankRRN;
    }

    public String getRequestTransactionTime() {
        return requestTransactionTime;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }
}
