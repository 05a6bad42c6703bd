/*
 * Builds a two-tab screen, "Plans" and "Add On Pack", over a ViewPager. The operator name from the
 * launching intent is copied into a Bundle under the key "operator" and handed to the pager
 * adapter. Two listeners keep tab selection and page swipes in step with each other.
 */
package com.belnodex.paytech.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.ViewPagerDTHPlansAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * DTH plans and add-on packs of the operator chosen on DTHFragment (extra "operatorName").
 */
public class DTHRechargePlansActivity extends AppCompatActivity {
    private TabLayout mDetail_tabs;
    private ViewPager mViewpager;
    ViewPagerDTHPlansAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        setTitle("DTH Plans");
        // Requires a theme with an action bar, because getSupportActionBar is dereferenced here
        // without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
    }

    public void bindViews() {
        Bundle bundle = new Bundle();
        bundle.putString("operator", getIntent().getStringExtra("operatorName"));

        mViewpager = findViewById(R.id.viewpager);
        mDetail_tabs = findViewById(R.id.detail_tabs);
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("Plans"));
        mDetail_tabs.addTab(mDetail_tabs.newTab().setText("Add On Pack"));
        mDetail_tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count is taken from the tabs just added, so it is 2; adding another tab above
        // also changes the adapter's count.
        adapter = new ViewPagerDTHPlansAdapter(getSupportFragmentManager(), mDetail_tabs.getTabCount(), bundle);
        mViewpager.setAdapter(adapter);
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mDetail_tabs));
        mDetail_tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewpager));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to the screen that started this one.
        onBackPressed();
        return true;
    }
}
