/*
 * Presents state names from a state bank search in a Spinner. getCount reports how many states
 * stateList holds. getView fills the closed spinner's label from the selected position, and
 * getDropDownView fills each row of the opened list, using the spinnertext and dropdownspinnertext
 * layouts respectively.
 */
package com.belnodex.paytech.moneytransfr_dmr2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach.SearchStateBankResponseData;

import java.util.List;

public class DMR2CustomSpinnerBankStateAdapter extends BaseAdapter {

    Context context;
    /**
     * getCount returns this list's size and the spinner only asks for positions below it, so
     * get(i) in the view methods stays in range. The list is held by reference, not copied.
     */
    List<SearchStateBankResponseData> stateList;


    LayoutInflater inflter;

    public DMR2CustomSpinnerBankStateAdapter(Context applicationContext, List<SearchStateBankResponseData> stateList) {
        this.context = applicationContext;
        this.stateList = stateList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return stateList.size();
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
        // A null getStateName() result shows as an empty label, because TextView treats null text
        // as empty.
        spinnerItem.setText(stateList.get(i).getStateName());

        return view1;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = inflter.inflate(R.layout.dropdownspinnertext,parent,false);

        TextView names = (TextView)view.findViewById(R.id.dropdownItem);
        names.setText(stateList.get(position).getStateName());

        return view;
    }


}
