package com.belnodex.paytech.moneytransfr_dmr2.pojo.beneaccountverify;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.Dmr2Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of DMR2AndroidService/VerifyAccount.
 */
public class AccountVerifyResponse extends Dmr2Response<Data> {

    /** Why the check failed; shown when error_msg is not SUCCESS. */
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getReason() {
        return reason;
    }
}
