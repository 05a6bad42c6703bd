/*
 * Holds one entry of a transaction list, with six String fields bound to JSON keys through
 * SerializedName. It implements Serializable, so whole items can be written by Java serialization,
 * for example into a Bundle; every field is a String, so nothing else has to be serializable.
 */
package com.example.aepssdk_digigovi.aeps_pack_.response_pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it and breaks reading older serialized copies.
 */
public class TransactionListItem implements Serializable {

    @SerializedName("DebitCredit")
    private String debitCredit;

    @SerializedName("Type")
    private String type;

    @SerializedName("RefNo")
    private String refNo;

    /**
     * Stored as received text; a JSON number is read into its string form.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("ModeOfTxn")
    private String modeOfTxn;

    @SerializedName("Date")
    private String date;

    public void setDebitCredit(String debitCredit) {
        this.debitCredit = debitCredit;
    }

    public String getDebitCredit() {
        return debitCredit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setModeOfTxn(String modeOfTxn) {
        this.modeOfTxn = modeOfTxn;
    }

    public String getModeOfTxn() {
        return modeOfTxn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return
                "TransactionListItem{" +
                        "debitCredit = '" + debitCredit + '\'' +
                        ",type = '" + type + '\'' +
                        ",refNo = '" + refNo + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",modeOfTxn = '" + modeOfTxn + '\'' +
                        ",date = '" + date + '\'' +
                        "}";
    }
}
