// Stand-in for the vendor AEPS SDK com.aeps.aepslib, which no registry serves.
package com.aeps.aepslib.newCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AepsActivity extends Activity {
    private static final String BALANCE_ENQUIRY = "Balance Enquiry";
    private static final String CASH_WITHDRAWAL = "Cash Withdrawal";
    private static final String CASH_DEPOSIT = "Cash Deposit";
    private static final String AADHAAR_PAY = "Aadhaar Pay";

    private Spinner mSpinnerService;
    private EditText mEditBank, mEditAadhaar, mEditMobile, mEditAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("AEPS");

        List<String> services = new ArrayList<>();
        services.add(BALANCE_ENQUIRY);
        services.add(CASH_WITHDRAWAL);
        if (getIntent().getBooleanExtra("cashDeposit", false)) {
            services.add(CASH_DEPOSIT);
        }
        if (getIntent().getBooleanExtra("aadharPay", false)) {
            services.add(AADHAAR_PAY);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);

        mSpinnerService = new Spinner(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, services);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerService.setAdapter(adapter);
        layout.addView(mSpinnerService);

        mEditBank = addField(layout, "Bank name", InputType.TYPE_CLASS_TEXT);
        String vendor = getIntent().getStringExtra("bankVendorType");
        if (vendor != null) {
            mEditBank.setText(vendor);
        }
        mEditAadhaar = addField(layout, "Customer Aadhaar number", InputType.TYPE_CLASS_NUMBER);
        mEditMobile = addField(layout, "Customer mobile number", InputType.TYPE_CLASS_PHONE);
        mEditAmount = addField(layout, "Amount", InputType.TYPE_CLASS_NUMBER);

        Button buttonSubmit = new Button(this);
        buttonSubmit.setText("Submit");
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(buttonSubmit);

        setContentView(layout);
    }

    private EditText addField(LinearLayout layout, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        layout.addView(editText);
        return editText;
    }

    private void submit() {
        String service = mSpinnerService.getSelectedItem().toString();
        String bank = mEditBank.getText().toString().trim();
        String aadhaar = mEditAadhaar.getText().toString().trim();
        String mobile = mEditMobile.getText().toString().trim();
        String amount = mEditAmount.getText().toString().trim();
        if (bank.isEmpty()) {
            mEditBank.setError("Enter bank name");
            return;
        }
        if (!aadhaar.matches("[0-9]{12}")) {
            mEditAadhaar.setError("Enter 12 digit Aadhaar number");
            return;
        }
        if (!mobile.matches("[0-9]{10}")) {
            mEditMobile.setError("Enter 10 digit mobile number");
            return;
        }
        if (service.equals(BALANCE_ENQUIRY)) {
            amount = "0";
        } else if (!amount.matches("[0-9]+") || Integer.parseInt(amount) <= 0) {
            mEditAmount.setError("Enter amount");
            return;
        }

        String transactionId = getIntent().getStringExtra("clientTransactionId");
        if (transactionId == null) {
            transactionId = String.valueOf(System.currentTimeMillis());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("bankName", bank);
            json.put("bankrefrenceNo", transactionId);
            json.put("service", service);
            json.put("stanNo", transactionId.substring(Math.max(0, transactionId.length() - 6)));
            json.put("transactionAmount", amount);
            json.put("transactionId", transactionId);
            json.put("transactionNO", transactionId);
            json.put("uidNo", "XXXXXXXX" + aadhaar.substring(8));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This stub always returns statusCode "0" and RESULT_OK for any form that passes the
        // checks above, without a fingerprint capture or a bank request. The vendor SDK's result
        // would depend on the outcome of an actual biometric AEPS transaction.
        Intent data = new Intent();
        data.putExtra("statusCode", "0");
        data.putExtra("message", service + " request completed. ");
        data.putExtra("data", json.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("statusCode", "1");
        data.putExtra("message", "Transaction cancelled");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
