/*
 * Shows billers as rows with a name and a remote image, and opens the bill fetch form for the
 * tapped biller. The list starts empty and is swapped wholesale by setItems, which redraws every
 * row. onBindViewHolder fills each row and attaches a click handler that packs the biller's fields
 * into intent extras, starts the form, then finishes the hosting screen. The context passed in
 * must be an Activity, because that handler casts it in order to close the current screen.
 */
package com.example.aepssdk.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.aepssdk.R;
import com.example.aepssdk.bbps_pack.activities.FBillFetchFormActivity;
import com.example.aepssdk.model2.BillerInfo;

import java.util.ArrayList;
import java.util.List;

public class BillerAdapter extends RecyclerView.Adapter<BillerAdapter.BillerViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 until setItems supplies data.
     */
    List<BillerInfo> items = new ArrayList<>();
    Context context;
    public BillerAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public BillerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fbbps_data,parent,false);
        return new BillerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillerViewHolder holder, final int position) {
        holder.title.setText(this.items.get(position).getBillerName());

        // The model's image path is appended to a fixed base address, and Glide loads it into this
        // row's image view using the adapter's context.
        Glide.with(this.context).load("https://portal.example/"+this.items.get(position).getImageUrl()).into(holder.image);
        // The handler captures the position given at bind time, so a tap reads whatever biller
        // sits at that index in the current list.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FBillFetchFormActivity.class);
                intent.putExtra("biller_id",items.get(position).getBillerId());
                intent.putExtra("category",items.get(position).getBillerId());
                intent.putExtra("category_image",items.get(position).getImageUrl());
                intent.putExtra("category_txt",items.get(position).getBillerName());
                intent.putExtra("operator",items.get(position).getBillerCode());
                intent.putExtra("Validateallow",items.get(position).getBillFetch());
                intent.putExtra("Partialallow",items.get(position).getPartial());
                // Starting the form and then finishing this screen removes the list from the back
                // stack; the cast throws ClassCastException if the context is not an Activity.
                context.startActivity(intent);

                ((Activity)context).finish();
            }
        });
    }

    public void setItems(List<BillerInfo> items) {
        // The caller's list is stored by reference, and notifyDataSetChanged makes every visible
        // row rebind against it.
        this.items = items;
        notifyDataSetChanged();
    }

    public class BillerViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
        private TextView title;
        private ImageView image;
        private LinearLayout card;


        public BillerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids are looked up once per created holder, and recycled holders reuse these
            // references.
            title=itemView.findViewById(R.id.title1);
            image=itemView.findViewById(R.id.list_image1);
            card = itemView.findViewById(R.id.layout_card);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            listener.onItemClick(position);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int position = getAdapterPosition();
            listener.onItemClick(position);

            return true;
        }
    }
    @Override
    public int getItemCount() { return items.size(); }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position from the holder's onClick and onTouch handlers.
     */
    ItemClickListener listener;
}
