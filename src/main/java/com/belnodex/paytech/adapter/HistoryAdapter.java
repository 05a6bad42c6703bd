/*
 * Supplies the fragments behind a tabbed pager of history and report screens, creating a new
 * fragment each time the pager asks for a page. The page count comes from the constructor, and
 * getItem maps each position to a fragment type.
 */
package com.belnodex.paytech.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnodex.paytech.fragments.AepsHistoryFragment;
import com.belnodex.paytech.fragments.CDHistoryFragment;
import com.belnodex.paytech.fragments.DMRHistoryFragment;
import com.belnodex.paytech.fragments.LICHistoryFragment;
import com.belnodex.paytech.fragments.MATMHistoryFragment;
import com.belnodex.paytech.fragments.OrderHistory;
import com.belnodex.paytech.fragments.PassbookReportFragment;
import com.belnodex.paytech.fragments.TicketHistoryFragment;
import com.belnodex.paytech.fragments.WalletReportFragment;

public class HistoryAdapter extends FragmentStatePagerAdapter {

    Integer numberOfTabs;

    /**
     * numberOfTabs arrives as an int and is boxed into the Integer field, so getCount never
     * unboxes null.
     */
    public HistoryAdapter(FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int i) {

        // Positions 0 to 7 each map to one screen, and any other position falls through to
        // LICHistoryFragment. With nine tabs, the last tab is that fragment; with fewer than nine,
        // the later positions are never requested.
        if (i==0){
            return new OrderHistory();
        }else if (i==1){
            return new PassbookReportFragment();
        }else if (i==2){
            return new WalletReportFragment();
        } else if (i==3){
            return new TicketHistoryFragment();
        } else if (i==4){
            return new AepsHistoryFragment();
        }else if (i==5){
            return new MATMHistoryFragment();
        } else if (i==6){
            return new DMRHistoryFragment();
        } else if (i==7){
            return new CDHistoryFragment();
        }
        return new LICHistoryFragment();
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
