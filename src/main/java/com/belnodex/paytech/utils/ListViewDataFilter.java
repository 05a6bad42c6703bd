/*
 * Keeps, in their original order, the plans whose recharge type equals the given string exactly,
 * with case counted, and returns them in a new list, leaving the input list unchanged.
 */
package com.belnodex.paytech.utils;

import com.belnodex.paytech.pojo.plans.PlansDatum;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the recharge plans by recharge type.
 */
public class ListViewDataFilter {
    public static List<PlansDatum> filterByRecharegePlans(List<PlansDatum> datumList, String rechargeTypes){
        List<PlansDatum> filteredPlans = new ArrayList<>();
        for (PlansDatum datum:datumList){
            if (datum.getRechargeType().equals(rechargeTypes))
                filteredPlans.add(datum);
        }
        return filteredPlans;
    }
}
