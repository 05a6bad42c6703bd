/*
 * Holds a bank's id, name and IFSC code as strings, each filled through its own setter.
 */
package com.belnodex.paytech.pojo.model;

public class Bank {

    private String bankId;
    private String bankName;
    private String ifscCode;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }
}
