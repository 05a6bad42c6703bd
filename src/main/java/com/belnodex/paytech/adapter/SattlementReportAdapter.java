/*
 * Lists settlement requests in a RecyclerView using one row layout. Each row is filled with the
 * amount, request date parts, status, id, account number and transaction number from a
 * SattlementResponse. The status is displayed as HTML, and its plain-text form decides the colour
 * and icon. The list is held by reference: filter replaces it and redraws all rows, and
 * getItemCount follows whichever list is current.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.sattelmenthistory.SattlementResponse;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

public class SattlementReportAdapter extends RecyclerView.Adapter<SattlementReportAdapter.ViewHolder> {
    PrefUtils prefs;
    private Context mContext;
    /**
     * Current backing list; every bind and the item count read it by position.
     */
    List<SattlementResponse> transactionReport;

    public SattlementReportAdapter(Context context, List<SattlementResponse> transactionList) {
        this.transactionReport = transactionList;
        mContext=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent supplies layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sattelmentreport_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An amount of 500 shows as the Rs string resource followed by " 500".
        holder.mAmountTextView.setText(mContext.getString(R.string.Rs) + " "+transactionReport.get(position).getAmount());
        // Month-year, time and date are all derived by ConvertData from the single request date.
        holder.mMonthAndYearTextView.setText(ConvertData.getYearandMonth(transactionReport.get(position).getRequestDate()));
        holder.mTimeTextView.setText(ConvertData.getTime(transactionReport.get(position).getRequestDate()));
        holder.mDateTextView.setText(ConvertData.getDate(transactionReport.get(position).getRequestDate()));
        holder.mStatusTextVIew.setText(Html.fromHtml(transactionReport.get(position).getStatus()));
        holder.mTransaction_id_textView.setText(" ID : "+ transactionReport.get(position).getId());
        // The operator-name view carries the account number, and the phone-number view carries the
        // transaction number under a "Txt : " label.
        holder.mOperatorNameTextView.setText(transactionReport.get(position).getAccountNo());
        holder.mR_phone_number.setText("Txt : "+ transactionReport.get(position).getTranNo());


        // Markup is stripped before comparing, so "<b>Pending</b>" matches "Pending" and gets
        // orange with the fail icon. "Rejected" gets red with the fail icon, and every other text
        // gets green with the success icon. Each branch sets both colour and icon, so recycled
        // rows are fully restyled.
        if( Html.fromHtml(transactionReport.get(position).getStatus()).toString().equals("Pending")) {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        }
        else if( Html.fromHtml(transactionReport.get(position).getStatus()).toString().equals("Rejected")){
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        }
        else if( Html.fromHtml(transactionReport.get(position).getStatus()).toString().equals("Aprooved")){
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        } else {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        }

        // The row layout has a dispute view that this list does not show; hiding it on every bind
        // keeps recycled rows consistent.
        holder.mDisputeTextView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return transactionReport.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row because no
     * per-item change is computed.
     */
    public void filter(List<SattlementResponse> settelementData) {
        transactionReport=settelementData;
        notifyDataSetChanged();

    }

    /**
     * Static holder, so it keeps no reference to the adapter; it resolves each view once when the
     * row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mMonthAndYearTextView;
        private TextView mDateTextView;
        private TextView mTimeTextView;
        private TextView mR_phone_number;
        private TextView mTransaction_id_textView;
        private TextView mOperatorNameTextView;
        private ImageView mStatus_imageView;
        private ImageView mOperatorImageView;
        private TextView mAmountTextView;
        private TextView mStatusTextVIew;
        private TextView mDisputeTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mMonthAndYearTextView = (TextView) itemView.findViewById(R.id.monthAndYearTextView);
            mDateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            mTimeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            mR_phone_number = (TextView) itemView.findViewById(R.id.r_phone_number);
            mTransaction_id_textView = (TextView) itemView.findViewById(R.id.transaction_id_textView);
            mOperatorNameTextView = (TextView) itemView.findViewById(R.id.operatorNameTextView);
            mStatus_imageView = (ImageView) itemView.findViewById(R.id.status_imageView);
            mOperatorImageView = (ImageView) itemView.findViewById(R.id.operatorImageView);
            mAmountTextView = (TextView) itemView.findViewById(R.id.amountTextView);
            mStatusTextVIew = (TextView) itemView.findViewById(R.id.statusTextVIew);
            mDisputeTextView = (TextView) itemView.findViewById(R.id.DisputeTextView);

        }
    }

}
