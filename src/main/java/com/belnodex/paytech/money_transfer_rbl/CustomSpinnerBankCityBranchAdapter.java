/*
 * Shows branch names, read through getBRANCH, in the branch spinner of the Get IFSC dialog. It
 * uses spinnertext for the closed spinner and dropdownspinnertext for open-list rows. It holds the
 * caller's list by reference and takes its count from it. Each branch response in the activity
 * builds a new adapter on the new list.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.pojo.get_ifsc_from_service.BankBranchList;

import java.util.List;

class CustomSpinnerBankCityBranchAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<BankBranchList> branchList;

    public CustomSpinnerBankCityBranchAdapter(Context applicationContext, List<BankBranchList> branchList) {
        this.context = applicationContext;
        this.branchList = branchList;
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        return branchList.size();
    }
    @Override
    public Object getItem(int i) {
        // The activity takes each branch's IFSC by position from its own list, so this null item
        // is never read there.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row rather than reusing the view it was passed.
        view = inflter.inflate(R.layout.spinnertext, null);
        TextView names = (TextView) view.findViewById(R.id.spinerItem);
        names.setText(branchList.get(i).getBRANCH());
        return view;
    }


    @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflter.inflate(R.layout.dropdownspinnertext, parent, false);
             TextView names = (TextView) convertView.findViewById(R.id.dropdownItem);

         names.setText(branchList.get(position).getBRANCH());
        return convertView;
    }
}
