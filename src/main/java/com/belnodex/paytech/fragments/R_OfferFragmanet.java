/*
 * Fetches the offer plans for one mobile number and operator and lists them, or shows "Record Not
 * Found" when none come back. The number and operator come from the fragment arguments, and
 * bindViews starts the request from onCreateView. The request also sends the user name and
 * password stored in preferences. A modal progress dialog covers the call and is dismissed in both
 * the response callback and the failure callback. Results go straight from the response into a new
 * adapter on the RecyclerView.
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
import com.belnodex.paytech.adapter.plan.R_OfferRechargePlansRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.MobileROffer_Res;
import com.belnodex.paytech.pojo.plans.PlansDatum;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class R_OfferFragmanet extends Fragment {
    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view,mPlanNotes;
    private LinearLayoutManager mLayoutManager;
    Context mContext;
    private List<PlansDatum> data = new ArrayList<>();
    PrefUtils prefs;
    R_OfferRechargePlansRecyclerAdapter rechargePlansRecyclerAdapter;
    ServiceCallApi service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared order_history layout supplies the list, the progress bar, the empty-state
        // text and the notes text that bindViews looks up.
        View v = inflater.inflate(R.layout.order_history, container, false);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) v.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) v.findViewById(R.id.empty_view);
        // getArguments() must be non-null here. A missing key gives null from getString, and that
        // null is passed into the request as it is.
        String mobileNumber = getArguments().getString("MNumber");
        String Operator = getArguments().getString("operator");
        // The inline progress bar stays hidden because the progress dialog in CallWebService is
        // the loading indicator for this screen.
        mRegistrationProgressBar.setVisibility(View.GONE);
        CallWebService(mobileNumber,Operator);
        mPlanNotes = (TextView) v.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);
        // Html.fromHtml renders markup held in the rechargePlanNotes string resource, so the notes
        // can carry formatting.
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }


    private void CallWebService(String MNumber,String operator) {
        ApplicationConstant.hideKeypad(getActivity());
        // The dialog is created against the activity context saved in bindViews and stays up until
        // one of the callbacks dismisses it.
        final ProgressDialog progDailog = CustomProgressDialog.ctor(mContext);
        progDailog.show();
        ApplicationConstant.hideKeypad(getActivity());
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials are read from preferences on each call; an unsaved value is sent as an empty
        // string.
        Call<MobileROffer_Res> mService = service.getRoffer_Plan(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),MNumber,operator);
        mService.enqueue(new Callback<MobileROffer_Res>() {
            @Override
            public void onResponse(Call<MobileROffer_Res> call, Response<MobileROffer_Res> response) {
                // Dismissing first means no later branch, including the error dialog, is shown
                // beneath the spinner.
                if (progDailog != null && progDailog.isShowing()) {
                    progDailog.dismiss();
                }
                if(response!=null){
                    MobileROffer_Res res=response.body();
                    System.out.println(" Wallet Transfer Response : "+res);
                    if(res!=null){

                        // Two outcomes share the same message: a null records list and an empty
                        // one both show "Record Not Found". Only a list with at least one entry
                        // replaces the adapter.
                        if(res.getRecords()==null){
                            mEmpty_view.setVisibility(View.VISIBLE);
                            mEmpty_view.setText("Record Not Found");
                        }else if(res.getRecords()!=null ){
                            if(res.getRecords().size()>0){
                                mEmpty_view.setVisibility(View.GONE);
                                // The adapter is built from the response's own list, so each
                                // successful call swaps in a fresh adapter rather than updating an
                                // existing one.
                                rechargePlansRecyclerAdapter = new R_OfferRechargePlansRecyclerAdapter(R_OfferFragmanet.this.getActivity(), res.getRecords());
                                mMy_recycler_view.setAdapter(rechargePlansRecyclerAdapter);

                            } else{
                                mEmpty_view.setVisibility(View.VISIBLE);
                                mEmpty_view.setText("Record Not Found");
                            }
                        }
                    }else{
                        // Retrofit gives a null body for non-2xx responses and for empty bodies,
                        // and that case lands here with a generic error dialog.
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
            public void onFailure(Call<MobileROffer_Res> call, Throwable t) {
                if (progDailog != null && progDailog.isShowing()) {
                    progDailog.dismiss();
                }
                // onFailure covers network errors and errors while converting the response; the
                // throwable's own message is shown to the user.
                ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", t.getMessage());

            }
        });

    }




}
