/*
 * Renders billing entries as ledger rows in a RecyclerView. The constructor keeps the list
 * reference and a context used for strings and colours. Each holder looks up its child views once.
 * onBindViewHolder fills those views from the entry at the given position, choosing the status and
 * amount colour from the credit/debit type. filter swaps in another list and asks for a full
 * redraw, so the rows always reflect whichever list was passed last.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.billing_history.BillingData;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

public class LedgerHistoryRecyclerAdapter extends RecyclerView.Adapter<LedgerHistoryRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and every bind read it directly, so a change in
     * its size needs a notify call before the next layout.
     */
    List<BillingData> billingDataList;
    PrefUtils prefs;
    /**
     * Used for string and colour lookups; row inflation uses the parent's context instead.
     */
    private Context mContext;

    public LedgerHistoryRecyclerAdapter(Context mContext, List<BillingData> data) {
        billingDataList = data;
        this.mContext = mContext;
    }

    @Override
    public LedgerHistoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_row, parent, false);

        return new LedgerHistoryRecyclerAdapter.ViewHolder(view);
    }

   @Override
    public void onBindViewHolder(final LedgerHistoryRecyclerAdapter.ViewHolder holder, final int position) {

        // Prefixes the currency string and formats to two decimals with String.format, which
        // follows the default locale, so 150.5 shows as "150.50" after the symbol.
        holder.mTxtAmount.setText(mContext.getString(R.string.Rs) + " " + String.format("%.2f",new Double(billingDataList.get(position).getAmount())));

        // Date and time both come from the same date field, split by ConvertData into two views.
        holder.mTxtDate.setText(ConvertData.getDate(billingDataList.get(position).getDate()));
        holder.mTxtTime.setText(ConvertData.getTime(billingDataList.get(position).getDate()));
        // Remarks are parsed as HTML, so tags in the text render as styling instead of showing
        // literally.
        holder.mTxtRemarks.setText(Html.fromHtml(billingDataList.get(position).getRemarks()));
         holder.mTxtStatus.setText(billingDataList.get(position).getCrDrType());
         holder.mTxtOrderDetails.setText("Order No #" + billingDataList.get(position).getId() + "   ");

        // INVISIBLE keeps the complaint view's space in the layout, so the other views in the row
        // do not shift.
        holder.mTxtRaiseComplain.setVisibility(View.INVISIBLE);
        // Status and amount colour depend on the credit/debit type
        if (billingDataList.get(position).getCrDrType() != null) {
            // Matching is exact and case-sensitive. Any non-null type other than the three named
            // here, such as "Debit", falls to the primary colour. When the type is null, no colour
            // is set for the row.
            if (billingDataList.get(position).getCrDrType().equals("Credit")) {

                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            } else if (billingDataList.get(position).getCrDrType().equals("Initial Balance Deposit")) {

                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            }  else if (billingDataList.get(position).getCrDrType().equals("Payment Request Deposit")) {

                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }
              else {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

            }
        }
        // Each balance line is written only when its value is present. A null balance leaves that
        // view's current text as it is.
        if (billingDataList.get(position).getNewBalance() != null) {

            holder.mTxtClosingBalance.setText("Closing Balance : " + String.format("%.2f",new Double(billingDataList.get(position).getNewBalance())));

        }

        if (billingDataList.get(position).getOldBalance() != null) {

            holder.mTxtOpeningBalance.setText("Opening Balance : " + String.format("%.2f",new Double(billingDataList.get(position).getOldBalance())));

        }

        if (billingDataList.get(position).getTransType() != null) {
            // Only names longer than 24 characters are cut, and then to their first 14. A
            // 30-character name shows 14 characters, while a 20-character one shows in full.
            if(billingDataList.get(position).getTransType().length()>24){
                holder.mTxtOperatorName.setText(billingDataList.get(position).getTransType().substring(0,14));
            }else
            holder.mTxtOperatorName.setText(billingDataList.get(position).getTransType());

        }
        holder.mTxtOperatorName.setVisibility(View.VISIBLE);

        // Fixed text for every row, whatever the entry's type.
        holder.mTxtStatus1.setText("Credit");

    }

    @Override
    public int getItemCount() {
        return billingDataList.size();
    }

    /**
     * Swaps the list shown for the filtered one and redraws the rows.
     */
    public void filter(List<BillingData> filteredList) {
        // Keeps the passed list itself, so later edits to that list appear after the next notify.
        billingDataList = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Static, so a holder carries no reference to the adapter; everything it shows is pushed in by
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtOrderDetails, mTxtAmount, mTxtStatus, mTxtDate, mTxtNumber, mTxtRemarks, mtxtOPRID, mTxtTime, mTxtOrder,mTxtRaiseComplain,mTxtOperatorName,mTxtOpeningBalance,mTxtClosingBalance,mTxtStatus1;

        private ImageView mImageOperator;

        /**
         * Child views are found once here so that binding during scrolling does not search the
         * row's view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTxtOrderDetails = (TextView) itemView.findViewById(R.id.txtOrderDetails);
            mTxtRemarks = (TextView) itemView.findViewById(R.id.txtRemarks);
            mTxtDate = (TextView) itemView.findViewById(R.id.txtDate);
            mImageOperator = (ImageView) itemView.findViewById(R.id.imageOperator);
            mTxtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mTxtTime = (TextView) itemView.findViewById(R.id.txtTime);
            mTxtNumber = (TextView) itemView.findViewById(R.id.txtNumber);
            mTxtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            mTxtOrder = (TextView) itemView.findViewById(R.id.txtOrder);
            mTxtRaiseComplain = (TextView) itemView.findViewById(R.id.txtRaiseComplain);
            mtxtOPRID = (TextView) itemView.findViewById(R.id.txtOPRID);
            mTxtClosingBalance = (TextView) itemView.findViewById(R.id.txtClosingBalance);
            mTxtOpeningBalance = (TextView) itemView.findViewById(R.id.txtOpeningBalance);
            mTxtStatus1 = (TextView) itemView.findViewById(R.id.txtStatus1);
            mTxtOperatorName = (TextView) itemView.findViewById(R.id.txtOperatorName);
        }
    }
}
