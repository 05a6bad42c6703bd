/*
 * Shows bill-payment categories as rows with a name and a remote image, and opens the subcategory
 * list for the tapped category. The list comes from the constructor and can be replaced through
 * setItems, which redraws every row. Each bind fills the row and attaches a click handler that
 * passes only the category id, under the "category" extra.
 */
package com.example.aepssdk.adapter2;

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

import com.bumptech.glide.Glide;
import com.example.aepssdk.R;
import com.example.aepssdk.bbps_pack.activities.FSubCategoryListActivity;
import com.example.aepssdk.model2.CategoryItem;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Context context;
    /**
     * Held by reference, and getItemCount reads its size, so it must be non-null before the
     * RecyclerView first asks for items.
     */
    List<CategoryItem> items;
    public CategoryAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fbbps_data,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {

        holder.title.setText(this.items.get(position).getCategoryName());
        // The image path from the model is appended to a fixed base address before Glide loads it
        // into the row.
        Glide.with(this.context).load("https://portal.example/"+this.items.get(position).getImageUrl()).into(holder.image);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so the tap uses the item at that
                // index in the current list.
                Intent intent = new Intent(context, FSubCategoryListActivity.class);
                intent.putExtra("category",items.get(position).getCategoryId());
                // The current screen stays open, so going back returns to the categories.
                context.startActivity(intent);
            }
        });
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private ImageView image;
        private LinearLayout card;


        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title1);
            image=itemView.findViewById(R.id.list_image1);
            card = itemView.findViewById(R.id.layout_card);
        }
    }
    @Override
    public int getItemCount() { return items.size(); }
}
