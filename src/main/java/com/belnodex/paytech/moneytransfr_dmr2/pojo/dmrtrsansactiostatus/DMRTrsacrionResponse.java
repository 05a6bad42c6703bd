package com.belnodex.paytech.moneytransfr_dmr2.pojo.dmrtrsansactiostatus;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.Dmr2Response;

/**
 * The reply of DMR2AndroidService/CheckTransactionStatus; error_msg, the transfer's state or the
 * failure reason, is shown to the user as is.
 */
public class DMRTrsacrionResponse extends Dmr2Response<DMRTrsacrionResponseData> {
}
