/*
 * Lets a user file a payment request and decide on requests from others. onCreate reads the saved
 * credentials and starts two calls. getBankDetails fills the bank list and the deposit-bank
 * spinner from the same bankDetailsList, and getRequestorList shows requests from the last 30
 * days. onClick validates the form and posts it with the chosen bank's id. A PaymentAcceptEvent
 * received on EventBus opens AcceptRejectDialogFragment; the choice comes back through
 * onSelectedString, which sends the decision and reloads the list.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.GetBankDetailsAdapter;
import com.belnodex.paytech.adapter.PaymentAcceptHistoryRecyclerAdapter;
import com.belnodex.paytech.fragments.AcceptRejectDialogFragment;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.GetBankDetails;
import com.belnodex.paytech.pojo.PaymentAcceptEvent;
import com.belnodex.paytech.pojo.payment_request_history.PaymentRequestHistoryData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payment_Request extends AppCompatActivity implements View.OnClickListener, AcceptRejectDialogFragment.OnClick {
    private RecyclerView mRecyclerCompanyBanks, mRecyclerRequestors;
    private Spinner mSpinnerDepositBank, mSpinnerPaymentMode;
    private EditText mEditAmount, mEditRefNo, mEditRemarks;
    private TextView mTextNoRequests;
    /**
     * Starts empty and is replaced only by a non-null parsed list. Spinner positions index into
     * this list, so the spinner and the bank adapter must be built from it together.
     */
    private List<GetBankDetails> bankDetailsList = new ArrayList<>();
    private ServiceCallApi service;
    /**
     * Read once in onCreate from the preferences saved at login; both are empty strings if nothing
     * was saved.
     */
    private String userName, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request_form);
        setTitle("Payment Request");
        mRecyclerCompanyBanks = findViewById(R.id.recycler_company_banks);
        mRecyclerRequestors = findViewById(R.id.recycler_payment_requestors);
        mSpinnerDepositBank = findViewById(R.id.spinner_deposit_bank);
        mSpinnerPaymentMode = findViewById(R.id.spinner_payment_mode);
        mEditAmount = findViewById(R.id.edit_request_amount);
        mEditRefNo = findViewById(R.id.edit_request_ref_no);
        mEditRemarks = findViewById(R.id.edit_request_remarks);
        mTextNoRequests = findViewById(R.id.text_no_requests);
        Button mBtnPaymentRequest = findViewById(R.id.btn_payment_request);
        mBtnPaymentRequest.setOnClickListener(this);

        mRecyclerCompanyBanks.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerCompanyBanks.setNestedScrollingEnabled(false);
        mRecyclerRequestors.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRequestors.setNestedScrollingEnabled(false);

        userName = PrefUtils.getFromPrefs(this, "userName", "");
        password = PrefUtils.getFromPrefs(this, "password", "");
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        getBankDetails();
        getRequestorList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void getBankDetails() {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service.getBankDetails(userName, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body marks an unsuccessful reply. showError shows its message, and the
                // spinner is left without an adapter, which onClick then rejects.
                if (response.body() == null) {
                    showError(response);
                    return;
                }
                try {
                    List<GetBankDetails> list = new Gson().fromJson(response.body().string(),
                            new TypeToken<List<GetBankDetails>>() {
                            }.getType());
                    // A parse error or a null result keeps the previous list, which on first load
                    // is the empty initial one. The adapters below are set in either case.
                    if (list != null) {
                        bankDetailsList = list;
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                mRecyclerCompanyBanks.setAdapter(new GetBankDetailsAdapter(Payment_Request.this, bankDetailsList));
                List<String> labels = new ArrayList<>();
                for (GetBankDetails bank : bankDetailsList) {
                    // A bank with name X and account number 123 appears as "X - 123"; the labels
                    // keep the list's order, so spinner position i is bank i.
                    labels.add(bank.getName() + " - " + bank.getAccountNo());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(Payment_Request.this,
                        android.R.layout.simple_spinner_item, labels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinnerDepositBank.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(Payment_Request.this, "Response", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        ApplicationConstant.hideKeypad(this);
        String amount = mEditAmount.getText().toString().trim();
        String refNo = mEditRefNo.getText().toString().trim();
        String remarks = mEditRemarks.getText().toString().trim();
        // The position is -1 when the spinner has no items, for example before bank details have
        // loaded, and the range check rejects it.
        int position = mSpinnerDepositBank.getSelectedItemPosition();
        if (position < 0 || position >= bankDetailsList.size()) {
            ApplicationConstant.DisplayMessageDialog(this, "Response", "Select deposit bank");
            return;
        }
        // The pattern requires a whole positive integer, with leading zeros allowed and at least
        // one non-zero digit. For example, "007" and "50" pass, while "0", "10.5" and "-5" fail.
        if (!amount.matches("0*[1-9][0-9]*")) {
            mEditAmount.setError("Enter Amount");
            mEditAmount.requestFocus();
            return;
        }
        // Remarks are optional and are sent empty when left blank; only the reference number is
        // required here.
        if (TextUtils.isEmpty(refNo)) {
            mEditRefNo.setError("Enter Reference No");
            mEditRefNo.requestFocus();
            return;
        }

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        // The selected payment mode's text is sent as it is, and the bank id is taken at the
        // position validated above.
        service.updatePayment(userName, password, amount, mSpinnerPaymentMode.getSelectedItem().toString(),
                remarks, refNo, bankDetailsList.get(position).getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body() == null) {
                            showError(response);
                            return;
                        }
                        try {
                            ApplicationConstant.DisplayMessageDialog(Payment_Request.this, "Response", response.body().string());
                            // The fields are cleared only after the body has been read and shown;
                            // if reading throws, they keep what the user typed.
                            mEditAmount.setText("");
                            mEditRefNo.setText("");
                            mEditRemarks.setText("");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(Payment_Request.this, "Response", String.valueOf(t.getMessage()));
                    }
                });
    }

    private void getRequestorList() {
        // Using Locale.US keeps ASCII digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // "to" is formatted before add changes the calendar in place. "from" is then 30 days
        // earlier, and Calendar rolls back across month and year ends, so the 10th of a month
        // gives a day in the previous month.
        String to = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        String from = format.format(calendar.getTime());

        service.getPaymentRequestorList(userName, password, from, to).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Built fresh on each call. If a JSON error occurs partway through the array, the
                // rows read so far are still shown.
                List<PaymentRequestHistoryData> requests = new ArrayList<>();
                if (response.body() != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PaymentRequestHistoryData data = new PaymentRequestHistoryData();
                            // optString returns an empty string for a missing key, so a partial
                            // object still yields a row.
                            data.setID(jsonObject.optString("Id"));
                            data.setAmount(jsonObject.optString("Amount"));
                            data.setStatus(jsonObject.optString("Status"));
                            data.setDateAdded(jsonObject.optString("DateAdded"));
                            data.setRPCode(jsonObject.optString("RPCode"));
                            data.setUsername(jsonObject.optString("Username"));
                            requests.add(data);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The empty notice shows whenever no rows arrived: a null body, a failure on the
                // first item or an empty array.
                mTextNoRequests.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
                mRecyclerRequestors.setAdapter(new PaymentAcceptHistoryRecyclerAdapter(Payment_Request.this, requests, Payment_Request.this));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the empty notice is shown; the previous list adapter
                // is left in place.
                mTextNoRequests.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the dialog fragment can be
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentAcceptEvent(PaymentAcceptEvent event) {
        // This activity implements AcceptRejectDialogFragment.OnClick, and its onSelectedString
        // below receives the user's choice.
        AcceptRejectDialogFragment.newInstance(event.getUserName(), event.getUserID())
                .show(getSupportFragmentManager(), "AcceptReject");
    }

    @Override
    public void onSelectedString(String id, String name, boolean isAccept) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service.PayRequestor(userName, password, id, isAccept).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() == null) {
                    showError(response);
                    return;
                }
                try {
                    ApplicationConstant.DisplayMessageDialog(Payment_Request.this, "Response", response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The list is reloaded after any non-null reply, even when reading the body
                // failed, so the handled request's new status shows. An error reply or a network
                // failure does not reload it.
                getRequestorList();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(Payment_Request.this, "Response", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Shared by the calls in this screen. It prefers "Message" from a JSON error body and
     * otherwise keeps the HTTP status message. A missing error body raises NullPointerException,
     * and a body that is not JSON raises JSONException; both are caught, so the status message is
     * shown.
     */
    private void showError(Response<ResponseBody> response) {
        String message = response.message();
        try {
            message = new JSONObject(response.errorBody().string()).optString("Message", message);
        } catch (IOException | JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        ApplicationConstant.DisplayMessageDialog(this, "Response", message);
    }
}
