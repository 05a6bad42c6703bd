/*
 * Shows policy payment history records as labelled rows in a RecyclerView. The adapter keeps the
 * list it was given and inflates one row layout per holder. On bind, each record field is written
 * into its own TextView with a text label in front. filter replaces the list and triggers a full
 * redraw.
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
import com.belnodex.paytech.pojo.LicHistory;

import java.util.List;

public class LicHistoryReportAdapter extends RecyclerView.Adapter<LicHistoryReportAdapter.MyViewHolder> {

    List<LicHistory> licHistoryList;
    Activity mActivity;
    PrefUtils prefs;
    private Context mContext;

    /**
     * The list reference is kept, not copied. The context inflates rows and supplies the currency
     * string.
     */
    public LicHistoryReportAdapter(Context context, List<LicHistory> listSatetments, FragmentActivity ft) {
        this.licHistoryList = listSatetments;
        mContext = context;
        mActivity = ft;
    }

    @Override
    public LicHistoryReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflates with the stored context rather than the parent's, so the row's theme comes from
        // the context passed to the constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_lic, parent, false);
        return new LicHistoryReportAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LicHistoryReportAdapter.MyViewHolder holder, int position) {

        LicHistory licHistory = licHistoryList.get(position);
        // Most fields go through toString().trim(), so each of those getters must return non-null
        // or binding throws a NullPointerException. Status and action date are concatenated
        // directly, where a null prints as "null".
        holder.TextDueDate.setText("Due Date : " + licHistory.getDueDate().toString().trim());
        holder.TextStatus.setText("Status : " + licHistory.getStatus());
        holder.TextDate.setText("Date : " + licHistory.getActionDate());
        // The amount appears in its toString form after the currency symbol, with no decimal
        // formatting.
        holder.TextAmount.setText("Amount : " + mContext.getResources().getString(R.string.Rs) + " " + licHistory.getAmount().toString());
        holder.TextFullName.setText("Full Name : " + licHistory.getFullName().toString().trim());
        holder.TextMobile.setText("Mobile : " + licHistory.getMobileNumber().toString().trim());
        holder.TextNumber.setText("Recharge Id : " + licHistory.getRechargeID().toString().trim());
        holder.TextEmail.setText("Email : " + licHistory.getEmailAddress().toString().trim());
        holder.TextPolicyNo.setText("Policy No : " + licHistory.getPolicyNumber().toString().trim());
        holder.TextId.setText("ID : " + licHistory.getId().toString().trim());
        holder.TextSubmitDate.setText("Submitted Date : " + licHistory.getDateSubmitted().toString().trim());


    }

    @Override
    public int getItemCount() {
        return licHistoryList.size();
    }

    public void filter(List<LicHistory> filteredList) {
        // After the redraw, getItemCount reports the new list's size.
        licHistoryList = filteredList;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps an implicit reference to the adapter that
     * created it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView TextDueDate, TextAmount, TextDate, TextId, TextSubmitDate, TextStatus, TextNumber, TextEmail,TextPolicyNo,TextFullName,TextMobile,TextResponse;

        /**
         * Every labelled view is looked up once per holder, so binding only sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            TextDueDate = (TextView) itemView.findViewById(R.id.TextDueDate);
            TextDate = (TextView) itemView.findViewById(R.id.TextDate);
            TextId = (TextView) itemView.findViewById(R.id.TextId);
            TextEmail = (TextView) itemView.findViewById(R.id.TextEmail);
            TextFullName = (TextView) itemView.findViewById(R.id.TextFullName);
            TextMobile = (TextView) itemView.findViewById(R.id.TextMobile);
            TextAmount = (TextView) itemView.findViewById(R.id.TextAmount);
            TextStatus = (TextView) itemView.findViewById(R.id.TextStatus);
            TextPolicyNo = (TextView) itemView.findViewById(R.id.TextPolicyNo);
            TextSubmitDate = (TextView) itemView.findViewById(R.id.TextSubmitDate);
            TextResponse = (TextView) itemView.findViewById(R.id.TextResponse);
            TextNumber = (TextView) itemView.findViewById(R.id.TextNumber);

        }
    }
}
