/*
 * Maps PlansDatum fields onto the shared mobile plan row: recharge amount, validity and
 * description. The base adapter does the layout, hides an empty validity and handles the tap that
 * returns the amount.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;

import com.belnodex.paytech.adapter.plan.MobilePlansRecyclerAdapter;
import com.belnodex.paytech.pojo.plans.PlansDatum;

import java.util.List;

public class RechargePlansRecyclerAdapter extends MobilePlansRecyclerAdapter<PlansDatum> {

    public RechargePlansRecyclerAdapter(Context aContext, List<PlansDatum> data) {
        super(aContext, data);
    }

    @Override
    protected String getAmount(PlansDatum plan) {
        return plan.getRechargeAmount();
    }

    @Override
    protected String getValidity(PlansDatum plan) {
        return plan.getRechargeValidity();
    }

    @Override
    protected String getDescription(PlansDatum plan) {
        return plan.getRechargeDescription();
    }
}
