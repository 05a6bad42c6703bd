/*
 * Shows history reports as nine tabs over a ViewPager, with HistoryAdapter given the tab count to
 * build the pages. The launching intent's "Page" string picks the starting page. Two listeners
 * keep tabs and pager in step: a page swipe selects the matching tab, and a tab tap moves the
 * pager. The action bar's up arrow acts as back.
 */
package com.belnodex.paytech.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.HistoryAdapter;

public class HistoryActivity extends AppCompatActivity {
    Context mContext;
    private TabLayout mDetail_tabs;
    private ViewPager mViewpager;
    /**
     * Built in bindViews only after all tabs exist, because its page count comes from the tab
     * count.
     */
    HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        setTitle("History Reports");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
    }

    public void bindViews(){
        mContext=this;
        mViewpager= findViewById(R.id.viewpager);
        mViewpager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.detail_tabs);
        // The order of these addTab calls fixes each page index used by the "Page" mapping below,
        // so reordering them changes which page each code opens.
        tabLayout.addTab(tabLayout.newTab().setText("Recharge Bill Payment"));
        tabLayout.addTab(tabLayout.newTab().setText("Passbook"));
        tabLayout.addTab(tabLayout.newTab().setText("Settlement"));
        tabLayout.addTab(tabLayout.newTab().setText("Raise Ticket History"));
        tabLayout.addTab(tabLayout.newTab().setText("AEPS"));
        tabLayout.addTab(tabLayout.newTab().setText("MATM"));
        tabLayout.addTab(tabLayout.newTab().setText("Money Transfer"));
        tabLayout.addTab(tabLayout.newTab().setText("Cash Deposit"));
        tabLayout.addTab(tabLayout.newTab().setText("LIC Bill Payment"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Scrollable mode lets nine titles fit on narrow screens instead of being squeezed into
        // fixed widths.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);



         // getTabCount is 9 at this point, so the adapter serves pages 0 to 8.
         adapter = new HistoryAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        mViewpager.setAdapter(adapter);
        // The intent must carry a "Page" extra. R opens 0, P 1, S 2, T 3, A 4, M 5, Money 6, CD 7
        // and LIC 8; any other value leaves the pager on page 0.
        if (getIntent().getStringExtra("Page").equals("A")){
            mViewpager.setCurrentItem(4, true);
        }
        else if (getIntent().getStringExtra("Page").equals("Money")){
            mViewpager.setCurrentItem(6, true);
        }
        else if (getIntent().getStringExtra("Page").equals("M")){
            mViewpager.setCurrentItem(5, true);
        }
        else if (getIntent().getStringExtra("Page").equals("R")){
            mViewpager.setCurrentItem(0, true);
        }
        else if (getIntent().getStringExtra("Page").equals("CD")){
            mViewpager.setCurrentItem(7, true);
        }
        else if (getIntent().getStringExtra("Page").equals("LIC")){
            mViewpager.setCurrentItem(8, true);
        }
        else if (getIntent().getStringExtra("Page").equals("T")){
            mViewpager.setCurrentItem(3, true);
        }
        else if (getIntent().getStringExtra("Page").equals("P")){
            mViewpager.setCurrentItem(1, true);
        }else if (getIntent().getStringExtra("Page").equals("S")){
            mViewpager.setCurrentItem(2, true);
        }

        // This listener makes swipes select the tab, and the one added next makes taps move the
        // pager, so both views show the same position.
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewpager.setCurrentItem(tab.getPosition(), true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button and closes this screen; returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }
}
