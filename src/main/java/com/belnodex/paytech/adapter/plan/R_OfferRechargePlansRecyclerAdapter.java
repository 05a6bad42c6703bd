/*
 * Shows R-Offer records in the shared mobile plan row: the rs value as amount and desc as
 * description. Validity is null, so the base adapter always hides that line.
 */
package com.belnodex.paytech.adapter.plan;

import androidx.fragment.app.FragmentActivity;

import com.belnodex.paytech.pojo.Recorrds;

import java.util.List;

public class R_OfferRechargePlansRecyclerAdapter extends MobilePlansRecyclerAdapter<Recorrds> {

    public R_OfferRechargePlansRecyclerAdapter(FragmentActivity activity, List<Recorrds> data) {
        super(activity, data);
    }

    @Override
    protected String getAmount(Recorrds plan) {
        return plan.getRs();
    }

    @Override
    protected String getValidity(Recorrds plan) {
        return null;
    }

    @Override
    protected String getDescription(Recorrds plan) {
        return plan.getDesc();
    }
}
