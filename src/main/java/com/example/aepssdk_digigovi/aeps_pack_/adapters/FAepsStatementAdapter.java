/*
 * Binds mini statement entries to table rows, putting each entry's date, transaction type, amount
 * and narration into four text cells. The adapter holds the list passed at construction and reads
 * it on every bind, and rows are only displayed, with no click handling.
 */
package com.example.aepssdk_digigovi.aeps_pack_.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.MinistatementItem;

import java.util.List;

public class FAepsStatementAdapter extends RecyclerView.Adapter<FAepsStatementAdapter.MyViewHolder> {
    RefreshListenerInterface refreshListenerInterface;
    private final List<MinistatementItem> list_transaction;
    private final Context context;

    public FAepsStatementAdapter(Context context, List<MinistatementItem> list_transaction) {
        this.list_transaction = list_transaction;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each entry uses the table-row layout, with the parent supplying layout params but not
        // attaching the view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_table_entry1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Values are set as returned, with no formatting, so they must already be display-ready
        // strings.
        final MinistatementItem data = list_transaction.get(position);
        holder.TextFirstDate.setText(data.getDate());
        holder.TextFirstType.setText(data.getTxnType());
        holder.TextFirstAmount.setText(data.getAmount());
        holder.TextFirstNarration.setText(data.getNarration());
    }

    @Override
    public int getItemCount() {
        return list_transaction.size();
    }

    /**
     * Stores the listener; no method shown here calls it.
     */
    public void refreshListner(RefreshListenerInterface listener) {
        this.refreshListenerInterface = listener;
    }

    public interface RefreshListenerInterface {
        void refresAepsList();
    }

    /**
     * Looks up the four cells once per inflated row and reuses them across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView TextFirstDate, TextFirstType, TextFirstAmount, TextFirstNarration;

        public MyViewHolder(View itemView) {
            super(itemView);

            TextFirstDate = itemView.findViewById(R.id.TextFirstDate);
            TextFirstType = itemView.findViewById(R.id.TextFirstType);
            TextFirstAmount = itemView.findViewById(R.id.TextFirstAmount);
            TextFirstNarration = itemView.findViewById(R.id.TextFirstNarration);

        }
    }


}
