/*
 * One mini statement line: date, type, amount and narration, all kept as strings with no parsing
 * of the date or amount here; Serializable so these entries can go into an Intent or Bundle.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MinistatementItem implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("txnType")
    @Expose
    private String txnType;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("narration")
    @Expose
    private String narration;

    public String getDate() {
        return date;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }
}
