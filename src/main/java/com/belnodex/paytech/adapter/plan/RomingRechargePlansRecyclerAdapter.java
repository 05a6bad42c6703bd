/*
 * Maps roaming plans onto the shared mobile plan row: rs as the amount, with validity and desc
 * filling the other two lines. An empty validity hides its line in the base adapter.
 */
package com.belnodex.paytech.adapter.plan;

import androidx.fragment.app.FragmentActivity;

import com.belnodex.paytech.pojo.Romaing;

import java.util.List;

public class RomingRechargePlansRecyclerAdapter extends MobilePlansRecyclerAdapter<Romaing> {

    public RomingRechargePlansRecyclerAdapter(FragmentActivity activity, List<Romaing> data) {
        super(activity, data);
    }

    @Override
    protected String getAmount(Romaing plan) {
        return plan.getRs();
    }

    @Override
    protected String getValidity(Romaing plan) {
        return plan.getValidity();
    }

    @Override
    protected String getDescription(Romaing plan) {
        return plan.getDesc();
    }
}
