/*
 * An event object holding six strings that describe one money-history entry: remitter and
 * beneficiary codes, remittance type, amount, acknowledgement number and transaction reference.
 * The constructor sets them once and getters read them back; there are no setters, though the
 * fields are package-private.
 */
package com.belnodex.paytech.money_transfer_rbl.events;

public class MoneyHistoryReiniateClick {
    String remitterCode;
    String beneficiaryCode;
    String remittanceType;
    String amount;
    String ackNo;
    String tranRefNo=null;

    public String getRemitterCode() {
        return remitterCode;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public String getRemittanceType() {
        return remittanceType;
    }

    public String getAckNo() {
        return ackNo;
    }

    public String getTranRefNo() {
        return tranRefNo;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stores each argument as given, with no checks, so any of them may be null, including
     * tranRefNo; amount stays a string and callers parse it themselves.
     */
    public MoneyHistoryReiniateClick(String remitterCode, String beneficiaryCode, String remittanceType, String amount, String ackNo, String tranRefNo){
        this.remitterCode=remitterCode;
        this.beneficiaryCode=beneficiaryCode;
        this.remittanceType=remittanceType;
        this.amount=amount;
        this.ackNo=ackNo;
        this.tranRefNo=tranRefNo;

    }
}
