/*
 * Gson sets each String field from its key in the data object, and a key missing from the reply
 * leaves that field null; these values come only from the ValidateCustNo reply.
 */
package com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer found by DMR2AndroidService/ValidateCustNo.
 */
public class Data {

    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("name")
    @Expose
    private String name;

    /** The customer's remaining limit in rupees as text, e.g. "25000.00". */
    @SerializedName("walletbal")
    @Expose
    private String walletbal;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The limit is text: parse it with Double.parseDouble or BigDecimal before comparing it with
     * an amount, because Integer.parseInt rejects "25000.00".
     */
    public String getWalletbal() {
        return walletbal;
    }

    public void setWalletbal(String walletbal) {
        this.walletbal = walletbal;
    }
}
