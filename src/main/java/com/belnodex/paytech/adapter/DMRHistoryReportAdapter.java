/*
 * Lists DMR history records in a RecyclerView, using layout_aepss for each row. The constructor
 * keeps the caller's list by reference. onBindViewHolder takes the record at the bound position
 * and writes seven labelled fields into TextViews that the holder found once, when it was created.
 * filter replaces the list reference and asks the RecyclerView to redraw every row from the new
 * list.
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
import com.belnodex.paytech.pojo.DMRHistory;

import java.util.List;

public class DMRHistoryReportAdapter extends RecyclerView.Adapter<DMRHistoryReportAdapter.MyViewHolder> {
    List<DMRHistory> dmrHistoryList;
    private Context mContext;
    PrefUtils prefs;
    Activity mActivity;

    /**
     * No copy is made, so changes the caller makes to this list later reach the screen only when
     * rows are rebound, and the RecyclerView is not notified of them.
     */
    public DMRHistoryReportAdapter(Context context, List<DMRHistory> listSatetments, FragmentActivity activity) {
        this.dmrHistoryList = listSatetments;
        this.mContext = context;
        mActivity = activity;
    }

    @Override
    public DMRHistoryReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_aepss, parent, false);

        return new DMRHistoryReportAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DMRHistoryReportAdapter.MyViewHolder holder, int position) {

        // Recharge mode, amount, operator, number and id have toString() called on them, so each
        // must be non-null or binding throws. Status and date are concatenated as they are, so a
        // null shows as "null".
        DMRHistory statements = dmrHistoryList.get(position);

        holder.TextRechargeMode.setText("Recharge Mode : " + statements.getRechargeMode().toString().trim());
        holder.TextStatus.setText("Status : " + statements.getStatus());
        holder.TextDate.setText("Date : " + statements.getRechargeDate());
        // Reads as "Amount : ", then the R.string.Rs resource, a space, and the amount's
        // toString() form.
        holder.TextAmount.setText("Amount : " + mContext.getResources().getString(R.string.Rs) + " " + statements.getAmount().toString());
        holder.TextOperator.setText("Operator : " + statements.getOperator().toString().trim());
        holder.TextNumber.setText("Number : " + statements.getNumber().toString().trim());
        holder.TextId.setText("ID : " + statements.getId().toString().trim());



    }

    @Override
    public int getItemCount() {
        return dmrHistoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView TextDate, TextId, TextNumber, TextOperator, TextRechargeMode, TextAmount, TextStatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            TextDate = (TextView) itemView.findViewById(R.id.TextDate);
            TextId = (TextView) itemView.findViewById(R.id.TextId);
            TextNumber = (TextView) itemView.findViewById(R.id.TextNumber);
            TextOperator = (TextView) itemView.findViewById(R.id.TextOperator);
            TextRechargeMode = (TextView) itemView.findViewById(R.id.TextRechargeMode);
            TextAmount = (TextView) itemView.findViewById(R.id.TextAmount);
            TextStatus = (TextView) itemView.findViewById(R.id.TextStatus);
        }

    }

    /**
     * Swaps the whole list; notifyDataSetChanged then rebinds every visible row and takes the
     * count from the new list, and an empty list shows no rows.
     */
    public void filter(List<DMRHistory> filteredList) {
        this.dmrHistoryList = filteredList;
        notifyDataSetChanged();
    }
}
