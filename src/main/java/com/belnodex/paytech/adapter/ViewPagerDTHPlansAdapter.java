/*
 * Supplies the two DTH plan tabs to a ViewPager: position 0 builds a DTHPlanFragment and position
 * 1 an AddOnPackFragment, each given the same Bundle as its arguments. getCount returns the tab
 * count passed by the caller, and positions above 1 get null, so that count must stay at two or
 * less for every page to have a fragment.
 */
package com.belnodex.paytech.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnodex.paytech.fragments.DTHPlanFragment;
import com.belnodex.paytech.pojo.AddOnPackFragment;

public class ViewPagerDTHPlansAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    Bundle bundle;

    public ViewPagerDTHPlansAdapter(FragmentManager fm, int NumOfTabs,Bundle bundle) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:

                DTHPlanFragment dthPlanFragment= new DTHPlanFragment();
                dthPlanFragment.setArguments(bundle);
                return dthPlanFragment;
            case 1:
                AddOnPackFragment addOnPackFragment = new AddOnPackFragment();
                addOnPackFragment.setArguments(bundle);
                return  addOnPackFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
