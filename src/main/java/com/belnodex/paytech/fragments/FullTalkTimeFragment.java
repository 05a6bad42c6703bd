/*
 * Lists the FULLTT plans of a mobile-plan reply. PlanTypeFragment fetches and shows them, while
 * these hooks choose records.getFULLTT() and read each plan's getRs, getValidity and getDesc
 * values.
 */
package com.belnodex.paytech.fragments;

import com.belnodex.paytech.pojo.FULLTT;
import com.belnodex.paytech.pojo.Records;

import java.util.List;

public class FullTalkTimeFragment extends PlanTypeFragment<FULLTT> {

    @Override
    protected List<FULLTT> plans(Records records) {
        return records.getFULLTT();
    }

    @Override
    protected String amount(FULLTT plan) {
        return plan.getRs();
    }

    @Override
    protected String validity(FULLTT plan) {
        return plan.getValidity();
    }

    @Override
    protected String description(FULLTT plan) {
        return plan.getDesc();
    }
}
