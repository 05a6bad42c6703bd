/*
 * Shows a list of money-transfer history records as rows, and gives each row two actions that call
 * the remote service through ServiceCallApiRBL. Each row's status string sets the row colours and
 * decides whether the Refund button appears. A Refund tap on a PENDING or FAILED record sends a
 * refund request built from that row's fields. On response code "0" it posts a
 * MoneyHistoryReiniateClick event on the default EventBus for a subscriber to handle. A
 * check-status tap asks the service about the record and shows the reply in a toast. Both calls
 * read userName, password and sessionID from PrefUtils and show a progress dialog until their
 * callback runs.
 */
package com.belnodex.paytech.money_transfer_rbl.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.events.MoneyHistoryReiniateClick;
import com.belnodex.paytech.money_transfer_rbl.pojo.history_check.HistoryCheckStatusResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.money_history.MoneyList;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RBLMoneyHistoryRecyclerAdapter extends RecyclerView.Adapter<RBLMoneyHistoryRecyclerAdapter.ViewHolder> {

    /**
     * Stored exactly as the caller passed it, with no copy; getItemCount and every bind and click
     * read this same list.
     */
    List<MoneyList> transDetails;
    private Context mContext;
    /**
     * Replaced with a new service instance at the start of each request, so no state carries over
     * between calls.
     */
    ServiceCallApiRBL serviceCallApiRBL;
    PrefUtils prefs;
    /**
     * Used for keypad hiding, progress dialogs and message dialogs; mContext is used for strings,
     * colours and preferences.
     */
    private Activity activity;


    public RBLMoneyHistoryRecyclerAdapter(Context mContext, List<MoneyList> transDetails, Activity activity) {
        this.mContext = mContext;
        this.transDetails = transDetails;
        this.activity = activity;

    }

    @Override
    public RBLMoneyHistoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.money_history_row, parent, false);
        return new RBLMoneyHistoryRecyclerAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The amount is prefixed with the R.string.Rs text and one space, so an amount of "500"
        // shows as that symbol, a space and 500.
        holder.mTxtAmount.setText(mContext.getString(R.string.Rs) + " " + transDetails.get(position).getAmount());
        // The raw date string from the record is reformatted by ConvertData.changeFormat before it
        // is displayed.
        holder.mTxtDate.setText(ConvertData.changeFormat(transDetails.get(position).getAddDate()));
        holder.mTxtImpsRefNo.setText("Ref No #" + transDetails.get(position).getTranRefNo());
        holder.mTxtImpsRefNo.setVisibility(View.VISIBLE);

        holder.mTxtStatus.setText(transDetails.get(position).getStatus());
        holder.mTxtOrderDetails.setText(transDetails.get(position).getParam1());
        // The button's background, text colour and gravity are set on every bind, because recycled
        // rows keep whatever the previous row left on them.
        holder.mTxtReIniate.setBackgroundResource(R.drawable.button_shape_green);
        holder.mTxtReIniate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.mTxtReIniate.setGravity(Gravity.CENTER);

        // The comparison ignores case, so "Pending" and "pending" both match; getStatus must not
        // be null here. A PENDING row turns orange and shows the Refund button.
        if (transDetails.get(position).getStatus().equalsIgnoreCase("PENDING")) {
            holder.mTxtReIniate.setVisibility(View.VISIBLE);
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));

        } else if (transDetails.get(position).getStatus().equalsIgnoreCase("Failed")) {
            holder.mTxtReIniate.setVisibility(View.VISIBLE);
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.red));

        } else {
            // Any other status, such as "SUCCESS", turns green and hides the Refund button, so
            // there is no refund path for it from this row.
            holder.mTxtReIniate.setVisibility(View.GONE);
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green));

        }

        // The account-number view is reused here to show the remittance type, with a "Trans Type:
        // " prefix.
        holder.mTxtAcNo.setVisibility(View.VISIBLE);
        holder.mTxtAcNo.setText("Trans Type: " + transDetails.get(position).getRemittanceType());
        holder.mTxtReIniate.setText("Refund");
        holder.mTxtResponseMessage.setText(transDetails.get(position).getResponseMsg());

        // The listener reads the record at the position given to this bind and looks up its fields
        // only when the tap happens.
        holder.mTxtReIniate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status is checked again at tap time, so a refund request is only sent for
                // PENDING or FAILED records, in any letter case. Other statuses get the error
                // dialog.
                if (transDetails.get(position).getStatus().equalsIgnoreCase("PENDING") ||
                        transDetails.get(position).getStatus().equalsIgnoreCase("FAILED")
                ) {

                    // The argument order must match the parameters: remitter code, beneficiary
                    // code, remittance type, amount, ack number, then the transaction reference
                    // number, which is passed as OldBankRefID.
                    CallReiniateTransaction(transDetails.get(position).getRemitterCode(),
                            transDetails.get(position).getBeneficiaryCode(),
                            transDetails.get(position).getRemittanceType(),
                            transDetails.get(position).getAmount(),
                            transDetails.get(position).getAckNo(),
                            transDetails.get(position).getTranRefNo());
                } else {

                    ApplicationConstant.DisplayMessageDialog(activity, "Error", "Sorry you can't Re-Iniate.Select a valid record..!!");
                }
            }
        });

        holder.mTxtCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's session id, ack number and transaction reference are handed to
                // checkstatus.
                checkstatus(transDetails.get(position).getSessionId(),
                        transDetails.get(position).getAckNo(),
                        transDetails.get(position).getTranRefNo());
            }
        });

    }


    /**
     * Sends a refund request for one history record and reports the result. On success it posts an
     * event carrying the same six values; otherwise it shows a dialog.
     */
    private void CallReiniateTransaction(final String RemitterCode,
                                         final String BeneficiaryCode,
                                         final String RemittanceType,
                                         final String Amount,
                                         final String AckNo,
                                         final String OldBankRefID) {
        // The keypad is hidden and a blocking progress dialog is shown before the asynchronous
        // call starts. Each callback below dismisses that dialog.
        ApplicationConstant.hideKeypad(activity);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(activity);
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        // Stored credentials fall back to empty strings when they are missing, and the request is
        // still sent with those empty values.
        Call<OTPSentResponse> call = serviceCallApiRBL.refundTransaction(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),
                RemitterCode, BeneficiaryCode, RemittanceType, Amount, AckNo, OldBankRefID);
        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                // The progress dialog is dismissed first, so it closes whichever branch below
                // runs.
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                // A missing body, which Retrofit returns for non-2xx replies, and a missing
                // response code both lead to the same generic error dialog.
                if (response != null) {
                    if (response.body() != null) {
                        OTPSentResponse _response = response.body();
                        if (_response != null && _response.getResponseCode() != null) {
                            // Only the exact string "0" counts as success. Any other code shows
                            // the server's own status as the title and its message as the text.
                            if (_response.getResponseCode().equals("0")) {
                                // The event repeats the request values, so a subscriber can
                                // continue the flow without reading the list again.
                                EventBus.getDefault().post(new MoneyHistoryReiniateClick(RemitterCode,
                                        BeneficiaryCode, RemittanceType, Amount, AckNo, OldBankRefID));

                            } else {
                                ApplicationConstant.DisplayMessageDialog(activity, _response.getStatus(), _response.getResponseMessage());
                            }
                        } else {
                            ApplicationConstant.DisplayMessageDialog(activity, "Error", "Refund request could not be processed. Please try again.");
                        }
                    } else {
                        ApplicationConstant.DisplayMessageDialog(activity, "Error", "Refund request could not be processed. Please try again.");
                    }
                }

            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                // onFailure covers network errors and unreadable replies. The message asks the
                // user to check the status, because the request may still have reached the server.
                ApplicationConstant.DisplayMessageDialog(activity, "Error", "Refund request failed. Please check the status before trying again.");

            }
        });
    }

    /**
     * Asks the service for the status of one record by ack number and transaction reference. It
     * reports the reply only as a short toast.
     */
    private void checkstatus(final String sessinid,
                             final String ackno, final String tranRefNo) {
        ApplicationConstant.hideKeypad(activity);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(activity);
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        // The session value sent here comes from preferences, not from the row.
        Call<HistoryCheckStatusResponse> call = serviceCallApiRBL.checkStatus(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),
                ackno, tranRefNo);
        call.enqueue(new Callback<HistoryCheckStatusResponse>() {
            @Override
            public void onResponse(Call<HistoryCheckStatusResponse> call, Response<HistoryCheckStatusResponse> response) {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();

                // A null body, such as from a non-2xx reply, just closes the progress dialog and
                // shows nothing. Otherwise the server message is toasted whatever its response
                // code.
                HistoryCheckStatusResponse _response = response.body();
                if (_response != null) {
                    Toast.makeText(mContext,
                            _response.getResponseMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<HistoryCheckStatusResponse> call, Throwable t) {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                // A network or parsing failure shows a fixed retry toast through mContext.
                Toast.makeText(mContext,
                        "Unable to check status. Please try again.", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return transDetails.size();
    }

    /**
     * Looks up each row's text views once when a row is inflated; onBindViewHolder then fills them
     * in for each record.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtOrderDetails;
        private TextView mTxtStatus;
        private TextView mTxtDate;
        private TextView mTxtAmount;
        private TextView mTxtRaiseComplain;
        private TextView mTxtAcNo;
        private TextView mTxtImpsRefNo;
        private TextView mTxtReIniate;
        private TextView mTxtResponseMessage;
        private TextView mTxtCheckStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtOrderDetails = (TextView) itemView.findViewById(R.id.txtOrderDetails);
            mTxtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            mTxtDate = (TextView) itemView.findViewById(R.id.txtDate);
            mTxtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mTxtRaiseComplain = (TextView) itemView.findViewById(R.id.txtRaiseComplain);
            mTxtAcNo = (TextView) itemView.findViewById(R.id.txtAcNo);
            mTxtImpsRefNo = (TextView) itemView.findViewById(R.id.txtImpsRefNo);
            mTxtReIniate = (TextView) itemView.findViewById(R.id.txtReIniate);
            mTxtResponseMessage = (TextView) itemView.findViewById(R.id.txtResponseMessage);
            mTxtCheckStatus = (TextView) itemView.findViewById(R.id.txtcheckStatus);
            // The check-status action is made visible on every row, whatever the record's status.
            mTxtCheckStatus.setVisibility(View.VISIBLE);
        }
    }
}
