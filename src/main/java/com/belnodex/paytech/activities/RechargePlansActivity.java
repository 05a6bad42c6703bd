/*
 * Reads the operator, circle and number from the launching intent, puts them in one Bundle for the
 * pager adapter, and builds a scrollable tab strip whose tabs and pages stay in step through two
 * listeners. All tabs must be added before the adapter is built, because its page count is taken
 * from the tab count.
 */
package com.belnodex.paytech.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.ViewPagerPlansAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Mobile plans for the operator and circle chosen on MobileFragment, one tab per plan type. Page
 * "R" adds the R-Offer tab for the given number and opens it. A plan picked in any tab comes back
 * to MobileFragment as result code 200 with the extra "Amount".
 */
public class RechargePlansActivity extends AppCompatActivity {
    private TabLayout mDetail_tabs;
    private ViewPager mViewpager;
    ViewPagerPlansAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        setTitle("Recharge Plans");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
    }

    public void bindViews() {
        // Any Page value other than exactly "R", including a missing extra, leaves the R-Offer tab
        // out; calling equals on the literal keeps a null extra from throwing.
        boolean rOffer = "R".equals(getIntent().getStringExtra("Page"));

        // Keys change on the way: the intent extra operatorName is stored as operator, and Number
        // as MNumber.
        Bundle bundle = new Bundle();
        bundle.putString("operator", getIntent().getStringExtra("operatorName"));
        bundle.putString("circleName", getIntent().getStringExtra("circleName"));
        bundle.putString("MNumber", getIntent().getStringExtra("Number"));

        mViewpager = findViewById(R.id.viewpager);
        mDetail_tabs = findViewById(R.id.detail_tabs);
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("Topup"));
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("Full Talktime"));
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("4G Data"));
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("Rate Cutter"));
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("SMS"));
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("Roaming"));
        if (rOffer) {
            mDetail_tabs.addTab(mDetail_tabs.newTab().setText("R-Offer"));
        }
        mDetail_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        mDetail_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The page count is the tab count: 6, or 7 with R-Offer, so each tab has one page.
        adapter = new ViewPagerPlansAdapter(getSupportFragmentManager(), mDetail_tabs.getTabCount(), bundle);
        mViewpager.setAdapter(adapter);
        // Together with the next line this links both ways: swiping selects the matching tab, and
        // tapping a tab moves the pager.
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mDetail_tabs));
        mDetail_tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewpager));
        if (rOffer) {
            // Index 6 is the seventh tab, R-Offer, since the six fixed tabs take 0 to 5; false
            // jumps there without the scroll animation.
            mViewpager.setCurrentItem(6, false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar closes the screen the same way Back does.
        onBackPressed();
        return true;
    }
}
