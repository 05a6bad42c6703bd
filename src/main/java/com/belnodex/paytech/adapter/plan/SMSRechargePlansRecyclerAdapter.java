/*
 * Maps SMS plans onto the shared mobile plan row: rs as the amount, with validity and desc as the
 * other two lines. An empty validity hides its line in the base adapter.
 */
package com.belnodex.paytech.adapter.plan;

import androidx.fragment.app.FragmentActivity;

import com.belnodex.paytech.pojo.SMS;

import java.util.List;

public class SMSRechargePlansRecyclerAdapter extends MobilePlansRecyclerAdapter<SMS> {

    public SMSRechargePlansRecyclerAdapter(FragmentActivity activity, List<SMS> data) {
        super(activity, data);
    }

    @Override
    protected String getAmount(SMS plan) {
        return plan.getRs();
    }

    @Override
    protected String getValidity(SMS plan) {
        return plan.getValidity();
    }

    @Override
    protected String getDescription(SMS plan) {
        return plan.getDesc();
    }
}
