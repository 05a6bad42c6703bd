package com.belnodex.paytech.money_transfer_rbl.pojo.add_ben;

import com.belnodex.paytech.money_transfer_rbl.pojo.RblResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR1Service/BeneficiaryRegistration. On ResponseCode "0" an OTP has been sent to
 * confirm the new beneficiary.
 */
public class AddBeneficiaryResponse extends RblResponse {

    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;

    /** The code the bank gave the new beneficiary; the OTP step sends it back. */
    @SerializedName("BeneficiaryCode")
    @Expose
    private String beneficiaryCode;

    @SerializedName("AckNo")
    @Expose
    private String ackNo;

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getAckNo() {
        return ackNo;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
    }

}
