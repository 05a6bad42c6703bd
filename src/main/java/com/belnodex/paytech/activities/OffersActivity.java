/*
 * Shows up to two offer banner images in a ViewPager, taking their URLs from the preference keys
 * ImageUrl1 and ImageUrl2. If neither is set, the pager is hidden and an empty-state text is shown
 * instead.
 */
package com.belnodex.paytech.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.ImageAdapter;
import com.belnodex.paytech.helper.PrefUtils;

import java.util.ArrayList;

public class OffersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_banners);
        setTitle("Offers");
        ViewPager mPager = findViewById(R.id.offers_pager);
        TextView mTextEmpty = findViewById(R.id.offers_empty);

        ArrayList<String> offers = new ArrayList<>();
        for (String key : new String[]{"ImageUrl1", "ImageUrl2"}) {
            String url = PrefUtils.getFromPrefs(this, key, "");
            // Empty or missing values are skipped, so with only ImageUrl2 set the pager has
            // exactly one page.
            if (!TextUtils.isEmpty(url)) {
                offers.add(url);
            }
        }
        if (offers.isEmpty()) {
            mPager.setVisibility(View.GONE);
            mTextEmpty.setVisibility(View.VISIBLE);
        } else {
            mPager.setAdapter(new ImageAdapter(this, offers));
        }
    }
}
