/*
 * Lists the billers of one bill-payment category by name. Tapping a biller opens
 * BbpsBillFetchActivity with that biller's details as extras. Rows come from a list of
 * BbpsSubOperatorData held by reference from the constructor or from setNewList, which redraws
 * every row. getItemCount reads the current list, so it must not be null.
 */
package com.belnodex.paytech.bbps.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.bbps.activities.BbpsBillFetchActivity;
import com.belnodex.paytech.bbps.pojo.BbpsSubOperatorData;
import com.belnodex.paytech.helper.PrefUtils;

import java.util.List;

public class BbpsSubCategoryAdapter extends RecyclerView.Adapter<BbpsSubCategoryAdapter.ViewHolder> {

	PrefUtils prefs;
	List<BbpsSubOperatorData> disputeReport;
	private Context mContext;
	OperatorListener selectListener;

	public BbpsSubCategoryAdapter(Context mContext, List<BbpsSubOperatorData> walletHistoryData) {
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
				.inflate(R.layout.list_bbps_items1, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

		holder.operatorname.setText(disputeReport.get(position).getBillerName());

		// Sends five values from the tapped biller: its id, its coverage under the key "ourCode",
		// its name, its category and its fetch requirement. Any change to one of these key strings
		// must be matched where the extras are read.
		holder.layout_card.setOnClickListener(view -> {
			Intent mIntent=new Intent(mContext, BbpsBillFetchActivity.class);
			mIntent.putExtra("billerId", disputeReport.get(position).getBillerId());
			mIntent.putExtra("ourCode", disputeReport.get(position).getBillerCoverage());
			mIntent.putExtra("billerName", disputeReport.get(position).getBillerName());
			mIntent.putExtra("categoryName", disputeReport.get(position).getBillerCategory());
			mIntent.putExtra("billerFetchRequiremet", disputeReport.get(position).getBillerFetchRequiremet());
			mContext.startActivity(mIntent);
		});

	}


	@Override
	public int getItemCount() {
		return disputeReport.size();
	}

	/**
	 * Works like the constructor: it swaps the list by reference and notifies a full redraw. The
	 * list must not be null.
	 */
	public void setNewList(List<BbpsSubOperatorData> listnew_category) {
		disputeReport = listnew_category;
		notifyDataSetChanged();
	}


	public interface OperatorListener {

		public void operatorListner(String category);

	}

	/**
	 * Looks up the title, image and card views of list_bbps_items1 once per inflated row.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private TextView operatorname;
		private ImageView operatorImage;
		private RelativeLayout layout_card;

		public ViewHolder(View itemView) {
			super(itemView);
			operatorname = itemView.findViewById(R.id.title1);
			operatorImage =  itemView.findViewById(R.id.list_image1);
			layout_card = itemView.findViewById(R.id.layout_card);
		}

		@Override
		public void onClick(View v) {

		}
	}
}
