/*
 * Loads recharge plans for a circle and operator taken from the fragment arguments, keeps only the
 * entries that ListViewDataFilter matches for "Roaming", and lists them. The request goes through
 * RestServiceRechargePlans, whose callback has three outcomes: success, invalid and failure. A
 * non-"Success" status, an empty filtered list, an invalid response and a failure all show "No
 * plans found". The inline progress bar is hidden in all three callbacks.
 */
package com.belnodex.paytech.fragments;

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
import com.belnodex.paytech.adapter.RechargePlansRecyclerAdapter;
import com.belnodex.paytech.pojo.plans.PlansDatum;
import com.belnodex.paytech.pojo.plans.RechargePlans;
import com.belnodex.paytech.utils.ListViewDataFilter;
import com.belnodex.paytech.utils.RestCallback;
import com.belnodex.paytech.utils.RestServiceRechargePlans;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RomingFragment extends Fragment {
    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view,mPlanNotes;
    private LinearLayoutManager mLayoutManager;
    Context mContext;
    private List<PlansDatum> data = new ArrayList<>();
    /**
     * One plan service instance per fragment, created with the fragment and reused by
     * CallWebService.
     */
    RestServiceRechargePlans restServiceRechargePlans=new RestServiceRechargePlans();
    RechargePlansRecyclerAdapter rechargePlansRecyclerAdapter;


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
        // The arguments must contain "circleName" and "operator"; missing keys give null, which is
        // passed on to the search.
        CallWebService(getArguments().getString("circleName"),getArguments().getString("operator"));
        mPlanNotes = (TextView) v.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    private void CallWebService(String circleName, String operator) {
        restServiceRechargePlans.searchRechargePlans(circleName, operator, new RestCallback<RechargePlans>() {
            @Override
            public void success(RechargePlans rechargePlansByOperatorResponse) {
                // The status must equal "Success" exactly, case included; any other value, such as
                // "success", goes to the else branch.
                if (rechargePlansByOperatorResponse.getResult().getStatus().equals("Success")) {
                    data = rechargePlansByOperatorResponse.getResult().getData();
                    // The full plan list is replaced by its "Roaming" subset, so the data field
                    // holds only what the adapter shows.
                    data = ListViewDataFilter.filterByRecharegePlans(data, "Roaming");
                    // The adapter is set even for an empty result, which clears any earlier rows
                    // before the empty message appears.
                    rechargePlansRecyclerAdapter = new RechargePlansRecyclerAdapter(RomingFragment.this.getActivity(), data);
                    mMy_recycler_view.setAdapter(rechargePlansRecyclerAdapter);
                    if (data.isEmpty()) {
                        mEmpty_view.setVisibility(View.VISIBLE);
                        mEmpty_view.setText("No plans found");
                    }
                } else {
                    mEmpty_view.setVisibility(View.VISIBLE);
                    mEmpty_view.setText("No plans found");
                }
                // bindViews never hides the progress bar, so it stays visible until the search
                // succeeds, is invalid or fails.
                mRegistrationProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void invalid() {
                // invalid and failure end the same way as an unsuccessful status; the failure's
                // errorMsg is not shown.
                mRegistrationProgressBar.setVisibility(View.GONE);
                mEmpty_view.setVisibility(View.VISIBLE);
                mEmpty_view.setText("No plans found");
            }

            @Override
            public void failure(String errorMsg) {
                mRegistrationProgressBar.setVisibility(View.GONE);
                mEmpty_view.setVisibility(View.VISIBLE);
                mEmpty_view.setText("No plans found");

            }
        });
    }


}
