/*
 * Lets the user type an ID and sends it, with the stored credentials, to a recharge-history
 * lookup, then lists the matching records. bindViews repurposes the shared transaction_history
 * layout: the date field becomes a plain text input, the export button and spinner are hidden, and
 * the search label starts the lookup. onClick checks the input and calls getRechargeHistory. Its
 * Retrofit callback reads the raw body as a JSON array, refills rechargeHistoryList and attaches a
 * new adapter. The list field persists across searches and is emptied at the start of each parse.
 */
package com.belnodex.paytech.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.TransactionHistoryRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.recharge_history.RechargeHistory;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTransactionHistoryByIdFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view;
    Context mContext;
    private LinearLayoutManager mLayoutManager;
    ServiceCallApi service;
    PrefUtils prefs;
    /**
     * Every search reuses this list: each non-null response clears it before refilling it, and
     * each new adapter is built from it.
     */
    List<RechargeHistory> rechargeHistoryList = new ArrayList<>();
    TransactionHistoryRecyclerAdapter transactionHistoryRecyclerAdapter;
    private Button btn_export;

    private EditText mFromDate;
    private TextView mTxnSearchById;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View parentView = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(parentView);
        return parentView;
    }


    private void bindViews(View parentView) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) parentView.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) parentView.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) parentView.findViewById(R.id.empty_view);
        mFromDate = (EditText) parentView.findViewById(R.id.fromDate);
        mTxnSearchById = (TextView) parentView.findViewById(R.id.txnSearchById);
        btn_export = (Button) parentView.findViewById(R.id.btn_export);


        mLayoutManager = new LinearLayoutManager(getActivity());

        // The spinner stays hidden; a progress dialog shows progress during the request instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        btn_export.setVisibility(View.GONE);

        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // Removing the drawables and enabling touch focus turn the date field into an editable
        // text box, and onClick sends its content as the ID.
        mFromDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mTxnSearchById.setOnClickListener(this);


        mFromDate.setFocusableInTouchMode(true);
        mFromDate.setVisibility(View.VISIBLE);
        mTxnSearchById.setVisibility(View.VISIBLE);
        mFromDate.setHint("Enter Mobile Number");




    }
    private void getRechargeHistory(String txnID) {


        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        // A one-element final array lets the anonymous callback dismiss the dialog.
        final ProgressDialog[] progressDialog = {CustomProgressDialog.ctor(mContext)};
        progressDialog[0].show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials come from preferences under "userName" and "password" and default to empty
        // strings; the call is asynchronous.
        service.getRechargeHistoryByID(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                txnID).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body means an unsuccessful HTTP status. That path only closes the
                        // dialog and tells the user nothing.
                        if (response != null && response.body() != null) {
                            try {
                                if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                                    progressDialog[0].dismiss();
                                }
                                // OkHttp's string() consumes the body, so it can be read only
                                // once. A read error goes to the IOException branch, and by then
                                // the dialog is already closed.
                                String result = response.body().string();
                                if (result != null) {
                                    // The list is emptied before parsing, so rows from an earlier
                                    // search never mix with this one.
                                    rechargeHistoryList.clear();
                                    if (transactionHistoryRecyclerAdapter != null) {
                                        transactionHistoryRecyclerAdapter.notifyDataSetChanged();
                                    }

                                    // The body must be a JSON array of objects, and each object
                                    // needs all twelve keys. getString throws on a missing key,
                                    // which stops the loop and leaves the rows added so far in the
                                    // list. For example, an array of two complete objects yields
                                    // two RechargeHistory items.
                                    JSONArray jsonArray = new JSONArray(result);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        RechargeHistory rechargeHistory = new RechargeHistory();
                                        rechargeHistory.setId(jsonObject.getString("Id"));
                                        rechargeHistory.setNumber(jsonObject.getString("Number"));
                                        rechargeHistory.setRPCode(jsonObject.getString("RPCode"));
                                        rechargeHistory.setUsername(jsonObject.getString("Username"));
                                        rechargeHistory.setOperator(jsonObject.getString("Operator"));
                                        rechargeHistory.setAmount(jsonObject.getString("Amount"));
                                        rechargeHistory.setStatus(jsonObject.getString("Status"));
                                        rechargeHistory.setRechargeMode(jsonObject.getString("RechargeMode"));
                                        rechargeHistory.setRechargeDate(jsonObject.getString("RechargeDate"));
                                        rechargeHistory.setBalance(jsonObject.getString("Balance"));
                                        rechargeHistory.setCost(jsonObject.getString("Cost"));
                                        rechargeHistory.setOPTID(jsonObject.getString("OPTID"));
                                        rechargeHistoryList.add(rechargeHistory);
                                    }

                                    // An empty array ("[]") leaves the list empty, attaches
                                    // nothing and shows no message. Otherwise a fresh adapter is
                                    // attached on every search.
                                    if (rechargeHistoryList.size() > 0) {
                                        mMy_recycler_view.setVisibility(View.VISIBLE);
                                        transactionHistoryRecyclerAdapter = new TransactionHistoryRecyclerAdapter(mContext, rechargeHistoryList, getActivity());

                                        mMy_recycler_view.setAdapter(transactionHistoryRecyclerAdapter);


                                    }

                                }
                            } catch (IOException e) {
                                // The dialog is already dismissed at this point, so a read error
                                // only prints the stack trace.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The list may now hold a partial parse, so the adapter from an
                                // earlier search, if there is one, is told to refresh before the
                                // toast appears.
                                if (transactionHistoryRecyclerAdapter != null) {
                                    transactionHistoryRecyclerAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(mContext, "Unable to load history", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                                progressDialog[0].dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the dialog closes and the user is told.
                        if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                            progressDialog[0].dismiss();
                        }
                        Toast.makeText(mContext, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txnSearchById:
                // Input is trimmed, so "  123 " is sent as "123". Whitespace-only input counts as
                // empty and only sets the field error.
                if (TextUtils.isEmpty(mFromDate.getText().toString().trim())) {

                    mFromDate.setError("Enter Trxn ID");
                } else {
                    mFromDate.setError(null);

                    getRechargeHistory(mFromDate.getText().toString().trim());
                }
                break;
        }
    }
}
