package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank;

import com.belnodex.paytech.pojo.get_ifsc_from_service.BankList;

/**
 * One bank of the IFSC finder (DMR2AndroidService/GetBankNameListForIFSC), as the RBL finder has it.
 */
public class DMRBankSearchData extends BankList {
}
