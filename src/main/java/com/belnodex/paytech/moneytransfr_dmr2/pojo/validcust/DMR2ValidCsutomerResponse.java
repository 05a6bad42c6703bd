package com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.Dmr2Response;

/**
 * The reply of DMR2AndroidService/ValidateCustNo. error_msg "SUCCESS" means the number is a
 * registered customer and data holds it; data is null when the customer is not registered.
 */
public class DMR2ValidCsutomerResponse extends Dmr2Response<Data> {
}
