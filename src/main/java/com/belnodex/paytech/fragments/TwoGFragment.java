/*
 * Loads the recharge plans for the circle and operator named in the fragment arguments, keeps only
 * the "2G Data" plans and lists them. onCreateView inflates the layout, and bindViews looks up the
 * views, starts the plan search, shows the plan notes and gives the list a vertical layout with
 * dividers. The callback passed in CallWebService replaces the data list with the filtered plans
 * and sets a new adapter. It shows "No plans found" for an empty result, a non-"Success" status,
 * an invalid reply or a failure, and hides the progress bar on every one of these paths.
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

public class TwoGFragment extends Fragment {
    private RecyclerView mMy_recycler_view;

    RestServiceRechargePlans restServiceRechargePlans = new RestServiceRechargePlans();
    private List<PlansDatum> data;
    private LinearLayoutManager mLayoutManager;
    RechargePlansRecyclerAdapter rechargePlansRecyclerAdapter;
    Context mContext;

    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view;

    private TextView mPlanNotes;

    /**
     * Starts with an empty list so data is never null before a response arrives.
     */
    public TwoGFragment(){
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        mContext = getActivity();

        mMy_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar)view. findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) view.findViewById(R.id.empty_view);

        // The callback writes to the recycler view, the empty view and the progress bar, so those
        // lookups have to come before this call. The arguments must hold "circleName" and
        // "operator".
        CallWebService(getArguments().getString("circleName"),getArguments().getString("operator") );

        mPlanNotes = (TextView) view.findViewById(R.id.planNotes);
        mPlanNotes.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the markup stored in the notes string resource instead of showing
        // its tags.
        mPlanNotes.setText(Html.fromHtml( getActivity().getResources().getString(R.string.rechargePlanNotes)));


        mLayoutManager = new LinearLayoutManager(getActivity());
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

    }

    private void CallWebService(String circleName, String operator){
       restServiceRechargePlans.searchRechargePlans(circleName, operator, new RestCallback<RechargePlans>() {
           @Override
           public void success(RechargePlans rechargePlansByOperatorResponse) {
               // The check is case-sensitive, so a status of "success" takes the else branch and
               // shows the empty message.
               if (rechargePlansByOperatorResponse.getResult().getStatus().equals("Success"))
               {
                    data = rechargePlansByOperatorResponse.getResult().getData();
                  // The filtered list replaces the full response list, so the adapter only ever
                  // sees the "2G Data" subset.
                  data = ListViewDataFilter.filterByRecharegePlans(data, "2G Data");
                   rechargePlansRecyclerAdapter = new RechargePlansRecyclerAdapter(getActivity(), data);
                   mMy_recycler_view.setAdapter(rechargePlansRecyclerAdapter);
                   // The adapter is set even when the list is empty, which clears any earlier rows
                   // before the empty message is shown.
                   if (data.isEmpty()) {
                       mEmpty_view.setVisibility(View.VISIBLE);
                       mEmpty_view.setText("No plans found");
                   }
               } else
               {
                   mEmpty_view.setVisibility(View.VISIBLE);
                   mEmpty_view.setText("No plans found");
               }
               mRegistrationProgressBar.setVisibility(View.GONE);

           }

           @Override
           public void invalid() {
               mRegistrationProgressBar.setVisibility(View.GONE);
               mEmpty_view.setVisibility(View.VISIBLE);
               mEmpty_view.setText("No plans found");
           }

           @Override
           public void failure(String message) {
               mRegistrationProgressBar.setVisibility(View.GONE);
               mEmpty_view.setVisibility(View.VISIBLE);
               mEmpty_view.setText("No plans found");
           }
       });
    }

}
