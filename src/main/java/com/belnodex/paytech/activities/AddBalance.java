/*
 * Requests a balance top-up for the signed-in account. The screen shows only an amount field,
 * capped at seven characters; the mobile number field is hidden and never sent. A tap on submit
 * rejects an empty amount or one under 100. Otherwise makePaymentRequest posts the trimmed amount
 * text with the stored credentials and shows the server's reply or error message in a dialog.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBalance extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in InitilizeControl; used for preferences and the progress dialog.
     */
    Context mContext;

    private EditText mEditTextMobileNumber;
    private EditText mEditText_balance;

    PrefUtils prefs;

    private Button mBtn_submit;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_balance);
        setTitle("Add Balance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        InitilizeControl();
    }


    private void InitilizeControl()
    {

        mContext = this;
        mEditText_balance = (EditText) findViewById(R.id.editText_balance);
        mEditTextMobileNumber = (EditText) findViewById(R.id.editTextMobileNumber);
        mBtn_submit = (Button) findViewById(R.id.btn_submit);

        // Seven characters cap the amount at 9999999, which parseInt in onClick can hold without
        // overflow.
        ApplicationConstant.setEditTextMaxLength(mEditText_balance, 7);
        // The mobile number field is hidden, and its value is never read.
        mEditTextMobileNumber.setVisibility(View.GONE);
        mBtn_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btn_submit) {
            // Splits empty, too-small and valid amounts; nothing is sent until the amount passes
            // both checks.
            if (mEditText_balance.getText() != null) {
                if (TextUtils.isEmpty(mEditText_balance.getText().toString().trim())) {
                    mEditText_balance.setError("Enter Ammount");
                } else {
                    int amount = Integer.parseInt(mEditText_balance.getText().toString().trim());
                    // Worked case: 99 is rejected with a dialog and 100 passes. The comparison
                    // uses the parsed number while the request sends the trimmed text, so 0150
                    // parses as 150 and is sent as 0150.
                    if (amount < 100) {
                        ApplicationConstant.DisplayMessageDialog(this, "invalid Request", "Amount should not be less than 100");
                    } else {
                        ApplicationConstant.hideKeypad(this);
                        makePaymentRequest(mEditText_balance.getText().toString().trim());
                    }
                }
            }
        }
    }


    /**
     * Posts the amount as text with the stored userName and password; the server's reply decides
     * whether the top-up succeeded.
     */
    private void makePaymentRequest(final String amount) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();

        ApiServiceGenerator.createService(ServiceCallApi.class)
                .addBalance(PrefUtils.getFromPrefs(mContext, "userName", ""),
                        PrefUtils.getFromPrefs(mContext, "password", ""),amount)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        if (response != null) {
                            try {

                                // A body means success: its raw text is shown with an empty title.
                                if (response.body() != null) {
                                    String res = response.body().string();
                                    if (res != null) {
                                        ApplicationConstant.DisplayMessageDialog(AddBalance.this, "", res);
                                    }
                                } else {
                                    // Otherwise the error body must be a JSON object with a
                                    // Message key, shown under the HTTP reason phrase; unreadable
                                    // or malformed bodies fall to the catch blocks below.
                                    JSONObject mJson = new JSONObject(response.errorBody().string());
                                    ApplicationConstant.DisplayMessageDialog(AddBalance.this, response.message(), mJson.getString("Message"));
                                }
                            } catch (final IOException e) {
                                e.printStackTrace();
                                ApplicationConstant.DisplayMessageDialog(AddBalance.this, "Error", "Unable to process the request. Please try again.");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ApplicationConstant.DisplayMessageDialog(AddBalance.this, "Error", "Unable to process the request. Please try again.");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // The throwable's message is not shown; every transport failure gets the
                        // same fixed text.
                        ApplicationConstant.DisplayMessageDialog(AddBalance.this, "Error", "Request failed. Please check your connection and try again.");
                    }
                });
    }

    /**
     * Code to move Up
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back; returning true marks it handled.
        onBackPressed();
        return true;
    }

}
