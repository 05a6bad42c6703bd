/*
 * Base adapter for several plan types: subclasses supply only three string getters, and this class
 * inflates row_mobile_plan, fills it and handles taps. The Context passed in must be the Activity
 * hosting the list, because the click handler casts it to Activity to read its calling activity,
 * set the result and finish it.
 */
package com.belnodex.paytech.adapter.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;

import java.util.List;

/**
 * Rows of mobile plans (amount, validity, description). Where the plans were opened to pick one
 * (startActivityForResult), tapping a row returns its amount to that screen: result code 200 with
 * the extra "Amount". Elsewhere (the drawer's plan lists) the rows are for reading.
 */
public abstract class MobilePlansRecyclerAdapter<T> extends RecyclerView.Adapter<MobilePlansRecyclerAdapter.ViewHolder> {

    /**
     * Used as the result code given to setResult, not as a request code.
     */
    private static final int PLANREQUESTCODE = 200;

    private final Context mContext;
    private final List<T> data;

    public MobilePlansRecyclerAdapter(Context aContext, List<T> data) {
        this.mContext = aContext;
        this.data = data;
    }

    /**
     * The amount is shown after the rupee sign and is also the value sent back as the Amount
     * extra.
     */
    protected abstract String getAmount(T plan);

    /**
     * A null or empty validity hides that line; the R-Offer subclass always returns null here.
     */
    protected abstract String getValidity(T plan);

    protected abstract String getDescription(T plan);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_mobile_plan, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T plan = data.get(position);
        holder.mTxtPlanAmount.setText(mContext.getResources().getString(R.string.Rs) + " " + getAmount(plan));
        String validity = getValidity(plan);
        // Visibility is set both ways because rows are recycled: a row reused from a plan with no
        // validity must be made visible again.
        if (TextUtils.isEmpty(validity)) {
            holder.mTxtPlanValidity.setVisibility(View.GONE);
        } else {
            holder.mTxtPlanValidity.setVisibility(View.VISIBLE);
            holder.mTxtPlanValidity.setText(validity);
        }
        holder.mTxtPlanDescription.setText(getDescription(plan));
        // The listener captures this position's plan, and each rebind sets a new listener, so a
        // recycled row never returns an older plan's amount.
        holder.itemView.setOnClickListener(v -> {
            Activity activity = (Activity) mContext;
            // No calling activity means the list was opened with startActivity rather than for a
            // result, so a tap does nothing.
            if (activity.getCallingActivity() == null) {
                return;
            }
            Intent intent = new Intent();
            // getAmount is called again, so the caller gets the bare amount, without the rupee
            // prefix shown in the row.
            intent.putExtra("Amount", getAmount(plan));
            activity.setResult(PLANREQUESTCODE, intent);
            // Finishing hands control back to the caller, which then receives code 200 with the
            // Amount extra.
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtPlanAmount;
        private final TextView mTxtPlanValidity;
        private final TextView mTxtPlanDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtPlanAmount = itemView.findViewById(R.id.txtPlanAmount);
            mTxtPlanValidity = itemView.findViewById(R.id.txtPlanValidity);
            mTxtPlanDescription = itemView.findViewById(R.id.txtPlanDescription);
        }
    }
}
