/*
 * Shows the DTH plans of one operator in a list. When its view is created, it fetches the plans
 * from the server with the stored user name and password and fills a RecyclerView through
 * DTHRechargePlansRecyclerAdapter. The operator comes from the fragment argument "operator", so
 * the host must set arguments before the fragment is shown. The request runs asynchronously. Its
 * callback hides the progress bar and dialog, then shows either the adapter or the "Record Not
 * Found" empty view; on a network failure it shows a message dialog with the error text instead.
 */
package com.belnodex.paytech.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.plan.DTHRechargePlansRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.DthPlanResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DTHPlanFragment extends Fragment {

    /**
     * Replaced by a new adapter each time a reply with plans arrives.
     */
    DTHRechargePlansRecyclerAdapter dthRechargePlansRecyclerAdapter;
    Context mContext;
    private TextView mEmpty_view, mPlanNotes;
    private RecyclerView mMy_recycler_view;
    ServiceCallApi service;
    private ProgressBar mRegistrationProgressBar;
    private LinearLayoutManager mLayoutManager;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment; the
     * operator therefore travels in arguments, not in a constructor.
     */
    public DTHPlanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) view.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) view.findViewById(R.id.empty_view);
        // The request is queued before the layout manager is set below. This works because
        // Retrofit on Android delivers the callback on the main thread, and that can only happen
        // after bindViews returns.
        CallWebService(getArguments().getString("operator"));
        mPlanNotes = (TextView) view.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    private void CallWebService(String operator) {
        ApplicationConstant.hideKeypad(getActivity());
        // A non-cancelable "Please wait..." dialog blocks input until one of the two callbacks
        // dismisses it.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials are read from default shared preferences; if none were saved, empty strings
        // are sent.
        Call<DthPlanResponse> call = service.getDTHPlan(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""), operator);
        call.enqueue(new Callback<DthPlanResponse>() {
            @Override
            public void onResponse(Call<DthPlanResponse> call, Response<DthPlanResponse> response) {
                // The progress bar is hidden whatever the outcome, before the reply is inspected.
                mRegistrationProgressBar.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DthPlanResponse object = response.body();
                // Each level is null-checked, so a missing body, null records, null plan list or
                // empty plan list all fall to the empty view instead of throwing.
                if (object != null && object.getRecords() != null
                        && object.getRecords().getPlan() != null && object.getRecords().getPlan().size() > 0) {
                    mEmpty_view.setVisibility(View.GONE);
                    // The adapter is built from the plan list of this reply only.
                    dthRechargePlansRecyclerAdapter = new DTHRechargePlansRecyclerAdapter(getActivity(), object.getRecords().getPlan());
                    mMy_recycler_view.setAdapter(dthRechargePlansRecyclerAdapter);
                } else {
                    mEmpty_view.setVisibility(View.VISIBLE);
                    mEmpty_view.setText("Record Not Found");
                }
            }

            @Override
            public void onFailure(Call<DthPlanResponse> call, Throwable t) {
                mRegistrationProgressBar.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On failure, the throwable's message is shown in a dialog, and the empty view is
                // left as the layout set it.
                ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", t.getMessage());
            }
        });
    }
}
