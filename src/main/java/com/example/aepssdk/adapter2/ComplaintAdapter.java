/*
 * Lists complaint reports as read-only cards, with each field prefixed by a label and the status
 * shown in a colour. The list is given to the constructor and can be replaced through setItems,
 * which redraws every row. onBindViewHolder reads one report per row and uses its trimmed status
 * to colour the status and amount views green for Success, orange for Pending and red for anything
 * else. Rows are inflated with the adapter's context, not the parent's.
 */
package com.example.aepssdk.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.model2.ComplaintReportItem;

import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    private List<ComplaintReportItem> items;
    private Context context;

    public ComplaintAdapter(Context context, List<ComplaintReportItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout parameters resolve against
        // the RecyclerView, while leaving the actual attachment to it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_complaint_data, parent, false);
        return new ComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintViewHolder holder, final int position) {
        final ComplaintReportItem item = this.items.get(position);
        //setting txtRef no.
        holder.txnRefNo.setText("Transaction No : "+item.getTransactionId());
        holder.txnDate.setText("Date : "+ item.getAddDate());
        // The row reuses view ids named for transaction fields, so the consumer, operator, name
        // and bill/due date views carry the disposition, complaint type, description and from/to
        // dates here.
        holder.consumerNo.setText("Disposition : "+item.getDisposition());
        holder.operatorName.setText("Complaint Type : "+ item.getComplaintType());
        //setting mobile no.
        holder.mobileNo.setText("Mobile : "+ item.getMobileNo());
        holder.consumerName.setText("Description : "+ item.getDescription());
        holder.billDate.setText("From Date : "+ item.getFromDate());
        holder.dueDate.setText("To Date : "+ item.getToDate());


        holder.status.setText("Status : "+item.getStatus());
        holder.reason.setText("Remark : "+item.getRemarks());

        // The comparison is exact and case-sensitive after trimming, so "success" falls to the red
        // branch; getStatus must not return null, or trim throws.
        if (item.getStatus().trim().equals("Success")){
            holder.status.setTextColor(context.getResources().getColor(R.color.green));
            // billAmount only gets a colour in this adapter and no text, so it shows whatever the
            // layout defines.
            holder.billAmount.setTextColor(context.getResources().getColor(R.color.green));
        }
        else if (item.getStatus().trim().equals("Pending")){
            holder.status.setTextColor(context.getResources().getColor(R.color.orange));
            holder.billAmount.setTextColor(context.getResources().getColor(R.color.orange));
        }
        else {
            // Every branch sets both colours, because a recycled holder would otherwise keep the
            // colour of the report it showed before.
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.billAmount.setTextColor(context.getResources().getColor(R.color.red));
        }

    }

    public interface ComplaintCallback{
    }
    // The callback is accepted but not stored or used.
    public void setCallback(ComplaintAdapter.ComplaintCallback callback){

    }

    public void setItems(List<ComplaintReportItem> items){
        this.items = items;
        // The caller's list is kept by reference, so later changes to it show up only after
        // another notify call.
        notifyDataSetChanged();
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder{
        private TextView txnRefNo,txnDate,consumerNo,operatorName,mobileNo,billDate,status,reason;
        private TextView consumerName,dueDate,billAmount,rechargeMode,paymentType;

        public ComplaintViewHolder(@NonNull View itemView) {
            super(itemView);


            // Each id is resolved once per created holder, and these references are reused on
            // every bind of a recycled holder.
            txnRefNo = itemView.findViewById(R.id.TextTxnRefNo);
            txnDate = itemView.findViewById(R.id.TextTxnDate);
            consumerNo = itemView.findViewById(R.id.TextConsumerNo);
            operatorName = itemView.findViewById(R.id.TextOperatorName);
            mobileNo = itemView.findViewById(R.id.TextMobileNo);
            billAmount = itemView.findViewById(R.id.TextBillAmount);
            consumerName = itemView.findViewById(R.id.TextConsumerName);
            billDate = itemView.findViewById(R.id.TextBillDate);
            dueDate = itemView.findViewById(R.id.TextDueDate);
            rechargeMode = itemView.findViewById(R.id.TextRechargeMode);
            paymentType = itemView.findViewById(R.id.TextPaymentType);
            status = itemView.findViewById(R.id.TextStatus);
            reason = itemView.findViewById(R.id.TextReason);


        }
    }

    @Override
    public int getItemCount() {
        // Throws if items is null, because the constructor and setItems store whatever list they
        // receive.
        return this.items.size();
    }
}
