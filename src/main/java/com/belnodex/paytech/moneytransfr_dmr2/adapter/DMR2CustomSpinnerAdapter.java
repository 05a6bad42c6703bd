/*
 * Feeds a list of bank search results into an Android Spinner and shows each entry's bank name
 * both in the closed spinner and in its open drop-down. The spinner calls getCount to learn how
 * many rows exist. It then calls getView for the selected item and getDropDownView for each
 * drop-down row, and both read masterBankList at the position they are given.
 */
package com.belnodex.paytech.moneytransfr_dmr2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.DMRBankSearchData;

import java.util.List;

public class DMR2CustomSpinnerAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference rather than copied, so items the caller adds or removes change what
     * getCount reports. A null list makes getCount throw NullPointerException.
     */
    List<DMRBankSearchData> masterBankList;


    LayoutInflater inflter;

    public DMR2CustomSpinnerAdapter(Context applicationContext,List<DMRBankSearchData> masterbanlist) {
        this.context = applicationContext;
        this.masterBankList = masterbanlist;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return masterBankList.size();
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
        View view1 = inflter.inflate(R.layout.spinnertext,null);
        TextView spinnerItem = (TextView) view1.findViewById(R.id.spinerItem);
        spinnerItem.setText(masterBankList.get(i).getBankName());

        return view1;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Inflating against parent with attachToRoot false gives the row the drop-down's layout
        // parameters while leaving it to the spinner to add the row.
        View view = inflter.inflate(R.layout.dropdownspinnertext,parent,false);

        TextView names = (TextView)view.findViewById(R.id.dropdownItem);
        names.setText(masterBankList.get(position).getBankName());

        return view;
    }


}
