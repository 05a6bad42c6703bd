package com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent;

import com.belnodex.paytech.money_transfer_rbl.pojo.RblResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of the DMR1Service calls that send or check an OTP, and of the fund transfer and
 * refund requests. JSON keys follow the other RBL replies: PascalCase, with lower-case status and
 * error_msg.
 */
public class OTPSentResponse extends RblResponse {

    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;

    /** Acknowledgement number of the request that sent the OTP. */
    @SerializedName("AckNo")
    @Expose
    private String ackNo;

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public String getAckNo() {
        return ackNo;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
    }

}
