package com.belnodex.paytech.moneytransfr_dmr2.pojo.accountverify;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.beneaccountverify.AccountVerifyResponse;

/**
 * The reply of DMR2AndroidService/VerifyAccount as the beneficiary list reads it.
 */
public class DMR2AccountVerifyResponse extends AccountVerifyResponse {
}
