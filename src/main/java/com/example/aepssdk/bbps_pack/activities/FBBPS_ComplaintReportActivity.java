/*
 * Shows a BBPS complaint report for a date range and lets the user narrow the loaded rows by
 * typing. onCreate reads the token from the launching intent, fills both date fields with today's
 * date as MM/dd/yyyy and requests the report at once. Picking a new from or to date requests it
 * again through fetchReport. A non-empty response replaces the shared transactions list and
 * installs a fresh ComplaintAdapter, and filterTransactions later hands that adapter subsets of
 * the same list. initViews must run before the view fields are touched, and progressHelper and
 * context must be set before the first fetch.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.R;
import com.example.aepssdk.adapter2.ComplaintAdapter;
import com.example.aepssdk.api.BillPaymentApi;
import com.example.aepssdk.model2.ComplaintReportItem;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.core.network.LoadingDialog;
import com.example.aepssdk.network.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBBPS_ComplaintReportActivity extends AppCompatActivity implements ComplaintAdapter.ComplaintCallback {

    /**
     * Holds the date taken in onCreate; year, month (zero-based, as Calendar returns it) and day
     * are only the starting position of both date pickers and do not change when the user picks a
     * date.
     */
    private Calendar calendar;
    private int year, month, day;

    private EditText fromDateText, toDateText, mobileNoText;
    private TextView noContentText;
    private LinearLayout toDateLayout, fromDateLayout;

    private RecyclerView transactionsList;
    ComplaintAdapter adapter;
    Context context;

    LoadingDialog progressHelper;
    /**
     * Sent with every report request; onCreate replaces it with the intent's TOKEN extra.
     */
    private String token = "";
    /**
     * Last list returned by the server; it starts empty, so filtering does nothing before a
     * successful response, and it becomes null when a response has no body.
     */
    List<ComplaintReportItem> transactions = new ArrayList<>();

    /**
     * Binds the form views. The two ImageViews are looked up but get no listeners, so only the
     * date layouts and text fields open the pickers. The RecyclerView gets its layout manager
     * here, before fetchReport sets an adapter.
     */
    private void initViews() {
        fromDateLayout = (LinearLayout) findViewById(R.id.layout_fromdate);
        fromDateText = (EditText) findViewById(R.id.text_fromdate);
        ImageView fromDateImage = (ImageView) findViewById(R.id.image_fromdate);

        toDateText = (EditText) findViewById(R.id.text_todate);
        toDateLayout = (LinearLayout) findViewById(R.id.layout_todate);
        ImageView toDateImage = (ImageView) findViewById(R.id.image_todate);

        mobileNoText = (EditText) findViewById(R.id.edit_mobile_no);
        noContentText = (TextView) findViewById(R.id.text_no_content);
        transactionsList = (RecyclerView) findViewById(R.id.recycle_transactions);
        transactionsList.setLayoutManager(new LinearLayoutManager(FBBPS_ComplaintReportActivity.this));
    }

    
    /**
     * Keeps the items whose complaint ID, transaction ID, mobile number, status or biller name
     * contains the query, ignoring case, and shows them through the current adapter. An empty
     * query matches every field, so clearing the box restores the full list. For example, the
     * query "98" keeps an item with mobile number 9876543210 and drops one whose five fields all
     * lack "98".
     */
    private void filterTransactions(String query) {
        List<ComplaintReportItem> filteredList = new ArrayList<>();
        // Nothing is filtered while transactions is null or empty, so the adapter is only used
        // after a non-empty response has created it.
        if(transactions != null && !transactions.isEmpty()) {
            for (ComplaintReportItem item : transactions) {
                try {
                    if (item.getComplaintId().toLowerCase().contains(query.toLowerCase()) || item.getTransactionId().toLowerCase().contains(query.toLowerCase()) ||
                            item.getMobileNumber().toLowerCase().contains(query.toLowerCase()) || item.getStatus().toLowerCase().contains(query.toLowerCase()) || item.getBillerName().toLowerCase().contains(query.toLowerCase())) {
                        filteredList.add(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            adapter.setItems(filteredList);
        }
    }

    /**
     * Posts the date range and token, with an empty TransactionId, to the complaint report
     * endpoint. The dates are the MM/dd/yyyy text of the date fields.
     */
    private void fetchReport(String fromDate, String toDate, String token) {

        HashMap<String, String> map = new HashMap<>();
        map.put("FromDate", fromDate);
        map.put("ToDate", toDate);
        map.put("Token", token);
        map.put("TransactionId", "");

        // Shown before the call is queued; both callbacks dismiss it first, so it closes on either
        // outcome.
        progressHelper.show();

        RetrofitClient.getRetrofit().create(BillPaymentApi.class).fetchComplaintReport(map).enqueue(new Callback<List<ComplaintReportItem>>() {

            @Override
            public void onFailure(Call<List<ComplaintReportItem>> call, Throwable t) {
                // On failure the loading dialog is closed, the list hidden and an error shown.
                progressHelper.dismiss();
                transactionsList.setVisibility(View.GONE);
                noContentText.setVisibility(View.VISIBLE);
                noContentText.setText("Unable to load report. Please try again.");
            }

            @Override
            public void onResponse(Call<List<ComplaintReportItem>> call, Response<List<ComplaintReportItem>> response) {
                progressHelper.dismiss();
                // Replaces the shared list, so later filtering works on the newest result; a
                // failed HTTP status gives a null body and takes the Data Not Found branch.
                transactions = response.body();
                try{
                    if(transactions!=null) {
                        if (!transactions.isEmpty()) {
                            transactionsList.setVisibility(View.VISIBLE);
                            noContentText.setVisibility(View.GONE);
                            // A new adapter is built for every non-empty response, and this
                            // activity registers as its callback.
                            adapter = new ComplaintAdapter(context, transactions);
                            adapter.setCallback(FBBPS_ComplaintReportActivity.this);
                            transactionsList.setAdapter(adapter);
                            // Returning here skips the hide below, which only the two no-data
                            // branches reach.
                            return;
                        } else {
                            noContentText.setVisibility(View.VISIBLE);
                            noContentText.setText("Data Not Found");
                        }
                    }else{
                        noContentText.setVisibility(View.VISIBLE);
                        noContentText.setText("Data Not Found");
                    }
                    transactionsList.setVisibility(View.GONE);
                }catch (Exception e){
                }

            }
        });

    }

    /**
     * Opens a themed date picker at the initial date. The chosen date goes into the from field as
     * a two-digit month, a two-digit day and the year joined by slashes, so month index 2 and day
     * 5 give "03/05/" plus the year. The report is fetched again only when the to field already
     * has text and a network is available.
     */
    private void showFromDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(context, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
                String monthStr = "", day = "";

                // monthOfYear is zero-based, so one is added before padding; single-digit values
                // get a leading zero.
                if (String.valueOf(monthOfYear + 1).length() == 1) {
                    monthStr = "0" + String.valueOf(monthOfYear + 1);
                } else {
                    monthStr = String.valueOf(monthOfYear + 1);
                }
                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }
                fromDateText.setText(monthStr + "/"
                        + day + "/" + yr);
                // Clears the error that showToDatePicker sets when a to date is picked before any
                // from date.
                fromDateText.setError(null);

                if (!toDateText.getText().toString().isEmpty()) {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        AppUtils.showAlert(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        fetchReport(fromDateText.getText().toString(), toDateText.getText().toString(), token);
                    }
                }
            }
        }, year, month, day);
        // The limit is applied after show() and caps selection at the current moment, so future
        // dates cannot be chosen.
        datePickerDialog.show();

        //Set Max Date For Picker
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

    }

    /**
     * Uses the same picker and formatting as showFromDatePicker. The to date is written and the
     * report fetched only when a from date is present; otherwise the from field gets an error and
     * focus, and the picked date is dropped.
     */
    private void showToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(context, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
                String monthStr = "", day = "";

                if (String.valueOf(monthOfYear + 1).length() == 1) {
                    monthStr = "0" + String.valueOf(monthOfYear + 1);
                } else {
                    monthStr = String.valueOf(monthOfYear + 1);
                }
                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }

                if (fromDateText.getText().toString().isEmpty()) {
                    fromDateText.setError("Select from date first");
                    fromDateText.requestFocus();

                } else {
                    toDateText.setText(monthStr + "/"
                            + day + "/" + yr);
                    if (!AppUtils.isNetworkAvailable(context)) {
                        AppUtils.showAlert(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        fetchReport(fromDateText.getText().toString(), toDateText.getText().toString(), token);
                    }
                }
            }
        }, year, month, day);
        datePickerDialog.show();
        //Set Max Date For Picker
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

    }

    /**
     * The order matters: views are bound before the date fields are filled, progressHelper exists
     * before fetchReport shows it, and context is assigned before the first fetch and before any
     * picker can open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_b_b_p_s__report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("BBPS Complaint Report");
        initViews();
        // Reads the key TOKEN, which is the key the list activity uses when it starts this screen.
        token = getIntent().getExtras().getString("TOKEN");
        progressHelper = new LoadingDialog(this);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Formats today's date the same way as the pickers, so month index 0 and day 9 become
        // "01/09/" plus the year. Both fields start on today, so the first request covers a single
        // day.
        String monthStr = "", dayString = "";
        if (String.valueOf(month + 1).length() == 1) {
            monthStr = "0" + String.valueOf(month + 1);
        } else {
            monthStr = String.valueOf(month + 1);
        }
        if (String.valueOf(day).length() == 1) {
            dayString = "0" + String.valueOf(day);
        } else {
            dayString = String.valueOf(day);
        }
        fromDateText.setText(monthStr + "/"
                + dayString + "/" + year);
        toDateText.setText(monthStr + "/"
                + dayString + "/" + year);

        context = this;

        // The first request runs only when a network is available; otherwise an alert is shown and
        // the list stays empty until a date is picked.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showAlert(context, "No Internet Connection", "Please enable internet connection first to proceed");
        } else {
            fetchReport(fromDateText.getText().toString(), toDateText.getText().toString(), token);
        }

        fromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker();
            }
        });
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker();
            }
        });
        toDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker();
            }
        });


        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker();
            }
        });

        // Filtering runs after each edit on the trimmed text, against whatever list the last
        // response left.
        mobileNoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterTransactions(editable.toString().trim());
            }
        });

    }

    /**
     * The up arrow acts like the back button, and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
