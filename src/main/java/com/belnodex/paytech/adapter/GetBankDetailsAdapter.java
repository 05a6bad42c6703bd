/*
 * Lists saved bank accounts in a RecyclerView, one layout_bank_details_list row per GetBankDetails
 * entry. The adapter keeps the caller's list by reference. Each bind reads the entry at its
 * position and fills six text fields, four of which carry a label prefix. Holders look up their
 * views, including a card and a delete icon, once when they are created.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.GetBankDetails;

import java.util.List;

public class GetBankDetailsAdapter extends RecyclerView.Adapter<GetBankDetailsAdapter.ViewHolder> {
    List<GetBankDetails> bankDetailsList;
    private Context mContext;
    PrefUtils prefs;

    /**
     * Stored without copying, so the displayed count follows the caller's list. The adapter offers
     * no method that notifies the view of changes.
     */
    public GetBankDetailsAdapter(Context mContext, List<GetBankDetails> bankDetailsList) {
        this.mContext = mContext;
        this.bankDetailsList = bankDetailsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bank_details_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Labelled fields are built by concatenation, so a null value appears as "null" after its
        // label, for example "ID : null".
        holder.mText_id.setText("ID : " +bankDetailsList.get(position).getId());
        // The account holder comes from getAccountName and the bank from getName; neither has a
        // label.
        holder.mText_name.setText(bankDetailsList.get(position).getAccountName());
        holder.mText_bank.setText(bankDetailsList.get(position).getName());

        // For example, an IFSC code is shown as "IFSC : " followed by the code, and the branch as
        // "Branch : " followed by its name.
        holder.mText_account.setText("Acc : " +bankDetailsList.get(position).getAccountNo());
        holder.mText_IFSC.setText("IFSC : " +bankDetailsList.get(position).getIFSCode());
        holder.mText_branch.setText("Branch : " +bankDetailsList.get(position).getBranch());
    }

    @Override
    public int getItemCount() {
        return bankDetailsList.size();
    }

    /**
     * Finds the card, the delete icon and the six text views once per holder, so binding only sets
     * their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView mCard_transfer;
        private ImageView mDelete_beneficiary;
        private TextView mText_id,mText_name, mText_bank, mText_account, mText_IFSC,mText_branch;

        public ViewHolder(View itemView) {
            super(itemView);
            mCard_transfer = (CardView)itemView.findViewById(R.id.card_transfer);
            mDelete_beneficiary = (ImageView) itemView.findViewById(R.id.delete_beneficiary);
            mText_id = (TextView) itemView.findViewById(R.id.text_id);
            mText_name = (TextView) itemView.findViewById(R.id.text_name);
            mText_bank = (TextView) itemView.findViewById(R.id.text_bank);
            mText_account = (TextView) itemView.findViewById(R.id.text_account);
            mText_IFSC = (TextView) itemView.findViewById(R.id.text_IFSC);
            mText_branch = (TextView) itemView.findViewById(R.id.text_branch);

        }
    }
}
