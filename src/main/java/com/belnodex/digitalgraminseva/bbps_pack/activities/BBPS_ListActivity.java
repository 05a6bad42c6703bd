/*
 * Shows six bill-category tiles. When one is tapped, it asks the server for that category's
 * operators and opens BbpsCategoriesActivity with the returned list. onCreate binds the tiles and
 * gives each a listener that passes a fixed endpoint name to getBbpsoperators. That method builds
 * the request path and runs it asynchronously. A successful, non-empty response travels to the
 * next screen as a Serializable extra under the key "opeators"; any failure only shows a short
 * toast and leaves the user on this screen.
 */
package com.belnodex.digitalgraminseva.bbps_pack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsOperatorDetails;
import com.belnodex.digitalgraminseva.bbps_pack.services.BbpsInterface;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.BBPSCategoryAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.pojo.operator.OperatorList;
import com.belnodex.paytech.utils.ApiServiceGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBPS_ListActivity extends AppCompatActivity {

    /**
     * Category tiles. They are null until bindViews runs, so listeners can only be attached after
     * that call.
     */
    private LinearLayout mLinear_Electric;
    private LinearLayout mLinear_Insurance;
    private LinearLayout mLinear_Broadband;
    private LinearLayout mLinear_Landline;
    private LinearLayout mLinear_Gas;
    private LinearLayout mLinear_Metro;
    Context context = this;

    List<OperatorList> operatorDataArrayList = new ArrayList<>();
    BBPSCategoryAdapter operatorAdapter;
    RecyclerView operatorView;
    CustomProgressDialog progressDialog;
    Toolbar toolbar;

    /**
     * Replaced with a freshly created service on every getBbpsoperators call rather than reused.
     */
    private  BbpsInterface service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps__list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Bbps Category List");

        bindViews();

        // Each tile passes only the last segment of its endpoint; for example the electricity tile
        // leads to the request path "api/Recharge/GetElectricOperator".
        mLinear_Electric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBbpsoperators("GetElectricOperator");
            }
        });

        mLinear_Landline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBbpsoperators("GetLandlineOperator");
            }
        });

        mLinear_Gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBbpsoperators("GetGasOperator");
            }
        });

        mLinear_Insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBbpsoperators("GetInsuranceOperator");
            }
        });

        mLinear_Broadband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBbpsoperators("GetBroadbandOperator");
            }
        });

        mLinear_Metro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBbpsoperators("GetMetroOperator");
            }
        });


    }

    private void bindViews() {
        mLinear_Electric = (LinearLayout) findViewById(R.id.linear_Electric);
        mLinear_Insurance = (LinearLayout) findViewById(R.id.linear_Insurance);
        mLinear_Broadband = (LinearLayout) findViewById(R.id.linear_Broadband);
        mLinear_Landline = (LinearLayout) findViewById(R.id.linear_Landline);
        mLinear_Gas = (LinearLayout) findViewById(R.id.linear_Gas);
        mLinear_Metro = (LinearLayout) findViewById(R.id.linear_Metro);
    }
    /**
     * Makes the toolbar's up arrow act like the back button; returning true tells the framework
     * the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fetches the operator list for one category, where operator is the endpoint name appended
     * after "api/Recharge/", and hands the result to the next screen. It returns at once because
     * the call is only queued; the result arrives in the callbacks below.
     */
    public void getBbpsoperators(String operator) {

        service = ApiServiceGenerator.createService(BbpsInterface.class);
        Call<List<BbpsOperatorDetails>> call = service.getBbpsOperators("api/Recharge/"+operator);
        call.enqueue(new Callback<List<BbpsOperatorDetails>>() {
            @Override
            public void onResponse(Call<List<BbpsOperatorDetails>> call, Response<List<BbpsOperatorDetails>> response) {

                // The null check lets both callbacks run safely when no progress dialog was ever
                // shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A non-2xx status and an empty body both end here with a toast, so the next
                // screen never receives a null list from this path.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(BBPS_ListActivity.this, "Unable to load operators", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(BBPS_ListActivity.this, BbpsCategoriesActivity.class);
                // The key must match the one BbpsCategoriesActivity reads, misspelling included.
                // The cast throws ClassCastException if the list produced by the converter is not
                // Serializable.
                intent.putExtra("opeators", (Serializable) response.body());
                startActivity(intent);

            }

            @Override
            public void onFailure(Call<List<BbpsOperatorDetails>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(BBPS_ListActivity.this, "Unable to load operators", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
