package com.belnodex.paytech.pojo.recharge_history;

import com.belnodex.paytech.pojo.AepsHistory;

/** A row of the recharge report: the same fields as an AEPS report row, its OPTID set under that name. */
public class RechargeHistory extends AepsHistory {

    public void setOPTID(String optid) {
        setOptid(optid);
    }
}
