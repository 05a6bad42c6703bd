/*
 * Shows a full-screen WebView that loads the service URL from an InsuranceData passed in as a
 * Serializable intent extra under the key "InsuranceData". The caller must supply that extra,
 * because onCreate uses it directly.
 */
package com.belnodex.paytech.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.pojo.InsuranceData;

public class InsurancePage extends AppCompatActivity {
    WebView mywebview;
    InsuranceData insuranceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_page);
        mywebview=(WebView)findViewById(R.id.webView);
           insuranceData= (InsuranceData) getIntent().getSerializableExtra("InsuranceData");
           String  mUrl=insuranceData.getServiceURL();
           mywebview.loadUrl(mUrl);
    }
}
