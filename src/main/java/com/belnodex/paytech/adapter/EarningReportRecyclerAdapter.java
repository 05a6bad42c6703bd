/*
 * Shows the user's earnings per recharge in a RecyclerView, one earning_transaction_history row
 * per MyEarningData item. Binding formats the amount and commission to two decimals, shows the
 * date after passing it through ConvertData.getDate, and loads the operator image with Glide into
 * the row's ImageView. updateData replaces the backing list and triggers a full rebind. Holders
 * find their views once and reuse them for every row they later show.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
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
import com.belnodex.paytech.pojo.earning_reports.MyEarningData;
import com.belnodex.paytech.utils.ConvertData;

import java.util.List;

public class EarningReportRecyclerAdapter extends RecyclerView.Adapter<EarningReportRecyclerAdapter.ViewHolder> {
    List<MyEarningData> myEarningDataList;
    private Context mContext;
    PrefUtils prefs;
    Activity activity;


    /**
     * The data list is kept by reference; replace it through updateData so the view is notified.
     */
    public EarningReportRecyclerAdapter(Context mContext, List<MyEarningData> data) {
        this.mContext = mContext;
        this.myEarningDataList = data;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.earning_transaction_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {



        // The amount is formatted to two decimals in the default locale after the R.string.Rs
        // resource and a space. For example, 120 shows as that prefix followed by "120.00".
        holder.mTxnValue.setText(mContext.getString(R.string.Rs)+" "+
                String.format("%.2f", new Double(myEarningDataList.get(position).getAmount())));
        // The raw recharge date goes through ConvertData.getDate before it is displayed.
        holder.mTxtDate.setText(ConvertData.getDate(this.myEarningDataList.get(position).getRechargeDate()));

        holder.mTxtOperatorName.setText(myEarningDataList.get(position).getOperator());
        // The item id is shown as an order number; for example, id 42 gives "Order No #42".
        holder.mTxtOrderDetails.setText("Order No #" + this.myEarningDataList.get(position).getId());
        // The view named for a percentage receives the service type string, while the commission
        // is formatted to two decimals.
        holder.mTxnPercentage.setText(myEarningDataList.get(position).getServiceType());
        holder.mTxnCommission.setText(String.format("%.2f", new Double(myEarningDataList.get(position).getCommission())));


        // The image name is appended to a fixed base address. The launcher icon shows until the
        // image loads, and the load replaces any earlier request on this recycled ImageView.
        Glide.with(mContext)
                .load("http://portal-one.example/images/Recharge/Operators/" +
                        myEarningDataList.get(position).getImage())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.mImageOperator);

        // Set on every bind, because a recycled holder keeps whatever visibility it last had.
        holder.mTxtOperatorName.setVisibility(View.VISIBLE);
        holder.mTxtDate.setText(ConvertData.getDate(this.myEarningDataList.get(position).getRechargeDate()));


    }

    @Override
    public int getItemCount() {
        return myEarningDataList.size();
    }

    /**
     * Replaces the list by reference and rebinds all rows, because no finer change is reported.
     */
    public void updateData(List<MyEarningData> data) {
        this.myEarningDataList = data;
        notifyDataSetChanged();
    }


    /**
     * A static holder keeps no reference to the adapter; its views are looked up once in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTxtOrderDetails, mTxnValue, mTxnCommission, mTxnPercentage, mTxtDate;
        private ImageView mImageOperator;
        private TextView mTxtAmount;
        private TextView mTxtOperatorName;


        public ViewHolder(View itemView) {
            super(itemView);


            this.mTxtOrderDetails = (TextView) itemView.findViewById(R.id.txtOrderDetails);
            this.mTxnValue = (TextView) itemView.findViewById(R.id.txnValue);
            this.mTxnCommission = (TextView) itemView.findViewById(R.id.txnCommission);
            this.mTxnPercentage = (TextView) itemView.findViewById(R.id.txnPercentage);
            this.mTxtDate = (TextView) itemView.findViewById(R.id.txtDate);
            this.mImageOperator = (ImageView) itemView.findViewById(R.id.imageOperator);
            this.mTxtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            this.mTxtOperatorName = (TextView) itemView.findViewById(R.id.txtOperatorName);

        }

        @Override
        public void onClick(View v) {


        }


    }


}
