// Stand-in for the vendor AEPS SDK com.aeps.aepslib, which no registry serves.
package com.aeps.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ICICIEKYCActivity extends Activity {
    private EditText mEditAadhaar, mEditMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("e-KYC");
        String agentId = getIntent().getStringExtra("agent_id");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);

        TextView textAgent = new TextView(this);
        textAgent.setText("Agent ID: " + (agentId == null ? "" : agentId));
        layout.addView(textAgent);

        mEditAadhaar = new EditText(this);
        mEditAadhaar.setHint("Aadhaar number");
        mEditAadhaar.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditAadhaar.setText(getIntent().getStringExtra("aadhaar"));
        layout.addView(mEditAadhaar);

        mEditMobile = new EditText(this);
        mEditMobile.setHint("Mobile number");
        mEditMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditMobile.setText(getIntent().getStringExtra("mobile"));
        layout.addView(mEditMobile);

        Button buttonSubmit = new Button(this);
        buttonSubmit.setText("Complete e-KYC");
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(buttonSubmit);

        setContentView(layout);
    }

    private void submit() {
        String aadhaar = mEditAadhaar.getText().toString().trim();
        String mobile = mEditMobile.getText().toString().trim();
        if (!aadhaar.matches("[0-9]{12}")) {
            mEditAadhaar.setError("Enter 12 digit Aadhaar number");
            return;
        }
        if (!mobile.matches("[0-9]{10}")) {
            mEditMobile.setError("Enter 10 digit mobile number");
            return;
        }
        Intent data = new Intent();
        data.putExtra("statusCode", "0");
        data.putExtra("message", "e-KYC completed for agent " + getIntent().getStringExtra("agent_id"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("statusCode", "1");
        data.putExtra("message", "e-KYC cancelled");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
