/*
 * Lists the TOPUP plans of a mobile-plan reply. PlanTypeFragment fetches and shows them, while
 * these hooks choose records.getTOPUP() and read each plan's getRs, getValidity and getDesc
 * values.
 */
package com.belnodex.paytech.fragments;

import com.belnodex.paytech.pojo.TOPUP;
import com.belnodex.paytech.pojo.Records;

import java.util.List;

public class TopupFragment extends PlanTypeFragment<TOPUP> {

    @Override
    protected List<TOPUP> plans(Records records) {
        return records.getTOPUP();
    }

    @Override
    protected String amount(TOPUP plan) {
        return plan.getRs();
    }

    @Override
    protected String validity(TOPUP plan) {
        return plan.getValidity();
    }

    @Override
    protected String description(TOPUP plan) {
        return plan.getDesc();
    }
}
