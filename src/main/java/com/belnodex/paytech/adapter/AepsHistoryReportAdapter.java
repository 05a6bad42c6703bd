/*
 * Renders AEPS history records as rows of captioned text in a RecyclerView, one AepsHistory per
 * row. filter swaps the whole list that is shown. Binding calls toString on rechargeMode, amount,
 * operator, number and id. Those values must be non-null, and all but amount are trimmed.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.AepsHistory;

import java.util.List;

public class AepsHistoryReportAdapter extends RecyclerView.Adapter<AepsHistoryReportAdapter.MyViewHolder> {
    PrefUtils prefs;
    List<AepsHistory> aepsHistoryList;
    private Context mContext;
    Activity mActivity;

    public AepsHistoryReportAdapter(Context mContext, List<AepsHistory> data, FragmentActivity activity) {
        aepsHistoryList = data;
        this.mContext = mContext;
        mActivity = activity;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TextDate,TextId,TextNumber,TextOperator,TextRechargeMode,TextAmount,TextStatus;

        public MyViewHolder(View view) {
            super(view);


            TextDate =(TextView)view.findViewById(R.id.TextDate);
            TextId =(TextView)view.findViewById(R.id.TextId);
            TextNumber =(TextView)view.findViewById(R.id.TextNumber);
            TextOperator =(TextView)view.findViewById(R.id.TextOperator);
            TextRechargeMode =(TextView)view.findViewById(R.id.TextRechargeMode);
            TextAmount =(TextView)view.findViewById(R.id.TextAmount);
            TextStatus =(TextView)view.findViewById(R.id.TextStatus);




        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_aepss, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

       AepsHistory aepsHistory = aepsHistoryList.get(position);

        // Each value is prefixed with a caption, for example "Status : " followed by the status.
        holder.TextRechargeMode.setText("Recharge Mode : "+aepsHistory.getRechargeMode().toString().trim());
        holder.TextStatus.setText("Status : "+aepsHistory.getStatus());
        holder.TextDate.setText("Date : "+aepsHistory.getRechargeDate());
        // The amount line puts the string resource Rs and a space before the amount.
        holder.TextAmount.setText("Amount : "+mContext.getResources().getString(R.string.Rs)+" "+ aepsHistory.getAmount().toString());

        holder.TextOperator.setText("Operator : " + aepsHistory.getOperator().toString().trim());

        holder.TextNumber.setText("Number : " + aepsHistory.getNumber().toString().trim());


        holder.TextId.setText("ID : "+aepsHistory.getId().toString().trim() );

    }

    @Override
    public int getItemCount() {
        return aepsHistoryList.size();
    }

    /**
     * Shows the given list object itself, with no copy, in place of the current one. Every row is
     * then rebound, so a later change to that list shows up on the next bind.
     */
    public void filter(List<AepsHistory> filteredList) {
        aepsHistoryList = filteredList;
        // notify the adapter
        notifyDataSetChanged();
    }
}
