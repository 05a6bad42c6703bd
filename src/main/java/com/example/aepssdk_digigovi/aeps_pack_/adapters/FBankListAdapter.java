/*
 * Shows a list of banks by name and reports a tapped bank's name and its IIN value to a listener.
 * The screen registers the listener through setBankListener, and setNewList swaps in a different
 * list, for example a filtered one, and redraws every row.
 */
package com.example.aepssdk_digigovi.aeps_pack_.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BankListData;

import java.util.List;

public class FBankListAdapter extends RecyclerView.Adapter<FBankListAdapter.MyViewHolder> {
    /**
     * Set by setBankListener; a click before it is set throws a NullPointerException.
     */
    private SelectBankFromList bankListener;
    private List<BankListData> listBanks;
    /**
     * Used only to inflate row layouts.
     */
    final private Context context;

    public FBankListAdapter(Context context, List<BankListData> list_banks) {
        this.context = context;
        this.listBanks = list_banks;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_bank;
        private final CardView card_bank;

        public MyViewHolder(View view) {
            super(view);
            text_bank = view.findViewById(R.id.text_bank);
            card_bank = view.findViewById(R.id.card_bank);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row layout holding the bank name text inside a clickable card.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_bankdata_aeps_1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text_bank.setText(listBanks.get(position).getBankName());
        holder.card_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time and reads it from whatever listBanks
                // holds when clicked; the name goes first and the IIN second, matching
                // selectbank's parameter order.
                bankListener.selectbank(listBanks.get(position).getBankName(), listBanks.get(position).getIinno());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBanks.size();
    }

    public interface SelectBankFromList {
        /**
         * bankId receives the bank's IIN value from getIinno.
         */
        void selectbank(String bankName, String bankId);
    }

    public void setBankListener(SelectBankFromList listener) {
        this.bankListener = listener;
    }

    /**
     * Replaces the list reference rather than copying it; notifyDataSetChanged rebinds all rows,
     * so click handlers capture positions in the new list.
     */
    public void setNewList(List<BankListData> newList) {
        this.listBanks = newList;
        notifyDataSetChanged();
    }
}
