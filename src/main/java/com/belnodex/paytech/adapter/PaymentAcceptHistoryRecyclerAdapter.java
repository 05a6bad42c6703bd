/*
 * Lists payment requests in a RecyclerView and lets the user act on pending ones. Each bind fills
 * a transaction row from the request at that position, derives an owner name from the RP code, and
 * styles the status. A click on a row's action label posts a PaymentAcceptEvent on the default
 * EventBus carrying that request's ID and username, so a subscribing screen handles the approval
 * or rejection. The list is kept by reference and has no filter method here.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.PaymentAcceptEvent;
import com.belnodex.paytech.pojo.payment_request_history.PaymentRequestHistoryData;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentAcceptHistoryRecyclerAdapter extends RecyclerView.Adapter<PaymentAcceptHistoryRecyclerAdapter.ViewHolder> {

    List<PaymentRequestHistoryData> transactionReport;
    PrefUtils prefs;
    private Context mContext;
    Activity mActivity;

    /**
     * Keeps the list reference and the context used for the currency string and colours.
     */
    public PaymentAcceptHistoryRecyclerAdapter(Context mContext, List<PaymentRequestHistoryData> data, Activity paymentAcceptHistory) {
        transactionReport = data;
        this.mContext = mContext;
        mActivity = paymentAcceptHistory;
    }

    @Override
    public PaymentAcceptHistoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tansaction_layout, parent, false);

        return new PaymentAcceptHistoryRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PaymentAcceptHistoryRecyclerAdapter.ViewHolder holder, final int position) {


        // The owner name is the part of the RP code after the '/'
        String[] rpCodeParts=transactionReport.get(position).getRPCode().split("/");
        // For "R12/Shop", rpCodeParts[1] is "Shop". Without a '/' the array has one element and rpCodeParts[1]
        // throws an IndexOutOfBoundsException subclass, which is caught. A trailing "R12/" behaves
        // the same, because split drops trailing empty strings.
        try {
            holder.mOwnerNameTextVIew.setText(rpCodeParts[1]);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The amount is appended as returned, without decimal formatting.
        holder.mAmountTextView.setText(mContext.getString(R.string.Rs) + " " + transactionReport.get(position).getAmount());

        // Month-and-year, time and date all come from the same date-added field through
        // ConvertData.
        holder.mMonthAndYearTextView.setText(ConvertData.getYearandMonth(transactionReport.get(position).getDateAdded()));
        holder.mTimeTextView.setText(ConvertData.getTime(transactionReport.get(position).getDateAdded()));
        holder.mDateTextView.setText(ConvertData.getDate(transactionReport.get(position).getDateAdded()));

        // The phone view is hidden on every row of this list.
        holder.mR_phone_number.setVisibility(View.GONE);
        holder.mStatusTextVIew.setText(transactionReport.get(position).getStatus());
        holder.mTransaction_id_textView.setText("Trans ID : "+ transactionReport.get(position).getID());
        // The operator-name view carries the requesting username here.
        holder.mOperatorNameTextView.setText(transactionReport.get(position).getUsername());
        holder.mOwnerNameTextVIew.setVisibility(View.VISIBLE);
        // The guard sets the same owner name without relying on the exception path. With no '/'
        // the text is cleared.
        if (rpCodeParts.length > 1) {
            holder.mOwnerNameTextVIew.setText(rpCodeParts[1]);
        } else {
            holder.mOwnerNameTextVIew.setText("");
        }


        // Only pending requests can still be approved or rejected
        if (transactionReport.get(position).getStatus().equals("Pending")) {
            // Pending rows show the action label, dark orange status text and the fail icon. The
            // status must be non-null, since equals is called on it for each branch.
            holder.mDisputeTextView.setVisibility(View.VISIBLE);
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        } else if (transactionReport.get(position).getStatus().equals("Rejected")) {
            holder.mDisputeTextView.setVisibility(View.GONE);
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        } else if (transactionReport.get(position).getStatus().equals("Aprooved")) {
            holder.mDisputeTextView.setVisibility(View.GONE);
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        } else {
            holder.mDisputeTextView.setVisibility(View.GONE);
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        }
        // The label text is set on every row but is visible only where the Pending branch made it
        // so.
        holder.mDisputeTextView.setText("Approve/Reject");

       // A new listener replaces the previous one on each bind, so a recycled row posts for the
       // request it now shows.
       holder.mDisputeTextView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // ID and username are read at click time from the bind-time position, and the event
               // reaches every subscriber registered on the default bus.
               EventBus.getDefault().post(new PaymentAcceptEvent(transactionReport.get(position).getID(),transactionReport.get(position).getUsername()));
           }
       });
    }

    @Override
    public int getItemCount() {
        // Row count follows the held list's current size.
        return transactionReport.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its views, including the unused
     * operator image, are located once.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mMonthAndYearTextView, mDateTextView, mTimeTextView, mR_phone_number, mTransaction_id_textView, mOperatorNameTextView,mAmountTextView,mStatusTextVIew,mDisputeTextView,mOwnerNameTextVIew;


        private ImageView mStatus_imageView,mOperatorImageView;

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
            mOwnerNameTextVIew = (TextView) itemView.findViewById(R.id.OwnerNameTextView);
        }
    }
}
