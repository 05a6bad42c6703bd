/*
 * Shows insurance services as tappable cards, each with a name and a logo, and opens InsurancePage
 * for the tapped service. The adapter keeps the caller's list by reference and binds the name and
 * a Glide-loaded logo per row. Each holder registers a single click listener when it is created.
 * The listener finds the tapped item from the holder's current adapter position and sends it to
 * the next screen in an Intent.
 */
package com.belnodex.paytech.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnodex.paytech.R;
import com.belnodex.paytech.activities.InsurancePage;
import com.belnodex.paytech.pojo.InsuranceData;

import java.util.List;

public class InsuranceDataAdapter extends RecyclerView.Adapter<InsuranceDataAdapter.MyViewHolder> {
    private List<InsuranceData> insuranceList;
    private Context context;

    /**
     * The list is kept by reference, and it is the same list the click handler reads from.
     */
    public InsuranceDataAdapter(Context context, List<InsuranceData> insuranceList) {
        this.insuranceList = insuranceList;
        this.context = context;
    }

    @Override
    public InsuranceDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_insurance, parent, false);

        return new InsuranceDataAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InsuranceDataAdapter.MyViewHolder holder, int position) {
        InsuranceData insurance = insuranceList.get(position);

        holder.TextName.setText(insurance.getServiceName());
        // The service image path is appended straight to a fixed host prefix with no separator
        // added. The launcher icon shows until the logo loads into the recycled ImageView.
        Glide.with(context).load("https://portal-two.example"+insurance.getServiceImage())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.ImageLogo);
    }

    @Override
    public int getItemCount() {
        return insuranceList.size();
    }

    /**
     * Inner (non-static), so the click listener can reach the adapter's list and context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView CardInsurance;
        TextView TextName;
        ImageView ImageLogo;

        public MyViewHolder(View itemView) {
            super(itemView);

            CardInsurance = (CardView) itemView.findViewById(R.id.CardInsurance);
            TextName = (TextView) itemView.findViewById(R.id.TextName);
            ImageLogo = (ImageView) itemView.findViewById(R.id.ImageLogo);



            // The listener is attached once per holder, not on each bind, so it reads
            // getAdapterPosition at click time to find whichever item the holder currently shows.
            CardInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // context has to be an Activity, because starting an activity from a
                    // non-activity context without FLAG_ACTIVITY_NEW_TASK fails.
                    Intent intent = new Intent(context,InsurancePage.class);
                    // The item travels as a Serializable extra under the key "InsuranceData".
                    intent.putExtra("InsuranceData", insuranceList.get(getAdapterPosition()));
                    context.startActivity(intent);

                }
            });
        }
    }
}
