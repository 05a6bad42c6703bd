/*
 * Shows transaction history records as labelled rows in a RecyclerView. The adapter keeps the list
 * it was given and inflates one row per holder. On bind, mode, status, date, amount, operator,
 * number and ID go into separate TextViews with text labels. filter swaps the list and redraws
 * every row.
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
import com.belnodex.paytech.pojo.MatmHistory;

import java.util.List;

public class MatmHistoryReportAdapter extends RecyclerView.Adapter<MatmHistoryReportAdapter.MyViewHolder> {

    List<MatmHistory> matmHistoryList;
    Activity mActivity;
    PrefUtils prefs;
    private Context mContext;

    /**
     * The list reference is stored as is. The context serves inflation and the currency string.
     */
    public MatmHistoryReportAdapter(Context context, List<MatmHistory> listSatetments, FragmentActivity ft) {
        this.matmHistoryList = listSatetments;
        mContext = context;
        mActivity = ft;
    }

    @Override
    public MatmHistoryReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Uses the stored context, not the parent's, for inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_aepss, parent, false);
        return new MatmHistoryReportAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MatmHistoryReportAdapter.MyViewHolder holder, int position) {

        MatmHistory matmHistory = matmHistoryList.get(position);
        // Recharge mode, operator, number and ID are each read with toString().trim(), so they
        // must be non-null. Status and date are concatenated directly and print "null" when
        // absent.
        holder.TextRechargeMode.setText("Recharge Mode : " + matmHistory.getRechargeMode().toString().trim());
        holder.TextStatus.setText("Status : " + matmHistory.getStatus());
        holder.TextDate.setText("Date : " + matmHistory.getRechargeDate());
        // The amount is shown through toString after the currency symbol, with no rounding.
        holder.TextAmount.setText("Amount : " + mContext.getResources().getString(R.string.Rs) + " " + matmHistory.getAmount().toString());
        holder.TextOperator.setText("Operator : " + matmHistory.getOperator().toString().trim());
        holder.TextNumber.setText("Number : " + matmHistory.getNumber().toString().trim());
        holder.TextId.setText("ID : " + matmHistory.getId().toString().trim());


    }

    @Override
    public int getItemCount() {
        return matmHistoryList.size();
    }

    public void filter(List<MatmHistory> filteredList) {
        // Replaces the reference, not the contents. The caller's list becomes the adapter's list.
        matmHistoryList = filteredList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView TextDate, TextId,TextRechargeMode, TextNumber, TextOperator, TextStatus,TextAmount;

        /**
         * Holds the seven labelled views so that binding does no lookups.
         */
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
}
