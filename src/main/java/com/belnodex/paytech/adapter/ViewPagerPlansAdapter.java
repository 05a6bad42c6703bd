/*
 * Supplies the mobile plan tabs to a ViewPager, mapping positions 0 to 6 to the top-up, full talk
 * time, 4G, rate cutter, SMS, roaming and R offer fragments. Each page is a new fragment carrying
 * the same Bundle, so every tab reads the same arguments. FragmentStatePagerAdapter can destroy
 * off-screen pages and call getItem again, which builds a fresh fragment each time.
 */
package com.belnodex.paytech.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnodex.paytech.fragments.Four_GFragment;
import com.belnodex.paytech.fragments.FullTalkTimeFragment;
import com.belnodex.paytech.fragments.RATE_CUTTERFragment;
import com.belnodex.paytech.fragments.R_OfferFragmanet;
import com.belnodex.paytech.fragments.RommingFragment;
import com.belnodex.paytech.fragments.SMSFragment;
import com.belnodex.paytech.fragments.TopupFragment;

public class ViewPagerPlansAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount. Only positions 0 to 6 have a fragment and others get null, so a value
     * above 7 leaves pages without one.
     */
    int mNumOfTabs;
    Bundle bundle;
    public ViewPagerPlansAdapter(FragmentManager fm, int NumOfTabs, Bundle bundle) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.bundle = bundle;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        // The order of the cases fixes which plan type appears at each page index.
        switch (position)
        {
            case 0:
                TopupFragment topupFragment= new TopupFragment();
                topupFragment.setArguments(bundle);
                return topupFragment;
            case 1:
                FullTalkTimeFragment fullTalkTimeFragment= new FullTalkTimeFragment();
                fullTalkTimeFragment.setArguments(bundle);
                return fullTalkTimeFragment;
            case 2:
                Four_GFragment four_gFragment= new Four_GFragment();
                four_gFragment.setArguments(bundle);
                return four_gFragment;
            case 3:
                RATE_CUTTERFragment rate_cutterFragment= new RATE_CUTTERFragment();
                rate_cutterFragment.setArguments(bundle);
                return rate_cutterFragment;
            case 4:
                SMSFragment smsFragment = new SMSFragment();
                smsFragment.setArguments(bundle);
                return smsFragment;
            case 5:
                RommingFragment rommingFragment= new RommingFragment();
                rommingFragment.setArguments(bundle);
                return rommingFragment;
            case 6:
                R_OfferFragmanet r_offerFragmanet= new R_OfferFragmanet();
                r_offerFragmanet.setArguments(bundle);
                return r_offerFragmanet;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
