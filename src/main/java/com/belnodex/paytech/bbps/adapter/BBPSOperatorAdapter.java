/*
 * Shows a RecyclerView list of bill-payment category names, one row each, with an icon chosen by
 * matching the name. Tapping a row opens BBPSSubCategoryActivity for that category. The list is
 * held by reference, both from the constructor and from setNewList, which redraws every row.
 * getItemCount and onBindViewHolder both read whichever list is current, so it must not be null.
 */
package com.belnodex.paytech.bbps.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.bbps.activities.BBPSSubCategoryActivity;
import com.belnodex.paytech.helper.PrefUtils;

import java.util.List;

public class BBPSOperatorAdapter extends RecyclerView.Adapter<BBPSOperatorAdapter.ViewHolder> {

	PrefUtils prefs;
	/**
	 * Category names shown one per row. The same string is displayed, matched against the icon
	 * names, and sent as the click extra.
	 */
	List<String> disputeReport;
	private Context mContext;
	OperatorListener selectListener;

	public BBPSOperatorAdapter(Context mContext, List<String> walletHistoryData) {
		this.mContext = mContext;
		this.disputeReport = walletHistoryData;
	}

	public void setListner(OperatorListener selectListener) {
		this.selectListener = selectListener;
	}


	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_operator_data, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

		holder.mTextString.setText(disputeReport.get(position).toString());

		// Icons are matched on the trimmed name, ignoring case. A name matching none of these
		// checks shows the layout's default icon.
		holder.OperatorImage.setImageResource(R.mipmap.ic_launcher);
		// The names checked below all differ, so at most one check matches, and reordering them
		// does not change which icon is shown.
		if (disputeReport.get(position).trim().equalsIgnoreCase("Electricity")) {
			holder.OperatorImage.setImageResource(R.mipmap.main_electicity);
		}

		if (disputeReport.get(position).trim().equalsIgnoreCase("Gas")) {
			holder.OperatorImage.setImageResource(R.mipmap.main_gas);
		}

		if (disputeReport.get(position).trim().equalsIgnoreCase("Mobile Postpaid")) {
			// Mobile Postpaid uses the landline icon.
			holder.OperatorImage.setImageResource(R.mipmap.payment_landline_light);
		}
		if (disputeReport.get(position).trim().equalsIgnoreCase("Insurance")) {
			holder.OperatorImage.setImageResource(R.mipmap.main_insurance);
		}
	    if (disputeReport.get(position).trim().equalsIgnoreCase("DTH")) {
			holder.OperatorImage.setImageResource(R.mipmap.main_dth);
		}

		// The tap sends the untrimmed name under the "category" extra. For example, " Gas " gets
		// the gas icon but is passed on with its spaces.
		holder.mLayoutDatacard.setOnClickListener(view -> {
			Intent mIntent=new Intent(mContext, BBPSSubCategoryActivity.class);
			mIntent.putExtra("category", disputeReport.get(position));
			mContext.startActivity(mIntent);
		});

	}


	@Override
	public int getItemCount() {
		return disputeReport.size();
	}

	/**
	 * Replaces the list by reference and redraws all rows. The new list must not be null, since
	 * getItemCount calls size on it.
	 */
	public void setNewList(List<String> listnew_category) {
		disputeReport = listnew_category;
		notifyDataSetChanged();
	}


	public interface OperatorListener {

		public void operatorListner(String category);

	}

	/**
	 * Looks up the three views of layout_operator_data once per inflated row, so binding only sets
	 * the text, the icon and the click handler.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private TextView mTextString;
		private ImageView OperatorImage;
		private LinearLayout mLayoutDatacard;

		public ViewHolder(View itemView) {
			super(itemView);
			mLayoutDatacard = itemView.findViewById(R.id.layoutDatacard);
			OperatorImage =  itemView.findViewById(R.id.OperatorImage);
			mTextString =  itemView.findViewById(R.id.TextString);
		}

		@Override
		public void onClick(View v) {

		}
	}
}
