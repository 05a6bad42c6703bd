/*
 * Lists commission and surcharge rates per operator in a RecyclerView, one commission_layout row
 * per CommissionData item. Binding fills four text fields from the item at the row's position. It
 * then starts a Glide request for the operator image, whose address is a fixed base address plus
 * the item's image name. updateData swaps the backing list and forces a full rebind.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.commission_history.CommissionData;

import java.util.List;

public class CommissionReportRecyclerAdapter extends RecyclerView.Adapter<CommissionReportRecyclerAdapter.ViewHolder> {
    List<CommissionData> commissionReport;
    private Context mContext;
    PrefUtils prefs;

    /**
     * The list is kept by reference; use updateData to replace it so that the view is notified.
     */
    public CommissionReportRecyclerAdapter(Context mContext, List<CommissionData> data) {
        this.commissionReport = data;
        this.mContext = mContext;
    }

    /**
     * The list is replaced by reference, not merged. notifyDataSetChanged rebinds every row
     * because no finer-grained change is reported.
     */
    public void updateData(List<CommissionData> data) {
        this.commissionReport = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commission_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.mTxtOprId.setText("Operator ID "+commissionReport.get(position).getId());
        holder.mTxtOperatorName.setText(commissionReport.get(position).getOperators());
        // Charge and percentage are boxed as Double and formatted to two decimals in the default
        // locale. For example, 2.5 becomes "2.50", or "2,50" where the locale uses a comma.
        holder.mTxtSurCharge.setText(""+ String.format("%.2f", new Double(commissionReport.get(position).getCharge())));
        holder.mTxtCommission.setText(""+String.format("%.2f", new Double(commissionReport.get(position).getPercentage())));


        // The placeholder shows until the image loads. Loading into the holder's ImageView
        // replaces any earlier request on that recycled view, so a reused row does not keep the
        // previous operator's image.
        Glide.with(mContext)
                .load("http://portal-one.example/images/Recharge/Operators/" + commissionReport.get(position).getImage())
                .placeholder(R.drawable.app_logo)
                .into(holder.mImageOperator);


    }

    @Override
    public int getItemCount() {


        return commissionReport.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter; its views are looked up once
     * here and reused on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtOprId, mTxtSurCharge, mTxtCommission;
        private ImageView mImageOperator;
        private TextView mTxtOperatorName;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mTxtOprId = (TextView) itemView.findViewById(R.id.txtOprId);
            this.mTxtSurCharge = (TextView) itemView.findViewById(R.id.txtSurCharge);
            this.mTxtCommission= (TextView) itemView.findViewById(R.id.txtCommission);
            this.mImageOperator = (ImageView) itemView.findViewById(R.id.imageOperator);
            this.mTxtOperatorName = (TextView) itemView.findViewById(R.id.txtOperatorName);


        }


    }

}
