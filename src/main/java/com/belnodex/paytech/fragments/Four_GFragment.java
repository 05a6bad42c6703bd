/*
 * Lists the G4G plans of a mobile-plan reply. PlanTypeFragment fetches the reply, and these hooks
 * pick records.getG4G() and read each plan's getRs, getValidity and getDesc values.
 */
package com.belnodex.paytech.fragments;

import com.belnodex.paytech.pojo.G4G;
import com.belnodex.paytech.pojo.Records;

import java.util.List;

public class Four_GFragment extends PlanTypeFragment<G4G> {

    @Override
    protected List<G4G> plans(Records records) {
        return records.getG4G();
    }

    @Override
    protected String amount(G4G plan) {
        return plan.getRs();
    }

    @Override
    protected String validity(G4G plan) {
        return plan.getValidity();
    }

    @Override
    protected String description(G4G plan) {
        return plan.getDesc();
    }
}
