/*
 * Fetches the complete plan set for a circle and operator through the Retrofit getPlan call and
 * lists only its roaming section. The request sends the user name and password stored in
 * preferences along with the circle and operator taken from the fragment arguments. A modal
 * progress dialog covers the call, and both callbacks dismiss it and hide the inline progress bar.
 * Results go from the response's roaming list straight into a new
 * RomingRechargePlansRecyclerAdapter. An empty list, a missing body and a failure are reported in
 * message dialogs rather than in the empty-state view.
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
import com.belnodex.paytech.adapter.plan.RomingRechargePlansRecyclerAdapter;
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

public class RommingFragment extends Fragment {
    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view,mPlanNotes;
    private LinearLayoutManager mLayoutManager;
    Context mContext;
    private List<PlansDatum> data = new ArrayList<>();
    RestServiceRechargePlans restServiceRechargePlans=new RestServiceRechargePlans();
    PrefUtils prefs;
    RomingRechargePlansRecyclerAdapter rechargePlansRecyclerAdapter;
    ServiceCallApi service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.order_history, container, false);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) v.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) v.findViewById(R.id.empty_view);
        // The arguments must hold "circleName" and "operator"; a missing key gives null, which is
        // passed into the request.
        CallWebService(getArguments().getString("circleName"),getArguments().getString("operator"));
        mPlanNotes = (TextView) v.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);
        // Html.fromHtml renders markup from the rechargePlanNotes string resource.
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }


    private void CallWebService(String circle, String operator) {
        ApplicationConstant.hideKeypad(getActivity());
        // The dialog uses the activity context saved in bindViews and stays up until a callback
        // dismisses it.
        final ProgressDialog progDailog = CustomProgressDialog.ctor(mContext);
        progDailog.show();
        ApplicationConstant.hideKeypad(getActivity());
        // A new service proxy is created on each call, and the field keeps the most recent one.
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Unsaved credentials are sent as empty strings.
        Call<MobilePlanResponse> mService = service.getPlan(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),circle,operator);
        mService.enqueue(new Callback<MobilePlanResponse>() {
            @Override
            public void onResponse(Call<MobilePlanResponse> call, Response<MobilePlanResponse> response) {
                // The inline progress bar is hidden first, so a response of any kind leaves only
                // the list or a message dialog on screen.
                mRegistrationProgressBar.setVisibility(View.GONE);
                if (progDailog != null && progDailog.isShowing()) {
                    progDailog.dismiss();
                }
                if(response!=null){
                    MobilePlanResponse planResponse=response.body();
                    if(planResponse!=null){
                        // getRecords() is dereferenced without a check. A null roaming list shows
                        // neither rows nor a message, while a non-null empty list shows the
                        // "Record Not Found" dialog.
                        if(planResponse.getRecords().getRomaing()!=null ){
                            if(planResponse.getRecords().getRomaing().size()>0){
                                // The adapter takes the response's roaming list directly; the data
                                // field is not filled.
                                rechargePlansRecyclerAdapter = new RomingRechargePlansRecyclerAdapter(RommingFragment.this.getActivity(), planResponse.getRecords().getRomaing());
                                mMy_recycler_view.setAdapter(rechargePlansRecyclerAdapter);

                            } else{
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", "Record Not Found");
                            }
                        }
                    }else{
                        // A null body, which Retrofit gives for non-2xx responses, shows a generic
                        // error dialog.
                        ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", "An error has occurred");
                    }
                    if (progDailog != null && progDailog.isShowing()) {
                        progDailog.dismiss();
                    }
                } else{
                    if (progDailog != null && progDailog.isShowing()) {
                        progDailog.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<MobilePlanResponse> call, Throwable t) {
                mRegistrationProgressBar.setVisibility(View.GONE);
                if (progDailog != null && progDailog.isShowing()) {
                    progDailog.dismiss();
                }
                // Network and conversion errors show the throwable's message in a dialog.
                ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", t.getMessage());

            }
        });

    }




}
