/*
 * Shows banks as tappable cards and reports the tapped bank's name and code to a listener. Each
 * row is inflated from the bank layout and bound by position to one BankItem. setBanks replaces
 * the whole backing list and redraws every row. setListener has to be called before any card is
 * tapped, because the click handler calls the listener directly.
 */
package com.example.aepssdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.model.BankItem;

import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
    private List<BankItem> banks;
    private BankSelectListener listener;

    /**
     * Receives the name and code of the bank whose card was tapped.
     */
    public interface BankSelectListener {
        void onBankSelected(String bankName, String bankCode);
    }

    private Context context;

    public BankAdapter(Context context, List<BankItem> banks) {
        this.context = context;

        this.banks = banks;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bankdata_aeps_, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, final int position) {
        final BankItem item = banks.get(position);

        holder.bankText.setText(item.getBankName());


        holder.bankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry again from the current list, using the position captured when
                // the row was bound, and does not use the item variable above.
                listener.onBankSelected(banks.get(position).getBankName(), banks.get(position).getBankCode());

            }
        });

    }


    public void setListener(BankSelectListener listener) {
        this.listener = listener;
    }

    public void setBanks(List<BankItem> bankItems) {
        this.banks = bankItems;
        // notifyDataSetChanged makes every row rebind, so the new list's contents and size replace
        // the old rows in one step.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }


    public class BankViewHolder extends RecyclerView.ViewHolder {
        private TextView bankText;
        private CardView bankCard;


        public BankViewHolder(View itemView) {
            super(itemView);
            bankText = itemView.findViewById(R.id.text_bank);
            bankCard = itemView.findViewById(R.id.card_bank);
        }
    }
}
