/*
 * Shows cash deposit history records in a RecyclerView, one layout_cd row per record. The adapter
 * keeps the caller's list by reference, not as a copy. onBindViewHolder reads the record at the
 * bound position and writes labelled text into the eleven TextViews that each holder looks up
 * once, when it is created. filter swaps in another list and asks the RecyclerView to rebind every
 * visible row, so that getItemCount and the rows it binds read from the new list.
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
import com.belnodex.paytech.pojo.CashDepositHistory;

import java.util.List;

public class CDHistoryReportAdapter extends RecyclerView.Adapter<CDHistoryReportAdapter.MyViewHolder> {
    List<CashDepositHistory> cashDepositHistoryList;
    private Context mContext;
    PrefUtils prefs;
    Activity mActivity;

    /**
     * The list is stored as given, so later changes the caller makes to it show up only when rows
     * are next bound. Nothing tells the RecyclerView about them, so the item count it holds can
     * fall out of step.
     */
    public CDHistoryReportAdapter(Context context, List<CashDepositHistory> listSatetments, FragmentActivity activity) {
        this.cashDepositHistoryList = listSatetments;
        this.mContext = context;
        mActivity = activity;
    }

    @Override
    public CDHistoryReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout parameters while the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cd, parent, false);

        return new CDHistoryReportAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CDHistoryReportAdapter.MyViewHolder holder, int position) {

        // Every getter followed by toString() must return non-null, or binding throws a
        // NullPointerException. Status and date are concatenated directly, so a null there shows
        // as the text "null". The IFSC line carries no label prefix.
        CashDepositHistory statements = cashDepositHistoryList.get(position);

        holder.TextRechargeMode.setText("Txn Type : " + statements.getTransactionType().toString().trim());
        holder.TextStatus.setText("Status : " + statements.getStatus());
        holder.TextDate.setText("Date : " + statements.getDateAdded());
        // The amount line is the label, then the R.string.Rs resource, a space, and the amount's
        // own toString() form.
        holder.TextAmount.setText("Amount : " + mContext.getResources().getString(R.string.Rs) + " " + statements.getAmount().toString());
        holder.TextBankName.setText("Bank : " + statements.getBankName().toString().trim());
        holder.TextBankIfsc.setText(statements.getBankIFSC().toString().trim());
        holder.TextNumber.setText("Recharge Id : " + statements.getRechargeID().toString().trim());
        holder.TextTxnNo.setText("Txn No : " + statements.getTranNo().toString().trim());
        holder.TextAccNo.setText("Acc No : " + statements.getAccountNumber().toString().trim());
        holder.TextResponse.setText("Response : " + statements.getAdminResponse().toString().trim());
        holder.TextId.setText("ID : " + statements.getId().toString().trim());
    }

    @Override
    public int getItemCount() {
        return cashDepositHistoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView TextDate, TextId, TextNumber, TextBankName, TextRechargeMode, TextAmount, TextStatus;
        TextView TextTxnNo, TextBankIfsc,TextAccNo,TextResponse;
        public MyViewHolder(View itemView) {
            super(itemView);

            TextDate = (TextView) itemView.findViewById(R.id.TextDate);
            TextId = (TextView) itemView.findViewById(R.id.TextId);
            TextNumber = (TextView) itemView.findViewById(R.id.TextNumber);
            TextBankName = (TextView) itemView.findViewById(R.id.TextBankName);
            TextRechargeMode = (TextView) itemView.findViewById(R.id.TextRechargeMode);
            TextAmount = (TextView) itemView.findViewById(R.id.TextAmount);
            TextStatus = (TextView) itemView.findViewById(R.id.TextStatus);
            TextTxnNo = (TextView) itemView.findViewById(R.id.TextTxnNo);
            TextBankIfsc = (TextView) itemView.findViewById(R.id.TextBankIfsc);
            TextAccNo = (TextView) itemView.findViewById(R.id.TextAccNo);
            TextResponse = (TextView) itemView.findViewById(R.id.TextResponse);
        }

    }

    /**
     * Replaces the whole backing list rather than editing it. notifyDataSetChanged then makes the
     * RecyclerView query getItemCount again and rebind all visible rows; an empty list leaves the
     * view blank.
     */
    public void filter(List<CashDepositHistory> filteredList) {
        this.cashDepositHistoryList = filteredList;
        notifyDataSetChanged();
    }
}
