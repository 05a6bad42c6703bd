/*
 * Gson fills bankList from the bankList key of the data object; when that key is absent the list
 * stays null rather than empty, so check it before iterating.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.banklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The banks offered when adding a beneficiary.
 */
public class Data {

    @SerializedName("bankList")
    @Expose
    private List<BankListItem> bankList;

    public List<BankListItem> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankListItem> bankList) {
        this.bankList = bankList;
    }
}
