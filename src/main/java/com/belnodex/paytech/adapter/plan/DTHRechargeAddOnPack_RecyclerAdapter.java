package com.belnodex.paytech.adapter.plan;

import android.content.Context;

import com.belnodex.paytech.pojo.Plan;

import java.util.List;

/**
 * DTH add-on packs, shown as the DTH plans are: the name, the description and a price per period.
 */
public class DTHRechargeAddOnPack_RecyclerAdapter extends DTHRechargePlansRecyclerAdapter {

    public DTHRechargeAddOnPack_RecyclerAdapter(Context aContext, List<Plan> data) {
        super(aContext, data);
    }
}
