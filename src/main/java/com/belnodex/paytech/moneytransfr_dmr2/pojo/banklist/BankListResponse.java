package com.belnodex.paytech.moneytransfr_dmr2.pojo.banklist;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.Dmr2Response;

/**
 * The reply of DMR2AndroidService/GetBankListForAddBeneficiary.
 */
public class BankListResponse extends Dmr2Response<Data> {
}
