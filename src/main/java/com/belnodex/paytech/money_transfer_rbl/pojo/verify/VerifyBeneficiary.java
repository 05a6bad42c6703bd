package com.belnodex.paytech.money_transfer_rbl.pojo.verify;

import com.belnodex.paytech.money_transfer_rbl.pojo.RblResponse;

/**
 * The reply of DMR1Service/VerifyBeneficiary and of DMR1Service/CustomerRegistration. Callers read
 * status ("Success" when it worked) and ResponseMessage.
 */
public class VerifyBeneficiary extends RblResponse {
}
