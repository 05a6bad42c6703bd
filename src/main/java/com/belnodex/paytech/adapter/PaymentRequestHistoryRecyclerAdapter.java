/*
 * Binds a list of payment request history records to recycler rows. onCreateViewHolder inflates
 * one row layout, ViewHolder looks up its views once, and onBindViewHolder fills them from the
 * record at the given position. The adapter reads from whichever list it currently holds: the
 * constructor sets it, and filter replaces it wholesale and redraws every row. Each bound row also
 * gets a button that opens the help and support screen.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.HelpSupportActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.payment_request_history.PaymentRequestHistoryData;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

public class PaymentRequestHistoryRecyclerAdapter extends RecyclerView.Adapter<PaymentRequestHistoryRecyclerAdapter.ViewHolder> {
    PrefUtils prefs;
    private Context mContext;
    /**
     * Backing list held by reference; its size and contents drive getItemCount and every bind, so
     * it must be non-null once the adapter is attached.
     */
    List<PaymentRequestHistoryData> transactionReport;

    public PaymentRequestHistoryRecyclerAdapter(Context context, List<PaymentRequestHistoryData> transactionList) {
        this.transactionReport = transactionList;
        mContext=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tansaction_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Puts the Rs string resource and a space before the amount, so an amount of 500 shows as
        // that resource followed by " 500".
        holder.mAmountTextView.setText(mContext.getString(R.string.Rs) + " "+transactionReport.get(position).getAmount());
        // The month-year, time and date texts all come from the same dateAdded value, split into
        // parts by ConvertData.
        holder.mMonthAndYearTextView.setText(ConvertData.getYearandMonth(transactionReport.get(position).getDateAdded()));
        holder.mTimeTextView.setText(ConvertData.getTime(transactionReport.get(position).getDateAdded()));
        holder.mDateTextView.setText(ConvertData.getDate(transactionReport.get(position).getDateAdded()));

        // Status is rendered through Html.fromHtml so any markup in it displays formatted, while
        // the checks below compare the raw string.
        holder.mStatusTextVIew.setText(Html.fromHtml(transactionReport.get(position).getStatus()));

        holder.mTransaction_id_textView.setText("Trans ID : "+ transactionReport.get(position).getID());
        // The row's phone-number view is used here to show the user id under a "Type : " label.
        holder.mR_phone_number.setText("Type : "+ transactionReport.get(position).getUserId());
        holder.mOperatorNameTextView.setText(transactionReport.get(position).getRPCode());

        // Matching is exact and case-sensitive: "Pending" gives orange with the fail icon,
        // "Rejected" gives red with the fail icon, and any other value, including a status wrapped
        // in markup, gives green with the success icon. Every branch sets both colour and icon, so
        // a recycled row never keeps the styling of its previous record.
        if( transactionReport.get(position).getStatus().equals("Pending")) {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        }
        else if( transactionReport.get(position).getStatus().equals("Rejected")){
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        }
        else if( transactionReport.get(position).getStatus().equals("Aprooved")){
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        } else {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        }

        // The listener is reassigned on each bind. It ignores the position and always starts the
        // help screen from the adapter's stored context.
        holder.mBtn_raise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mContext.startActivity(new Intent(mContext, HelpSupportActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return transactionReport.size();
    }

    /**
     * Swaps in the given list by reference instead of filtering in place. notifyDataSetChanged
     * then rebinds all rows, since no per-item difference is computed.
     */
    public void filter(List<PaymentRequestHistoryData> paymentReqData) {
                transactionReport=paymentReqData;
                notifyDataSetChanged();
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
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
        private Button mBtn_raise;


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
            mBtn_raise = (Button) itemView.findViewById(R.id.Btn_raise);

        }
    }

}
