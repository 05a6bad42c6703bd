package com.belnodex.paytech.pojo.recharge_history;

public class RechargeHistory {

    private String id;
    private String number;
    private String rpCode;
    private String username;
    private String operator;
    private String amount;
    private String status;
    private String rechargeMode;
    private String rechargeDate;
    private String balance;
    private String cost;
    private String optid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRPCode(String rpCode) {
        this.rpCode = rpCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRechargeMode(String rechargeMode) {
        this.rechargeMode = rechargeMode;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setOPTID(String optid) {
        this.optid = optid;
    }
}
