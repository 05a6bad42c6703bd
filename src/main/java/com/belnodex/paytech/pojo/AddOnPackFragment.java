/*
 * Shows a list of add-on packs for the operator code passed in the fragment arguments. When the
 * view is created, bindViews looks up the views and starts an asynchronous Retrofit call with the
 * stored user name, password and operator. The callback then either hands the Add_On_Pack list to
 * a recycler adapter or writes a message into the empty view. A progress dialog stays up while the
 * request runs and is dismissed on success and on failure, and the inline progress bar is hidden
 * in both cases.
 */
package com.belnodex.paytech.pojo;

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
import com.belnodex.paytech.adapter.plan.DTHRechargeAddOnPack_RecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.plans.PlansDatum;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.RestServiceRechargePlans;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOnPackFragment extends Fragment {

        DTHRechargeAddOnPack_RecyclerAdapter dthRechargePlansRecyclerAdapter;
        RestServiceRechargePlans restServiceRechargePlans = new RestServiceRechargePlans();
        Context mContext;
        private TextView mEmpty_view, mPlanNotes;

        private RecyclerView mMy_recycler_view;
        PrefUtils prefs;

        ServiceCallApi service;
        private ProgressBar mRegistrationProgressBar;
        private LinearLayoutManager mLayoutManager;
        private List<PlansDatum> data = new ArrayList<>();

        public AddOnPackFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The order_history layout supplies the recycler view, progress bar, empty view and
            // planNotes text that bindViews looks up.
            View view = inflater.inflate(R.layout.order_history, container, false);
            bindViews(view);
            return view;
        }

    private void bindViews(View view) {
        // mContext has to be set before CallWebService runs, because the progress dialog and the
        // preference reads use it.
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) view.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) view.findViewById(R.id.empty_view);

        // getArguments() is used without a check, so the fragment must be given an arguments
        // Bundle; if the "operator" entry is missing, null is passed on to the request.
        String operator = getArguments().getString("operator");
        // The request starts before the layout manager is set; Retrofit delivers the callback
        // later on the main thread, after bindViews has returned.
        CallWebService(operator);
        mPlanNotes=(TextView) view.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
    }

    private void CallWebService(String operator) {

        ApplicationConstant.hideKeypad(getActivity());

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        ApplicationConstant.hideKeypad(getActivity());

        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials come from saved preferences, and each falls back to an empty string when it
        // was never stored.
        Call<DthPlanResponse> call = service.getDTHPlan(PrefUtils.getFromPrefs(mContext, "userName", ""),

                PrefUtils.getFromPrefs(mContext, "password", ""), operator);
        call.enqueue(new Callback<DthPlanResponse>() {
            @Override
            public void onResponse(Call<DthPlanResponse> call, Response<DthPlanResponse> response) {
                mRegistrationProgressBar.setVisibility(View.GONE);

                // The dialog is dismissed before the body is inspected, so the later isShowing
                // checks in this method find it already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    // body() is null for a non-successful HTTP status, and that case leads to the
                    // "Record Not Found" message.
                    DthPlanResponse planResponse = response.body();
                    System.out.println("  : " + planResponse);

                    if (planResponse != null) {
                        // A missing Add_On_Pack key leaves the list null and an empty JSON array
                        // gives an empty list; only a non-empty list reaches the adapter.
                        if (planResponse.getRecords().getAdd_On_Pack()== null) {
                            mEmpty_view.setVisibility(View.VISIBLE);
                            mEmpty_view.setText("Null");
                        } else if (planResponse.getRecords().getAdd_On_Pack().isEmpty()) {
                            mEmpty_view.setVisibility(View.VISIBLE);
                            mEmpty_view.setText("Record Not Found");
                        } else {
                            dthRechargePlansRecyclerAdapter = new DTHRechargeAddOnPack_RecyclerAdapter(getActivity(), planResponse.getRecords().getAdd_On_Pack());
                            mMy_recycler_view.setAdapter(dthRechargePlansRecyclerAdapter);
                        }

                    } else {
                        mEmpty_view.setVisibility(View.VISIBLE);
                        mEmpty_view.setText("Record Not Found");
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<DthPlanResponse> call, Throwable t) {
                // On a network or parse failure, both progress indicators are cleared and the
                // empty view shows a fixed message in place of the list.
                mRegistrationProgressBar.setVisibility(View.GONE);
                mEmpty_view.setVisibility(View.VISIBLE);
                mEmpty_view.setText("Unable to load plans");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
