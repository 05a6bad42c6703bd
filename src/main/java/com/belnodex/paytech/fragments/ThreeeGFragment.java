/*
 * Shows only the "3G Data" recharge plans for the circle and operator from the fragment's
 * arguments, in a RecyclerView. bindViews starts the search through RestServiceRechargePlans, then
 * sets up the plan notes and the list's layout manager and dividers. The RestCallback's success,
 * invalid and failure paths each hide the progress bar. A status of exactly "Success" leads to
 * filtering and a new adapter. Every other outcome, and an empty 3G list, writes "No plans found"
 * into the empty view.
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

public class ThreeeGFragment extends Fragment {

    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view,mPlanNotes;
    Context mContext;
    private LinearLayoutManager mLayoutManager;
    RestServiceRechargePlans restServiceRechargePlans = new RestServiceRechargePlans();
    RechargePlansRecyclerAdapter rechargePlansRecyclerAdapter;
    private List<PlansDatum> data = new ArrayList<PlansDatum>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View parentView = inflater.inflate(R.layout.order_history, container, false);
        bindViews(parentView);


        return parentView;
    }

    private void bindViews(View parentView) {

        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) parentView.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) parentView.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) parentView.findViewById(R.id.empty_view);

        // The fragment needs an arguments bundle holding "circleName" and "operator"; if
        // getArguments() returns null, this line throws.
        CallWebService(getArguments().getString("circleName"), getArguments().getString("operator"));


        mPlanNotes = (TextView) parentView.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);

        // Html.fromHtml renders the markup in the rechargePlanNotes resource as formatting.
        mPlanNotes.setText(Html.fromHtml(getActivity().getResources().getString(R.string.rechargePlanNotes)));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

    }

    private void CallWebService(String CircleName, String Operator) {

        restServiceRechargePlans.searchRechargePlans(
                CircleName,
                Operator,
                new RestCallback<RechargePlans>() {

                    @Override
                    public void success(RechargePlans rechargePlansByOperatorResponse) {

                        // The comparison is case-sensitive: any other status shows the empty
                        // message and attaches no adapter.
                        if (rechargePlansByOperatorResponse.getResult().getStatus().equals("Success")) {

                            // The full plan list from the result is narrowed to what the filter
                            // keeps for "3G Data". If nothing matches, data is empty, and the
                            // message below appears beside an adapter with no rows.
                            data = rechargePlansByOperatorResponse.getResult().getData();
                            data = ListViewDataFilter.filterByRecharegePlans(data, "3G Data");
                            rechargePlansRecyclerAdapter = new RechargePlansRecyclerAdapter(getActivity(), data);
                            mMy_recycler_view.setAdapter(rechargePlansRecyclerAdapter);
                            if (data.isEmpty()) {
                                mEmpty_view.setVisibility(View.VISIBLE);
                                mEmpty_view.setText("No plans found");
                            }

                        } else {
                            mEmpty_view.setVisibility(View.VISIBLE);
                            mEmpty_view.setText("No plans found");
                        }

                        // The bar is hidden on both branches, after the list or message has been
                        // updated.
                        mRegistrationProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void invalid() {
                        // invalid and failure give the same message; failure's errorMessage is not
                        // displayed.
                        mRegistrationProgressBar.setVisibility(View.GONE);
                        mEmpty_view.setVisibility(View.VISIBLE);
                        mEmpty_view.setText("No plans found");
                    }

                    @Override
                    public void failure(String errorMessage) {
                        mRegistrationProgressBar.setVisibility(View.GONE);
                        mEmpty_view.setVisibility(View.VISIBLE);
                        mEmpty_view.setText("No plans found");
                    }
                });

    }
}
