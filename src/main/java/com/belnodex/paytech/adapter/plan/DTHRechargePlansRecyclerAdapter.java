/*
 * Shows DTH plans in a RecyclerView, one row per Plan, with its name, its description and four
 * prices read from the getters of the plan's getRs() result. Each price view has the row holder as
 * its click listener, so a tap ends the host screen and returns that price as text. The context
 * given to the constructor is cast to Activity on every tap, so it has to be the hosting Activity.
 */
package com.belnodex.paytech.adapter.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.pojo.Plan;
import com.belnodex.paytech.pojo.Rs;

import java.util.List;

public class DTHRechargePlansRecyclerAdapter extends RecyclerView.Adapter<DTHRechargePlansRecyclerAdapter.ViewHolder> {

    private Context mContext;
    String searchType;
    /**
     * Passed to setResult as the result code rather than used as a request code, so the caller
     * finds 200 in resultCode.
     */
    private int PLANREQUESTCODE = 200;

    List<Plan> data;

    /**
     * The list is kept by reference, so changes the caller makes to it are drawn only after a
     * notify call on this adapter.
     */
    public DTHRechargePlansRecyclerAdapter(Context aContext, List<Plan> data) {
        this.mContext = aContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_dth_recharge_plans_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The price views are filled in this order: one month, three months, six months, one
            // year. Each text is the R.string.Rs string, a space, then the value, and string
            // concatenation prints a null value as "null".
            holder.mTxtSet1monthPrice.setText(mContext.getResources().getString(R.string.Rs)+" "+data.get(position).getRs().getONE_MONTHS());
            holder.mSet2MonthPrice.setText(mContext.getResources().getString(R.string.Rs)+" "+data.get(position).getRs().getTHREE_MONTHS());
            holder.mSet3MonthPrice.setText(mContext.getResources().getString(R.string.Rs)+" "+data.get(position).getRs().getSIX_MONTHS());
            holder.mSet4MonthPrice.setText(mContext.getResources().getString(R.string.Rs)+" "+data.get(position).getRs().getONE_YEAR());
            holder.mTxtDescriptionType.setText(data.get(position).getDesc());
            holder.mTxtPlan.setText(data.get(position).getPlan_name());
	}

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTxtmonth;
        private TextView mTxtPrice;

        private TextView mTxtDescriptionType;
        private TextView mTxtPlan;

        private TextView mTxtSet1monthPrice;
        private TextView mTxt1MOnth;
        private TextView mSet2MonthPrice;
        private TextView mTxt2month;
        private TextView mSet3MonthPrice;
        private TextView mTxt3month;
        private TextView mSet4MonthPrice;
        private TextView mTxt4month;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtSet1monthPrice = itemView.findViewById(R.id.TxtSet1monthPrice);
            mTxt1MOnth = itemView.findViewById(R.id.Txt1MOnth);

            mSet2MonthPrice = itemView.findViewById(R.id.set2MonthPrice);
            mTxt2month = itemView.findViewById(R.id.Txt2month);

            mSet3MonthPrice = itemView.findViewById(R.id.set3MonthPrice);
            mTxt3month = itemView.findViewById(R.id.Txt3month);

            mSet4MonthPrice = itemView.findViewById(R.id.set4MonthPrice);
            mTxt4month = itemView.findViewById(R.id.Txt4month);

            mTxtDescriptionType = itemView.findViewById(R.id.txtDescriptionType);
            mTxtPlan = itemView.findViewById(R.id.TxtPlan);
            // Only the four price views get a listener, so tapping the plan name or the
            // description does nothing.
            mTxtSet1monthPrice.setOnClickListener(this);
            mSet2MonthPrice.setOnClickListener(this);
            mSet3MonthPrice.setOnClickListener(this);
            mSet4MonthPrice.setOnClickListener(this);
        }

        // A tapped price goes back to the recharge screen as its amount, with result code 200.
        @Override
        public void onClick(View v) {
            // The position is read at tap time from getAdapterPosition instead of being captured
            // in onBindViewHolder, so a holder reused for another row returns that row's prices.
            Rs rs = data.get(getAdapterPosition()).getRs();
            // Any view other than the first three falls through to the one-year price, and only
            // four views register this listener, so that branch is the fourth price view.
            Object price = v == mTxtSet1monthPrice ? rs.getONE_MONTHS() : v == mSet2MonthPrice ? rs.getTHREE_MONTHS()
                    : v == mSet3MonthPrice ? rs.getSIX_MONTHS() : rs.getONE_YEAR();
            Intent intent = new Intent();
            // String.valueOf turns the price into text, so a null price is sent as the string
            // "null" under the "Amount" key.
            intent.putExtra("Amount", String.valueOf(price));
            ((Activity) mContext).setResult(PLANREQUESTCODE, intent);
            ((Activity) mContext).finish();
        }

    }
}
