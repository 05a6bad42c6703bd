/*
 * Shows the SMS recharge plans for a circle and operator taken from the fragment's arguments, in a
 * RecyclerView. When the view is created, bindViews reads the two arguments and enqueues one
 * Retrofit request with the stored user name and password, then sets up the plan notes and the
 * list. The callback later places the response's SMS plans into a new adapter. A progress dialog
 * covers the request and is dismissed on every callback path. An empty SMS list, a missing body
 * and a network failure are each reported in a message dialog; the empty view is not used.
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
import com.belnodex.paytech.adapter.plan.SMSRechargePlansRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.MobilePlanResponse;
import com.belnodex.paytech.pojo.plans.PlansDatum;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.RestServiceRechargePlans;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSFragment extends Fragment {

    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view, mPlanNotes;
    Context mContext;
    private LinearLayoutManager mLayoutManager;
    RestServiceRechargePlans restServiceRechargePlans = new RestServiceRechargePlans();
    SMSRechargePlansRecyclerAdapter rechargePlansRecyclerAdapter;
    private List<PlansDatum> data = new ArrayList<PlansDatum>();
    ServiceCallApi service;
    PrefUtils prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order_history layout supplies the list, spinner, empty view and notes that bindViews
        // looks up; attachToRoot is false because the fragment manager adds the returned view to
        // the container itself.
        final View parentView = inflater.inflate(R.layout.order_history, container, false);
        bindViews(parentView);


        return parentView;
    }

    private void bindViews(View parentView) {

        // This must be set before CallWebService runs, because that method builds the dialog and
        // reads preferences through mContext.
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) parentView.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) parentView.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) parentView.findViewById(R.id.empty_view);

        // The fragment needs an arguments bundle holding "circleName" and "operator"; if
        // getArguments() returns null, this line throws. The request is only enqueued here, and
        // Retrofit on Android delivers its callback on the main thread, so the layout manager
        // below is in place before the adapter is set.
        CallWebService(getArguments().getString("circleName"), getArguments().getString("operator"));


        mPlanNotes = (TextView) parentView.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);

        // Html.fromHtml renders the markup in the rechargePlanNotes resource as formatting instead
        // of literal tags.
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

    }

    private void CallWebService(String CircleName, String Operator) {
        ApplicationConstant.hideKeypad(getActivity());
        // The dialog sits in a one-element final array so the anonymous callback can reach it.
        final ProgressDialog[] progressDialog = {CustomProgressDialog.ctor(mContext)};
        progressDialog[0].show();
        ApplicationConstant.hideKeypad(getActivity());
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials come from preferences under "userName" and "password" and default to empty
        // strings; enqueue returns at once.
        service.getPlan(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                CircleName,
                Operator)
                .enqueue(new Callback<MobilePlanResponse>() {
                    @Override
                    public void onResponse(Call<MobilePlanResponse> call, Response<MobilePlanResponse> response) {

                        // The layout's spinner is hidden on any response, and onFailure hides it
                        // as well.
                        mRegistrationProgressBar.setVisibility(View.GONE);

                        // Once the dialog is dismissed here, the later isShowing checks in this
                        // method find it closed and do nothing.
                        if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                            progressDialog[0].dismiss();
                        }
                        if (response != null) {
                            // Retrofit gives a null body for an unsuccessful HTTP status, and that
                            // case reaches the "An error has occurred" dialog.
                            MobilePlanResponse mbpResponse = response.body();

                            System.out.println(" Wallet Transfer Response : " + mbpResponse);
                            if (mbpResponse != null) {


                                // Only the SMS list under records is shown. A size of 0 shows
                                // "Record Not Found" and attaches no adapter.
                                if (mbpResponse.getRecords().getSMS().size() > 0) {
                                    rechargePlansRecyclerAdapter = new SMSRechargePlansRecyclerAdapter(getActivity(), mbpResponse.getRecords().getSMS());
                                    mMy_recycler_view.setAdapter(rechargePlansRecyclerAdapter);
                                } else {
                                    ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", "Record Not Found");

                                }
                            } else {
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", "An error has occurred");

                            }
                            if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                                progressDialog[0].dismiss();
                            }
                        } else {
                            if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                                progressDialog[0].dismiss();

                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<MobilePlanResponse> call, Throwable t) {
                        mRegistrationProgressBar.setVisibility(View.GONE);
                        if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                            progressDialog[0].dismiss();

                        }
                        // The throwable's own message becomes the dialog text.
                        ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", t.getMessage());
                    }
                });


    }
}
