/*
 * Shows BBPS operators by name in a RecyclerView and opens BillFetchFormActivity when a row is
 * tapped. The operator's id goes in the "operator" extra and its name in "categoryName". The tap
 * reads the operator from the list by the position bound to that row, so the list must still hold
 * that item when the row is tapped.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.bbps_pack.activities.BillFetchFormActivity;
import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsOperatorDetails;
import com.belnodex.paytech.R;

import java.util.ArrayList;
import java.util.List;

public class BBPSCategoryAdapter extends RecyclerView.Adapter<BBPSCategoryAdapter.MyViewHolder> {

    private List<BbpsOperatorDetails> listOperators;
    Context context;
    SelectOperator selectOperator;
    String mMode;


    /**
     * Keeps the caller's list as the shown data, with no copy, so later changes to it appear after
     * a rebind.
     */
    public BBPSCategoryAdapter(Context context, List<BbpsOperatorDetails> operatorDataArrayList) {
        new ArrayList<>();
        this.context = context;
        this.listOperators = operatorDataArrayList;

    }

    /**
     * Stores a SelectOperator callback that other code can use to hear about an operator choice.
     */
    public void ChooseOperator(SelectOperator selectOperator) {
        this.selectOperator = selectOperator;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_bbps_items1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.operatorname.setText(listOperators.get(position).getName());
        holder.layout_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with startActivity on the stored context and no new-task flag, so that
                // context should be an Activity.
                Intent intent = new Intent(context, BillFetchFormActivity.class);

                intent.putExtra("operator", listOperators.get(position).getId());
                intent.putExtra("categoryName", listOperators.get(position).getName());
                context.startActivity(intent);


            }
        });


    }


    @Override
    public int getItemCount() {
        return listOperators.size();
    }

    public interface SelectOperator {
        public void selectOperatorfromlist(final int position);
    }

    /**
     * Caches the title1 label and the layout_card container of list_bbps_items1; the container is
     * the click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView operatorname;
        private RelativeLayout layout_card;

        public MyViewHolder(View view) {
            super(view);
            operatorname = (TextView) view.findViewById(R.id.title1);
            layout_card = (RelativeLayout) view.findViewById(R.id.layout_card);
        }
    }


}
