/*
 * Loads the signed-in user's commission records from a web service and shows them as a list inside
 * a fragment. onCreateView inflates the layout and passes it to bindViews, which wires the
 * RecyclerView and starts the request. The asynchronous Retrofit callback refills the shared
 * newList, toggles the empty-state text and installs a new adapter. A progress dialog covers the
 * request and is dismissed on success and on failure.
 */
package com.belnodex.paytech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.CommissionReportRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.commission_history.CommissionData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionReportFragment extends Fragment {

    Context mContext;
    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout mUserSearchlayout;
    private View mLineView;
    private EditText mEditTextFromDate, mEditTextToDate;
    private TextView mEmpty_view;
    CommissionReportRecyclerAdapter commissionReportRecyclerAdapter;
    PrefUtils prefs;
    Calendar myCalendar = Calendar.getInstance();
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();

    /**
     * Shared across reloads and handed to the adapter; it is cleared before each fill, so a
     * repeated request replaces the entries rather than appending to them.
     */
    List<CommissionData> newList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.operator_commission_report, container, false);

        bindViews(rootview);//view binding

        return rootview;
    }


    private void bindViews(View v) {


        mContext = getActivity();

        mMy_recycler_view = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mUserSearchlayout = (LinearLayout) v.findViewById(R.id.userSearchlayout);
        mEmpty_view = (TextView) v.findViewById(R.id.empty_view);

        // A vertical linear layout with a divider decoration gives one row per commission record.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // The search layout is forced visible, whatever its visibility in the XML.
        mUserSearchlayout.setVisibility(View.VISIBLE);


        // Runs on every onCreateView; the commission list has no date range, so the arguments
        // stay empty.
        getCommissionReport("","",0);

    }

    private void getCommissionReport(final String fromDate, final String toDate, final int len) {

        // The dialog is built on getActivity(), so this must run while the fragment is attached,
        // as it does from onCreateView. The user's operator-wise surcharge and commission fill the
        // list; the dialog closes on either reply.
        final CustomProgressDialog dialog = new CustomProgressDialog(getActivity());
        dialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The stored user name and password fall back to empty strings when absent, and those
        // empty values are still sent. The call is queued, so bindViews returns before any data
        // arrives.
        service.getCommissionReport(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", "")).enqueue(new Callback<List<CommissionData>>() {
            @Override
            public void onResponse(Call<List<CommissionData>> call, Response<List<CommissionData>> response) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                newList.clear();
                // Retrofit leaves the body null on a non-success reply, such as a 500 status. The
                // list then stays empty and the empty view is shown instead of rows.
                if (response.body() != null) {
                    newList.addAll(response.body());
                }
                mEmpty_view.setVisibility(newList.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter is built on every reply rather than notifying the old one.
                commissionReportRecyclerAdapter = new CommissionReportRecyclerAdapter(mContext, newList);
                mMy_recycler_view.setAdapter(commissionReportRecyclerAdapter);
            }

            @Override
            public void onFailure(Call<List<CommissionData>> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On a network failure the list and the empty view keep whatever state the
                // previous reply left them in.
                Toast.makeText(mContext, "Could not load commission report. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }


}
