/*
 * Lists the RATE_CUTTER plans of a mobile-plan reply. PlanTypeFragment fetches and shows them,
 * while these hooks choose records.getRATE_CUTTER() and read each plan's getRs, getValidity and
 * getDesc values.
 */
package com.belnodex.paytech.fragments;

import com.belnodex.paytech.pojo.RATE_CUTTER;
import com.belnodex.paytech.pojo.Records;

import java.util.List;

public class RATE_CUTTERFragment extends PlanTypeFragment<RATE_CUTTER> {

    @Override
    protected List<RATE_CUTTER> plans(Records records) {
        return records.getRATE_CUTTER();
    }

    @Override
    protected String amount(RATE_CUTTER plan) {
        return plan.getRs();
    }

    @Override
    protected String validity(RATE_CUTTER plan) {
        return plan.getValidity();
    }

    @Override
    protected String description(RATE_CUTTER plan) {
        return plan.getDesc();
    }
}
