/*
 * Shows the insurance entries the server returns for the logged-in user in a three-column grid.
 * onCreate binds the RecyclerView and the no-details layout, sets the grid layout manager and then
 * starts getInsuranceData. That method sends the stored credentials asynchronously. A parsed reply
 * replaces the list and installs a new InsuranceDataAdapter. Otherwise the no-details layout is
 * shown, along with the error body or failure message in a dialog.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.InsuranceDataAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.InsuranceData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsuranceActivity extends AppCompatActivity {
    /**
     * Starts empty and is replaced wholesale by each response body, never appended to.
     */
    private List<InsuranceData> insuranceData = new ArrayList<>();
    RecyclerView recycle_insurance;
    LinearLayout hLinearNoDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        setTitle("Insurance");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

         recycle_insurance=findViewById(R.id.recycle_insurance);
         hLinearNoDetails=findViewById(R.id.LinearNoDetails);

       // This gives three items per row. A RecyclerView lays out nothing without a layout manager,
       // so it is set before any adapter arrives.
       GridLayoutManager grdLayoutManager=new GridLayoutManager(this,3);
       recycle_insurance.setLayoutManager(grdLayoutManager);


       getInsuranceData();
    }

    private void getInsuranceData() {
        ProgressDialog progressDialog;
        progressDialog = CustomProgressDialog.ctor(InsuranceActivity.this);
        progressDialog.show();
        // Saved credentials default to empty strings when absent.
        String userId = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");

        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<ArrayList<InsuranceData>> call = service.getInsuranceData(userId,password);
        call.enqueue(new Callback<ArrayList<InsuranceData>>() {
            @Override
            public void onResponse(Call<ArrayList<InsuranceData>> call, Response<ArrayList<InsuranceData>> response) {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
                // Any non-null body, even an empty list, counts as data: the grid is shown and the
                // no-details layout hidden.
                if (response.body()!=null)
                {
                    recycle_insurance.setVisibility(View.VISIBLE);
                    hLinearNoDetails.setVisibility(View.GONE);
                    insuranceData=response.body();
                    // A new adapter is created on each successful reply, built over the list just
                    // received.
                    InsuranceDataAdapter insuranceDataAdapter=new InsuranceDataAdapter(InsuranceActivity.this,insuranceData);
                    recycle_insurance.setAdapter(insuranceDataAdapter);
                    insuranceDataAdapter.notifyDataSetChanged();

                }
                else
                {
                    // A null body, for example on a non-2xx status, swaps the grid for the
                    // no-details layout.
                    hLinearNoDetails.setVisibility(View.VISIBLE);
                    recycle_insurance.setVisibility(View.GONE);
                    // Reading the error body as a string can throw IOException. In that case the
                    // exception is only printed and no dialog appears, though the no-details
                    // layout is still shown.
                    try {
                        ApplicationConstant.displayMessageDialog(InsuranceActivity.this,"Response",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InsuranceData>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
                // Falls back to toString() when the throwable has no message, so the dialog gets
                // text either way.
                ApplicationConstant.displayMessageDialog(InsuranceActivity.this,"Response",t.getMessage() != null ? t.getMessage() : t.toString());

            }
        });


    }

    /**
     * The up arrow acts like back, and returning true marks it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
