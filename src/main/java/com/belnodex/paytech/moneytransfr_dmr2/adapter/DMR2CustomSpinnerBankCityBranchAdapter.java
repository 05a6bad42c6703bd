/*
 * Binds branch entries from an IFSC branch search to a Spinner and displays each entry's
 * getBRANCH() value. getCount sizes the list, getView renders the selected branch in the closed
 * spinner, and getDropDownView renders each option of the open list. Both view methods read
 * branchList at the spinner's position.
 */
package com.belnodex.paytech.moneytransfr_dmr2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.branchifscseach.BranchIFSCBankData;

import java.util.List;

public class DMR2CustomSpinnerBankCityBranchAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference from the constructor, and getCount and both view methods read it directly.
     * An empty list gives a spinner with no rows, and a null list makes getCount throw.
     */
    List<BranchIFSCBankData> branchList;


    LayoutInflater inflter;

    public DMR2CustomSpinnerBankCityBranchAdapter(Context applicationContext, List<BranchIFSCBankData> branchList) {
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
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The row is built from spinnertext on every call, so the text set below is the only
        // per-position state the returned view carries.
        View view1 = inflter.inflate(R.layout.spinnertext,null);
        TextView spinnerItem = (TextView) view1.findViewById(R.id.spinerItem);
        spinnerItem.setText(branchList.get(i).getBRANCH());

        return view1;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = inflter.inflate(R.layout.dropdownspinnertext,parent,false);

        TextView names = (TextView)view.findViewById(R.id.dropdownItem);
        names.setText(branchList.get(position).getBRANCH());

        return view;
    }


}
