/*
 * Binds a list of RechargeHistory records to transaction rows in a RecyclerView.
 * onCreateViewHolder inflates row_tansaction_layout, and the ViewHolder looks up its child views
 * once. onBindViewHolder fills those views and wires click handlers for the row's position. The
 * status text picks a colour and icon, and rows whose operator is DMR-2 show a check link that
 * calls CallDmr2Status. That method posts the transaction id with the stored credentials and shows
 * the server's reply in a dialog on mActivity, while the raise button opens HelpSupportActivity
 * with the id and number as extras.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.HelpSupportActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.dmrtrsansactiostatus.DMRTrsacrionResponse;
import com.belnodex.paytech.pojo.recharge_history.RechargeHistory;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ConvertData;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryRecyclerAdapter extends RecyclerView.Adapter<TransactionHistoryRecyclerAdapter.ViewHolder> {

    /**
     * Used for string and colour lookups, preference reads, progress dialogs and starting
     * HelpSupportActivity; result dialogs go through mActivity instead.
     */
    private Context mContext;
    /**
     * Backing list read by position in onBindViewHolder and sized by getItemCount; the constructor
     * keeps the caller's list object itself, so later changes to it appear once the adapter is
     * notified.
     */
    List<RechargeHistory> transactionReport;
    PrefUtils prefs;
    /**
     * Host activity handed to ApplicationConstant.DisplayMessageDialog whenever a network reply or
     * failure is shown.
     */
    Activity mActivity;

    public TransactionHistoryRecyclerAdapter(Context context, List<RechargeHistory> transactionReport, FragmentActivity activity) {
        this.mContext = context;
        this.transactionReport = transactionReport;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of the row root are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tansaction_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Shows the Rs string resource, a space and the raw amount value, with no number
        // formatting.
        holder.mAmountTextView.setText(mContext.getString(R.string.Rs) + " " + transactionReport.get(position).getAmount());

        // The same rechargeDate string is split by ConvertData into three views: month and year,
        // time, and day.
        holder.mMonthAndYearTextView.setText(ConvertData.getYearandMonth(transactionReport.get(position).getRechargeDate()));
        holder.mTimeTextView.setText(ConvertData.getTime(transactionReport.get(position).getRechargeDate()));
        holder.mDateTextView.setText(ConvertData.getDate(transactionReport.get(position).getRechargeDate()));
        holder.mR_phone_number.setText(transactionReport.get(position).getNumber());

        holder.mStatusTextVIew.setText(transactionReport.get(position).getStatus());
        holder.mTransaction_id_textView.setText("Trans ID : " + transactionReport.get(position).getId());
        holder.mOperatorNameTextView.setText(transactionReport.get(position).getOperator());

        // Status is matched with case-sensitive equals, so only the exact words Pending, Failure,
        // Success and Reversal get their own styling; anything else, such as "success", falls to
        // the green style in the last branch. Colour and icon are set in every branch because
        // holders are reused and would otherwise keep an earlier row's look.
        if (transactionReport.get(position).getStatus().equals("Pending")) {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        } else if (transactionReport.get(position).getStatus().equals("Failure")) {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mStatus_imageView.setImageResource(R.drawable.fail_icon_light);
        } else if (transactionReport.get(position).getStatus().equals("Success")) {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        } else if (transactionReport.get(position).getStatus().equals("Reversal")) {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);

        } else {
            holder.mStatusTextVIew.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mStatus_imageView.setImageResource(R.drawable.success_icon);
        }

        // The check link is shown only for DMR-2 rows, in any letter case, and hidden otherwise,
        // so a recycled holder does not carry visibility over from an earlier row.
        if (transactionReport.get(position).getOperator().equalsIgnoreCase("DMR-2")) {
            holder.mTxtCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtCheck.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind and capture the position given to this call, so a
        // click reads the item at that index in transactionReport at the moment of the click.
        holder.mTxtCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CallDmr2Status(transactionReport.get(position).getId());
            }
        });

        holder.mTxtRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.mBtn_raise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support screen receives the transaction id under TXNID and the phone number
                // under NUMBER, and is started from mContext.
                Intent intent = new Intent(mContext, HelpSupportActivity.class);
                intent.putExtra("TXNID", transactionReport.get(position).getId());
                intent.putExtra("NUMBER", transactionReport.get(position).getNumber());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return transactionReport.size();
    }


    /**
     * Sends a support ticket of type dispute for a transaction id, with a message of amount and
     * number joined by a comma; for example, amount 100 and number 9876543210 give
     * "100,9876543210". Credentials come from saved preferences and default to empty strings. A
     * progress dialog stays up until the asynchronous call returns.
     */
    private void CallDispute(String id, String amount, String number) {
        String message = amount+","+number;
        ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        String username = PrefUtils.getFromPrefs(mContext, "userName", "");
        String password = PrefUtils.getFromPrefs(mContext, "password", "");

        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ResponseBody> call = service.AddSupportTicket(username, password, id, "dispute",message);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            // string() reads the whole reply body as text and can throw
                            // IOException, which is caught below; the text is shown as-is in a
                            // dialog with an empty title.
                            String body = response.body().string();
                            if (body != null) {
                                ApplicationConstant.DisplayMessageDialog(mActivity, "", body);
                            }
                        } else {
                            // With no body, as Retrofit gives for a non-success HTTP code, the
                            // HTTP status message is shown under a Warning title.
                            ApplicationConstant.DisplayMessageDialog(mActivity, "Warning", response.message());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only closes the progress dialog; nothing else is shown.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the server for the status of a DMR-2 transaction by id, sending the username and
     * password saved in preferences, or empty strings if none are saved. The progress dialog is
     * shown before the call is enqueued and dismissed first in both callbacks, so it closes
     * whether the request returns or fails.
     */
    private void CallDmr2Status(String id) {

        ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();

        String username = PrefUtils.getFromPrefs(mContext, "userName", "");
        String password = PrefUtils.getFromPrefs(mContext, "password", "");

        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        final Call<DMRTrsacrionResponse> dmttransactionstatus = service.dmttransactionstatus(username, password, id);
        dmttransactionstatus.enqueue(new Callback<DMRTrsacrionResponse>() {
            @Override
            public void onResponse(Call<DMRTrsacrionResponse> call, Response<DMRTrsacrionResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            DMRTrsacrionResponse body = response.body();
                            if (body != null) {
                                // The server's errorMsg field is shown as the status text under a
                                // Response title, whatever the transaction's outcome.
                                ApplicationConstant.DisplayMessageDialog(mActivity, "Response", body.getErrorMsg());

                            }
                        } else {
                            ApplicationConstant.DisplayMessageDialog(mActivity, "Warning", response.message());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DMRTrsacrionResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // String.valueOf turns a null exception message into the text "null", so the
                // dialog is always given a string.
                ApplicationConstant.DisplayMessageDialog(mActivity, "Warning", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Holds the child views of one row, found once per inflated view so that onBindViewHolder only
     * sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
        /**
         * Toggled per row by onBindViewHolder to show or hide the DMR-2 status check.
         */
        TextView mTxtCheck;
        private TextView mTxtRefund;
        private Button mBtn_raise;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtCheck = (TextView) itemView.findViewById(R.id.TxtCheck);
            mTxtRefund = (TextView) itemView.findViewById(R.id.TxtRefund);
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

        @Override
        public void onClick(View v) {

        }
    }

}
