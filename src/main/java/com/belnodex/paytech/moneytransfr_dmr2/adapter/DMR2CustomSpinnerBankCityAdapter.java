/*
 * Supplies a Spinner with city entries from a city bank search and shows each entry's getCITY()
 * value as text. The closed spinner's label comes from getView and each row of the opened list
 * comes from getDropDownView. Both inflate a fresh layout and index cityList with the position the
 * spinner passes, which stays below getCount().
 */
package com.belnodex.paytech.moneytransfr_dmr2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.citysearch.SearchCityBankData;

import java.util.List;

public class DMR2CustomSpinnerBankCityAdapter extends BaseAdapter {

    Context context;
    /**
     * Stored as given, not copied. The spinner reads size() on each getCount call, so the list
     * must not be null, and an empty list gives no rows.
     */
    List<SearchCityBankData> cityList;


    LayoutInflater inflter;

    public DMR2CustomSpinnerBankCityAdapter(Context applicationContext, List<SearchCityBankData> cityList) {
        this.context = applicationContext;
        this.cityList = cityList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return cityList.size();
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
        spinnerItem.setText(cityList.get(i).getCITY());

        return view1;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Passing parent without attaching lets the drop-down row receive the parent's layout
        // parameters while the spinner adds the row itself.
        View view = inflter.inflate(R.layout.dropdownspinnertext,parent,false);

        TextView names = (TextView)view.findViewById(R.id.dropdownItem);
        names.setText(cityList.get(position).getCITY());

        return view;
    }


}
