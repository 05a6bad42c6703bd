/*
 * Entry screen of the BBPS flow. It checks the caller's token with the server, then loads bill
 * categories into a three-column grid that a search box filters by name. onCreate reads the token
 * and calls verifyToken when a network is available. Only status "1" stores the token in Prefs and
 * chains to loadOperators; any other status finishes with the server message as the result. The
 * report and help buttons pass the token on to other screens, and back asks for confirmation
 * before returning a cancelled result.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.Prefs;
import com.example.aepssdk.R;
import com.example.aepssdk.adapter2.CategoryAdapter;
import com.example.aepssdk.api.BillPaymentApi;
import com.example.aepssdk.model2.BbpsCategoryResponse;
import com.example.aepssdk.model2.CategoryItem;
import com.example.aepssdk.model.TransactionDetailsResponse;
import com.example.aepssdk.network.ApiService;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBBPS_ListActivity extends AppCompatActivity {

    RecyclerView operatorList;
    CategoryAdapter operatorAdapter;
    ProgressDialog progressDialog;
    /**
     * Set to this at construction and again in initViews; used for the adapter and the toasts.
     */
    Context context = this ;
    ImageView reportsButton;
    private EditText searchEdit;
    /**
     * Full category list from the server; filtering always reads from it, so clearing the search
     * restores every category.
     */
    private List<CategoryItem> operators = new ArrayList<>();
    private String token = "";

    /**
     * Sends the token as AuthToken to the authenticate endpoint. Both callbacks dismiss the dialog
     * from ProgressDialogUtils when it is showing.
     */
    private void verifyToken(String token){
        progressDialog = ProgressDialogUtils.createDialog(this);
        HashMap<String,String> map = new HashMap<>();
        map.put("AuthToken",token);

        ApiService retrofitInterface = RetrofitClient.getRetrofit().create(ApiService.class);

        Call<TransactionDetailsResponse> call = retrofitInterface.authenticate(map);
        call.enqueue(new Callback<TransactionDetailsResponse>() {
            @Override
            public void onResponse(Call<TransactionDetailsResponse> call, Response<TransactionDetailsResponse> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // With a null body, for example after an HTTP error status, only the dialog is
                // closed, and no categories or message appear.
                if(response.body() != null) {
                    try {
                        // Status "1" means the token was accepted. The token field, which onCreate
                        // set from the same value, is stored under TOKEN before the categories
                        // load.
                        if (response.body().getStatusCode().equals("1")) {
                            Prefs.saveString(FBBPS_ListActivity.this, "TOKEN",FBBPS_ListActivity.this.token);
                            loadOperators();
                        } else {
                            // Any other status ends this screen and returns the server message to
                            // the caller under response_aeps with RESULT_OK.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("response_aeps",response.body().getMessage());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<TransactionDetailsResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Shows the failure message, or the throwable's own string when it has no message.
                AppUtils.showAlert(FBBPS_ListActivity.this, "", t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }
    /**
     * The help ImageView is looked up here, but its listener is set in onCreate through a second
     * findViewById.
     */
    private void initViews(){
        searchEdit = (EditText) findViewById(R.id.edit_search);
        operatorList = (RecyclerView) findViewById(R.id.operator_recyclerView);
        reportsButton = (ImageView) findViewById(R.id.reports);
        ImageView helpButton = (ImageView) findViewById(R.id.item_help);
        
        context = this;
    }
    /**
     * Case-insensitive substring match on the category name, so "ELEC" keeps a category named
     * Electricity. Until loadOperators has created the adapter the call does nothing.
     */
    private void filterOperators(String query) {
        if (operatorAdapter == null) {
            return;
        }
        List<CategoryItem> filteredList = new ArrayList<>();
        for (CategoryItem item : operators) {
            if (item.getCategoryName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(item);
            }
        }
        operatorAdapter.setItems(filteredList);
    }
    /**
     * Fetches the categories. For status "1" with at least one item, it appends them to operators
     * and installs a new adapter on a three-column grid. Other statuses show the server message as
     * a toast, and a response with no body shows the error body text in an alert.
     */
    private void loadOperators() {
        progressDialog = ProgressDialogUtils.createDialog(this);
        progressDialog.show();
        RetrofitClient.getRetrofit().create(BillPaymentApi.class).fetchCategories().enqueue(new Callback<BbpsCategoryResponse>() {
            @Override
            public void onResponse(Call<BbpsCategoryResponse> call, Response<BbpsCategoryResponse> response) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if(response.body() != null) {
                    // The status is trimmed before comparison, so a value padded with spaces still
                    // counts as "1".
                    if (response.body().getStatusCode().trim().equals("1")) {
                        if (response.body().getData().size() > 0) {
                            try {
                                // Items are appended to the existing list, which is empty on the
                                // only path that calls this method.
                                operators.addAll(response.body().getData());
                                operatorAdapter = new CategoryAdapter(context, operators);
                                operatorList.setLayoutManager(new GridLayoutManager(FBBPS_ListActivity.this, 3));
                                operatorList.setAdapter(operatorAdapter);
                            }catch (ArrayIndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                        }
                    } else {

                        Toast.makeText(context, ""+response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {

                    try {
                        AppUtils.showAlert(FBBPS_ListActivity.this,"Response",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<BbpsCategoryResponse> call, Throwable t) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
    
    /**
     * Offers two report types and starts the matching activity with the token under TOKEN; a label
     * that matches neither string returns without starting anything.
     */
    public void showReportTypeDialog(){
        final String[] reportType = {"Complaint Report", "Transaction Report"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pick a Report Type");
        builder.setItems(reportType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent;
                if(reportType[i].equals("Complaint Report")){
                    intent = new Intent(FBBPS_ListActivity.this, FBBPS_ComplaintReportActivity.class);
                }else if (reportType[i].equals("Transaction Report")) {
                    intent = new Intent(FBBPS_ListActivity.this, FBBPS_ReportActivity.class);
                }else{
                    return;
                }
                intent.putExtra("TOKEN",token);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Replaces the default back action with a confirmation dialog. YES finishes with
     * RESULT_CANCELED and an empty response_aeps, while the token-rejection path uses RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                FBBPS_ListActivity.this);
 
        // set title
        alertDialogBuilder.setTitle("Closing BBPS");
 
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("response_aeps","");
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                  })
                .setNegativeButton("NO",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Dismisses the dialog only while the activity is not finishing.
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
 
            // create alert dialog
            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
 
            // show it
            alertDialog.show();
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_fcategory);
        initViews();
        // This screen reads the lower-case key token, but passes the value on to the report and
        // complaint screens under TOKEN.
        token = getIntent().getExtras().getString("token");
        // Without a network only an alert is shown; the token is not verified and no categories
        // load.
        if (!AppUtils.isNetworkAvailable(FBBPS_ListActivity.this)) {
            AppUtils.showAlert(FBBPS_ListActivity.this, "No Internet Connection", "Please enable internet connection first to proceed");
        } else {

            verifyToken(token);
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on every text change, using the untrimmed text.
                filterOperators(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        reportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportTypeDialog();
            }
        });
        // Opens the complaint screen with an empty reference number and the current token.
        findViewById(R.id.item_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FBBPS_ListActivity.this, FBBPSComplaintActivity.class);
                intent.putExtra("REF_NO","");
                intent.putExtra("TOKEN",token);
                startActivity(intent);
            }
        });

    }
    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Up navigation goes through onBackPressed, so it also asks for confirmation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
