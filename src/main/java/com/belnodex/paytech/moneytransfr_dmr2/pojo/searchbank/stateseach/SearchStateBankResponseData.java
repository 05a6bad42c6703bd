package com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach;

import com.belnodex.paytech.pojo.get_ifsc_from_service.BankStateList;

/**
 * One state in which a bank has branches (DMR2AndroidService/GetBranchStatesForIFSC), as the RBL finder
 * has it.
 */
public class SearchStateBankResponseData extends BankStateList {
}
