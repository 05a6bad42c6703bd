/*
 * Renders mini-statement entries as table rows in a RecyclerView. Each row is inflated from the
 * table-entry layout, and its holder looks up the four text views once. onBindViewHolder then
 * fills them from the MiniStatementEntry at that position. The list given to the constructor
 * supplies both the row count and the bound data.
 */
package com.example.aepssdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.model.MiniStatementEntry;

import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.StatementViewHolder> {

    private List<MiniStatementEntry> statements;

    public interface StatementListener {
    }

    private Context context;


    public StatementAdapter(Context context, List<MiniStatementEntry> statements) {

        this.statements = statements;
        this.context = context;

    }

    @Override
    public StatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_table_entry, parent, false);
        return new StatementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatementViewHolder holder, final int position) {
        final MiniStatementEntry entry = statements.get(position);

        // The date column shows the entry's date, the type column its debit/credit value, and the
        // narration column its type value.
        holder.dateText.setText(entry.getDate());
        holder.typeText.setText(entry.getDebitCredit());
        // The amount gets a plain "Rs " prefix and no number formatting, so it appears exactly as
        // the entry returns it.
        holder.amountText.setText("Rs " + entry.getAmount());
        holder.narrationText.setText(entry.getType());

    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    public void setListener(StatementListener listener) {
    }


    public class StatementViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, typeText, amountText, narrationText;

        public StatementViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.TextFirstDate);
            typeText = itemView.findViewById(R.id.TextFirstType);
            amountText = itemView.findViewById(R.id.TextFirstAmount);
            narrationText = itemView.findViewById(R.id.TextFirstNarration);

        }
    }
}
