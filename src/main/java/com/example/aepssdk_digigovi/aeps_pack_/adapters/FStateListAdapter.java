/*
 * Shows a list of states by name and reports a tapped state's name and id to a listener, following
 * the same pattern as the bank list. It reuses the bank row layout and its view ids, and
 * setNewList swaps in a new list, for example a filtered one, and redraws every row.
 */
package com.example.aepssdk_digigovi.aeps_pack_.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.StatesNameItem;

import java.util.List;

public class FStateListAdapter extends RecyclerView.Adapter<FStateListAdapter.MyViewHolder> {
    /**
     * Set by setStateListener; a click before it is set throws a NullPointerException.
     */
    private SelectStateFromList stateListener;
    private List<StatesNameItem> listStates;
    final private Context context;

    public FStateListAdapter(Context context, List<StatesNameItem> list_states) {
        this.context = context;
        this.listStates = list_states;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields keep the bank layout's names because the row layout is shared with the bank
         * list.
         */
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
        // The same row layout as the bank list, so the state name shows in the view with id
        // text_bank.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_bankdata_aeps_1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.text_bank.setText(listStates.get(position).getStatename());
        holder.card_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the state at the captured position from the current listStates when
                // clicked, passing the name first and then the id.
                stateListener.selectState(listStates.get(position).getStatename(), listStates.get(position).getStateId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listStates.size();
    }

    public interface SelectStateFromList {
        /**
         * Receives the state name and the state id, in that order.
         */
        void selectState(String stateName, String stateId);
    }

    public void setStateListener(SelectStateFromList listener) {
        this.stateListener = listener;
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds all
     * rows so each handler refers to the new list.
     */
    public void setNewList(List<StatesNameItem> newList) {
        this.listStates = newList;
        notifyDataSetChanged();
    }
}
