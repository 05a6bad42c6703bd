/*
 * Shows support ticket history in a RecyclerView, inflating one report row per ComplaintHistory
 * and filling its text fields on bind. Optional fields (response, reply date and transaction id)
 * are shown, or hidden by catching the exception raised when they are absent. Status text is
 * coloured by a case-insensitive match. filter swaps the whole list and redraws.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.complaint_history.ComplaintHistory;

import java.util.List;

public class RaisedTicketReportAdapter extends RecyclerView.Adapter<RaisedTicketReportAdapter.MyViewHolder> {

    List<ComplaintHistory> complaintHistoryList;
    private Context mContext;
    PrefUtils prefs;
    Activity mActivity;

    public RaisedTicketReportAdapter(Context context, List<ComplaintHistory> listSatetments, FragmentActivity activity) {
        this.complaintHistoryList = listSatetments;
        mContext = context;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RaisedTicketReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_raised_complaints_reports, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RaisedTicketReportAdapter.MyViewHolder holder, int position) {

        // Message, support type and status must be non-null: calling toString or trim on null
        // throws here, and nothing outside the try blocks catches it.
        final ComplaintHistory complaintHistory = complaintHistoryList.get(position);
        holder.text_paymode.setText("Message: " + complaintHistory.getMessage().toString().trim());
        holder.text_status_.setText(complaintHistory.getStatus());
        holder.text_date_time_.setText(complaintHistory.getAddDate());
        holder.text_oldbal_.setText("Support Type: " + complaintHistory.getSupportType().toString().trim());

        // Hide the response and reply date when they are missing
        try {
            // Both texts are set before either view is made visible. So if getMessage2 is present
            // but getReplyDate is null, the response text is written, yet the catch hides both
            // views.
            holder.text_narration.setText("Response: " + complaintHistory.getMessage2().toString().trim());
            holder.text_reply_date.setText("Reply Date: " + complaintHistory.getReplyDate().toString().trim());
            holder.text_narration.setVisibility(View.VISIBLE);
            holder.text_reply_date.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            // Visibility is set on both paths because holders are recycled; otherwise a row could
            // keep the response views of the record it showed before.
            holder.text_narration.setVisibility(View.GONE);
            holder.text_reply_date.setVisibility(View.GONE);
        }

        // Same pattern for the transaction id: a null id throws on toString, which hides the view
        // instead of showing "Txn Id: null".
        try {
            holder.text_transid.setText("Txn Id: " + complaintHistory.getTranId().toString().trim());
            holder.text_transid.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.text_transid.setVisibility(View.GONE);
        }

        // Status is trimmed and lower-cased before matching, so " Closed " becomes "closed" and
        // takes colorAccent. "pending" takes orange, and anything else, including an empty status,
        // takes red.
        if (complaintHistory.getStatus().trim().toLowerCase().equals("closed")) {
            holder.text_status_.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else if (complaintHistory.getStatus().trim().toLowerCase().equals("pending")) {
            holder.text_status_.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.text_status_.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return complaintHistoryList.size();
    }

    /**
     * Looks up each row view once at inflation, so later binds only set text, colours and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imge_operator;
        TextView text_transid, text_paymode, text_status_, text_reason_, text_amount_, text_commission_, text_oldbal_, text_newbal_, text_date_time_, text_mob_, text_narration, text_reply_date;

        public MyViewHolder(View itemView) {
            super(itemView);

            text_transid = (TextView) itemView.findViewById(R.id.text_transid);
            text_paymode = (TextView) itemView.findViewById(R.id.text_paymode);
            text_status_ = (TextView) itemView.findViewById(R.id.text_status_);
            text_reason_ = (TextView) itemView.findViewById(R.id.text_reason_);
            text_amount_ = (TextView) itemView.findViewById(R.id.text_amount_);
            text_commission_ = (TextView) itemView.findViewById(R.id.text_commission_);
            text_oldbal_ = (TextView) itemView.findViewById(R.id.text_oldbal_);
            text_newbal_ = (TextView) itemView.findViewById(R.id.text_newbal_);
            text_date_time_ = (TextView) itemView.findViewById(R.id.text_date_time_);
            text_mob_ = (TextView) itemView.findViewById(R.id.text_mob_);
            text_narration = (TextView) itemView.findViewById(R.id.text_narration);
            text_reply_date = (TextView) itemView.findViewById(R.id.text_reply_date);
        }
    }

    /**
     * Replaces the list reference and redraws every row; later changes to the passed list show up
     * after the next notify.
     */
    public void filter(List<ComplaintHistory> listComplaint) {
        complaintHistoryList = listComplaint;
        notifyDataSetChanged();
    }
}
