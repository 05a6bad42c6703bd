package com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.Dmr2Response;

/**
 * The plain reply of the DMR2 calls that only report an outcome: AddCustomer, ReSendOTPAddCustomer,
 * AddBeneficiary, DeleteBeneficiary and UpdateCustomer.
 */
public class DeleteBeneResponse extends Dmr2Response<Data> {
}
