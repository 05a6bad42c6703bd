package com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.Dmr2Response;

/**
 * The reply of DMR2AndroidService/GetAllrecipients; data holds recipientList.
 */
public class DMR2GetRecipientResponse extends Dmr2Response<GetRecipientResponseData> {
}
