/*
 * One bank entry from a bank-list reply: Gson fills the code and display name from "BankCode" and
 * "BankName", and the getters return them unchanged.
 */
package com.example.aepssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankItem {
    @SerializedName("BankCode")
    @Expose
    private String bankCode;
    @SerializedName("BankName")
    @Expose
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
