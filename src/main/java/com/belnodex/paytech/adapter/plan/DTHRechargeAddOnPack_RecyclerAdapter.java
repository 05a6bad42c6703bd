package com.belnodex.paytech.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.pojo.Plan;

import java.util.List;

public class DTHRechargeAddOnPack_RecyclerAdapter extends RecyclerView.Adapter<DTHRechargeAddOnPack_RecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Plan> data;

    public DTHRechargeAddOnPack_RecyclerAdapter(Context aContext, List<Plan> data) {
        this.mContext = aContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_dth_recharge_plans_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String rs = mContext.getResources().getString(R.string.Rs) + " ";
        Plan plan = data.get(position);
        holder.mTxtSet1monthPrice.setText(rs + plan.getRs().getONE_MONTHS());
        holder.mSet2MonthPrice.setText(rs + plan.getRs().getTHREE_MONTHS());
        holder.mSet3MonthPrice.setText(rs + plan.getRs().getSIX_MONTHS());
        holder.mSet4MonthPrice.setText(rs + plan.getRs().getONE_YEAR());
        holder.mTxtDescriptionType.setText(plan.getDesc());
        holder.mTxtPlan.setText(plan.getPlan_name());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtSet1monthPrice;
        private final TextView mSet2MonthPrice;
        private final TextView mSet3MonthPrice;
        private final TextView mSet4MonthPrice;
        private final TextView mTxtDescriptionType;
        private final TextView mTxtPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtSet1monthPrice = itemView.findViewById(R.id.TxtSet1monthPrice);
            mSet2MonthPrice = itemView.findViewById(R.id.set2MonthPrice);
            mSet3MonthPrice = itemView.findViewById(R.id.set3MonthPrice);
            mSet4MonthPrice = itemView.findViewById(R.id.set4MonthPrice);
            mTxtDescriptionType = itemView.findViewById(R.id.txtDescriptionType);
            mTxtPlan = itemView.findViewById(R.id.TxtPlan);
        }
    }
}
