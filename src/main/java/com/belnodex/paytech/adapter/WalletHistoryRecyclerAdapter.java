/*
 * The adapter holds the list the caller passed, not a copy, and filter replaces it wholesale. Each
 * bind reads one WalletHistoryData and formats it, with the single payment date split by
 * ConvertData into separate date and time texts.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.pojo.wallet_history.WalletHistoryData;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

/**
 * Shows one wallet transfer per row from wallet_history_row: who was credited and debited, the
 * payment type, amount, remarks and date.
 */
public class WalletHistoryRecyclerAdapter extends RecyclerView.Adapter<WalletHistoryRecyclerAdapter.ViewHolder> {

    /**
     * Swapped by filter; getItemCount and onBindViewHolder always read whichever list is current.
     */
    List<WalletHistoryData> walletHistoryList;
    /**
     * Used only to look up the rupee sign string for the amount.
     */
    private Context mContext;

    public WalletHistoryRecyclerAdapter(Context mContext, List<WalletHistoryData> data) {
        walletHistoryList = data;
        this.mContext = mContext;
    }

    @Override
    public WalletHistoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_row, parent, false);

        return new WalletHistoryRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WalletHistoryRecyclerAdapter.ViewHolder holder, final int position) {
        WalletHistoryData data = walletHistoryList.get(position);
        // Trailing spaces pad the text, so id 42 shows as "Order No #42   ".
        holder.mTxtOrderDetails.setText("Order No #" + data.getId() + "   ");
        holder.mTxtAmount.setText(mContext.getString(R.string.Rs) + " " + data.getAmount());
        holder.mTxtStatus.setText(data.getPaymentType());
        // Credited user name first, then debited, separated by " / ".
        holder.mTxtNumber.setText(data.getCrUserName() + " / " + data.getDrUserName());
        // Remarks are parsed as HTML, so any markup in them shows as styled text instead of raw
        // tags.
        holder.mTxtRemarks.setText(Html.fromHtml(data.getRemarks()));
        // The same payment date feeds both the date and the time fields, each formatted by
        // ConvertData.
        holder.mTxtDate.setText(ConvertData.getDate(data.getPaymentDate()));
        holder.mTxtTime.setText(ConvertData.getTime(data.getPaymentDate()));
    }

    @Override
    public int getItemCount() {
        return walletHistoryList.size();
    }

    /**
     * Swaps the list shown for the filtered one and redraws the rows.
     */
    public void filter(List<WalletHistoryData> filteredList) {
        // The given list is held as is, and getItemCount reports its size from here on.
        walletHistoryList = filteredList;
        // Every row is redrawn, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * Looks up the seven text views once per row view, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtOrderDetails, mTxtAmount, mTxtStatus, mTxtDate, mTxtNumber, mTxtRemarks, mTxtTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtOrderDetails = (TextView) itemView.findViewById(R.id.txtOrderDetails);
            mTxtRemarks = (TextView) itemView.findViewById(R.id.txtRemarks);
            mTxtDate = (TextView) itemView.findViewById(R.id.txtDate);
            mTxtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mTxtTime = (TextView) itemView.findViewById(R.id.txtTime);
            mTxtNumber = (TextView) itemView.findViewById(R.id.txtNumber);
            mTxtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
        }
    }
}
