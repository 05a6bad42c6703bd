/*
 * Lists bill payment transactions as cards showing reference, dates, consumer, operator, amount,
 * recharge mode, payment type, status and reason. The list comes from the constructor and can be
 * replaced through setItems, which redraws every row. Each bind colours the status and amount by
 * the trimmed status and shows the raise button only when the status is Success. The button's
 * handler reads a stored token from preferences at the moment of the tap and opens the complaint
 * screen with the transaction reference and that token.
 */
package com.example.aepssdk.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.Prefs;
import com.example.aepssdk.R;
import com.example.aepssdk.bbps_pack.activities.FBBPSComplaintActivity;
import com.example.aepssdk.model2.TransactionRecord;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    private List<TransactionRecord> items;
    private Context context;
    public TransactionAdapter(Context context, List<TransactionRecord> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row layout parameters from the RecyclerView
        // and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_fbbps_data,parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, final int position) {
        // Declared final so the click listener below can capture it; a tap uses the record bound
        // here and does not look it up again by position.
        final TransactionRecord record = this.items.get(position);
        //setting refNo.
        holder.refNo.setText("Ref No : "+record.getTransRef());
        holder.txnDate.setText("Date : "+record.getTransactionDate());
        holder.consumerNo.setText("Consumer No : "+ record.getNumber());
        holder.operatorName.setText("Operator : "+record.getOperatorName());
        //setting mobile no.
        holder.mobileNo.setText("Mobile : "+ record.getCustomerNo());
        holder.billAmount.setText("Amount : "+ record.getAmount());
        //setting consumer name
        holder.consumerName.setText("Consumer Name : "+ record.getConsumerName());
        //setting bill date
        holder.billDate.setText("Bill Date : "+ record.getBillDate());

        holder.dueDate.setText("Due Date : "+ record.getBillDueDate());
        //setting Recharge mode
        holder.rechargeMode.setText("Recharge Mode : "+record.getRechargeMode());
        //setting payment type
        holder.paymentType.setText("Payment Type : "+record.getPaymentType());
        holder.status.setText("Status : "+record.getStatus());
        holder.reason.setText("Reason : "+record.getReason());

        // Complaints can only be raised for successful transactions
        if (record.getStatus().trim().equals("Success")){
            holder.status.setTextColor(context.getResources().getColor(R.color.green));
            holder.billAmount.setTextColor(context.getResources().getColor(R.color.green));
            // Every branch sets the button's visibility, because holders are recycled; without the
            // GONE calls, a row reused from a Success row would keep its button.
            holder.raiseButton.setVisibility(View.VISIBLE);

        }
        else if (record.getStatus().trim().equals("Pending")){
            holder.status.setTextColor(context.getResources().getColor(R.color.orange));
            holder.billAmount.setTextColor(context.getResources().getColor(R.color.orange));
            holder.raiseButton.setVisibility(View.GONE);
        }
        else {
            // Any status other than the two exact matches, such as "Failed" or an empty string, is
            // shown in red with no raise button.
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.billAmount.setTextColor(context.getResources().getColor(R.color.red));
            holder.raiseButton.setVisibility(View.GONE);
        }

        // A new listener replaces the previous one on each bind, so a recycled holder never acts
        // for the record it showed earlier.
        holder.raiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at tap time rather than at bind time, so a token saved after
                // the list appeared is still the one sent.
                String token = Prefs.getString(context,"TOKEN","");
                Intent intent = new Intent(context, FBBPSComplaintActivity.class);
                intent.putExtra("REF_NO",record.getTransRef());
                intent.putExtra("TOKEN",token);
                // This screen stays open, so leaving the complaint screen returns to the
                // transaction list.
                context.startActivity(intent);
            }
        });

    }

    public interface TransactionCallback{
    }
    // The callback is accepted but not stored or used.
    public void setCallback(TransactionAdapter.TransactionCallback callback){

    }

    public void setItems(List<TransactionRecord> items){
        // The caller's list is stored by reference, and notifyDataSetChanged rebinds every visible
        // row against it.
        this.items = items;
        notifyDataSetChanged();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder{
        private TextView refNo,txnDate,consumerNo,operatorName,mobileNo,billDate,status,reason;
        private TextView consumerName,dueDate,billAmount,rechargeMode,paymentType;
        private Button raiseButton;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The raise button is looked up along with the text views once per holder, and
            // onBindViewHolder toggles it on every bind.
            raiseButton = itemView.findViewById(R.id.BtnRaise);
            refNo = itemView.findViewById(R.id.TextTxnRefNo);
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
        // are given.
        return this.items.size();
    }
}
