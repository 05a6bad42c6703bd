/*
 * Loads a bill-payment transaction report for a date range and lets the user narrow the loaded
 * list by typing. onCreate reads the token from the launching intent and fills both date fields
 * with today's date as MM/dd/yyyy. If the network is available, it calls fetchReport, and picking
 * either date later calls fetchReport again with both field texts. A response with status code "1"
 * replaces the transactions list and builds a new TransactionAdapter with this activity as its
 * callback. filterTransactions then matches typed text against that list and hands the matches to
 * the adapter.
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
import com.example.aepssdk.adapter2.TransactionAdapter;
import com.example.aepssdk.api.BillPaymentApi;
import com.example.aepssdk.model2.TransactionRecord;
import com.example.aepssdk.model2.TransactionReportResponse;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.core.network.LoadingHelper;
import com.example.aepssdk.network.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBBPS_ReportActivity extends AppCompatActivity implements TransactionAdapter.TransactionCallback {

    /**
     * Tapping either layout or its text field opens the matching date picker.
     */
    private LinearLayout fromDateLayout, toDateLayout;
    private EditText fromDateText, toDateText, mobileNoEdit;
    private TextView noContentText;
    private RecyclerView transactionsList;
    /**
     * currentYear, currentMonth and currentDay are set once in onCreate, so both pickers always
     * open on the launch day, not on the last picked date; currentMonth is zero-based, as
     * DatePickerDialog expects.
     */
    private Calendar calendar;
    private int currentYear, currentMonth, currentDay;
    /**
     * Assigned in onCreate before the first fetch and before the click listeners are attached; the
     * pickers, network checks and adapter all read it.
     */
    Context context;
    /**
     * Read from the "TOKEN" intent extra and sent with every report request.
     */
    String token = "";
    LoadingHelper loadingHelper;
    /**
     * Replaced as a whole by the server list on each successful fetch and never changed by
     * filtering, so every search runs against the full report.
     */
    private List<TransactionRecord> transactions = new ArrayList<>();
    /**
     * Built anew on each successful fetch, replacing the adapter on the RecyclerView.
     */
    TransactionAdapter adapter;

    /**
     * Must run after setContentView and before any code touches the fields it sets; it gives the
     * list a vertical LinearLayoutManager.
     */
    private void initViews() {
        fromDateLayout = findViewById(R.id.layout_fromdate);
        fromDateText = findViewById(R.id.text_fromdate);
        ImageView imageFromDate = findViewById(R.id.image_fromdate);
        toDateLayout = findViewById(R.id.layout_todate);
        toDateText = findViewById(R.id.text_todate);
        ImageView imageToDate = findViewById(R.id.image_todate);
        mobileNoEdit = findViewById(R.id.edit_mobile_no);
        noContentText = findViewById(R.id.text_no_content);
        transactionsList = findViewById(R.id.recycle_transactions);
        transactionsList.setLayoutManager(new LinearLayoutManager(FBBPS_ReportActivity.this));
    }

    /**
     * Keeps a record if the search text is a case-insensitive substring of its customer number,
     * operator name, reference number, amount or status. For example, "succ" keeps a record whose
     * status is "Success". Empty text matches every record, because contains("") is true, which
     * restores the full list.
     */
    private void filterTransactions(String data) {
        List<TransactionRecord> filterData = new ArrayList<>();
        // The adapter only exists once a non-empty report has been loaded
        if (!transactions.isEmpty()) {
            for (TransactionRecord s : transactions) {
                // If any getter returns null, toLowerCase throws; that record is logged and left
                // out, and the loop goes on.
                try {
                    if (s.getCustomerNumber().toLowerCase().contains(data.toLowerCase())
                            || s.getOperatorName().toLowerCase().contains(data.toLowerCase())
                            || s.getReferenceNumber().toLowerCase().contains(data.toLowerCase())
                            || s.getAmount().toLowerCase().contains(data.toLowerCase())
                            || s.getStatus().toLowerCase().contains(data.toLowerCase()))
                        filterData.add(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the adapter receives the smaller list, so deleting characters widens the
            // results again.
            adapter.setItems(filterData);
        }
    }

    /**
     * Sends FromDate, ToDate, Token and an always-empty MobileNo as a map and runs the call
     * asynchronously. Retrofit on Android delivers the callbacks on the main thread, so they can
     * update views directly. The dates are sent exactly as the fields show them, MM/dd/yyyy.
     */
    private void fetchReport(String startDate, String endDate, String token) {

        HashMap<String, String> params = new HashMap<>();
        params.put("FromDate", startDate);
        params.put("ToDate", endDate);
        params.put("Token", token);
        params.put("MobileNo", "");

        loadingHelper.show();

        Call<TransactionReportResponse> call = RetrofitClient.getRetrofit().create(BillPaymentApi.class).fetchTransactionReport(params);
        call.enqueue(new Callback<TransactionReportResponse>() {
            @Override
            public void onResponse(Call<TransactionReportResponse> call, Response<TransactionReportResponse> response) {
                // Dismissed first, so the loader closes on every response path, including the
                // catch below.
                loadingHelper.dismiss();

                TransactionReportResponse reportResponse = response.body();
                try {
                    // Only data with status code "1" fills the list; any other outcome hides the
                    // list and shows the server message. An exception here, such as a null body,
                    // hides the list and shows an error message.
                    if (reportResponse.getData() != null) {
                        // A null status code throws here and lands in the catch, which shows the
                        // generic error text.
                        if (reportResponse.getStatusCode().equals("1")) {
                            transactionsList.setVisibility(View.VISIBLE);
                            noContentText.setVisibility(View.GONE);
                            // The new adapter shows the whole report; text already in the search
                            // box is not applied again until it changes.
                            transactions = reportResponse.getData();
                            adapter = new TransactionAdapter(context, transactions);
                            adapter.setCallback(FBBPS_ReportActivity.this);
                            transactionsList.setAdapter(adapter);
                        } else {
                            transactionsList.setVisibility(View.GONE);
                            noContentText.setVisibility(View.VISIBLE);
                            // Status other than "1": the server message replaces the list.
                            noContentText.setText(response.body().getMessage());
                        }
                    } else {
                        // No data at all: the server message is shown and the list is hidden.
                        noContentText.setVisibility(View.VISIBLE);
                        noContentText.setText(response.body().getMessage());
                        transactionsList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    transactionsList.setVisibility(View.GONE);
                    noContentText.setVisibility(View.VISIBLE);
                    noContentText.setText("Unable to load report. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<TransactionReportResponse> call, Throwable t) {
                // Network or conversion errors arrive here; the list is hidden and a fixed message
                // is shown.
                loadingHelper.dismiss();
                transactionsList.setVisibility(View.GONE);
                noContentText.setVisibility(View.VISIBLE);
                noContentText.setText("Unable to load report. Please try again.");
            }
        });
    }

    /**
     * The picker is styled by R.style.DialogTheme. The chosen date is written with zero-padded
     * month and day, and the report is fetched again at once. For example, monthOfYear 2 and
     * dayOfMonth 5 become "03" and "05", because monthOfYear is zero-based.
     */
    private void showFromDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(context, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String month = "";
                int monthVal = monthOfYear + 1;
                if (String.valueOf(monthVal).length() == 1) {
                    month = "0" + String.valueOf(monthOfYear + 1);
                } else {
                    month = String.valueOf(monthVal);
                }

                String day = "";
                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }


                fromDateText.setText(month + "/" + day + "/" + year);

                // Clears the "Select from date first" error that the to-date picker may have set.
                fromDateText.setError(null);

                String endDate = toDateText.getText().toString();

                // A fetch needs both dates; the to-date text is filled in onCreate, so this
                // normally holds.
                if(!endDate.isEmpty()) {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        AppUtils.showAlertDialog(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        fetchReport(fromDateText.getText().toString(), toDateText.getText().toString(), token);
                    }
                }
            }
        }, currentYear, currentMonth, currentDay);
        datePickerDialog.show();
        // Caps the selectable range at the current moment, so neither picker offers future dates.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
    }

    /**
     * Same formatting as the from-date picker, but the to-date is only written, and the report
     * only fetched, when a from-date is present. Otherwise the picked date is dropped and the
     * from-date field shows an error and takes focus.
     */
    private void showToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(context, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String month = "";
                if (String.valueOf(monthOfYear + 1).length() == 1) {
                    month = "0" + String.valueOf(monthOfYear + 1);
                } else {
                    month = String.valueOf(monthOfYear + 1);
                }

                String day = "";
                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }

                // An empty from-date blocks the selection; nothing is fetched.
                if (fromDateText.getText().toString().isEmpty()) {
                    fromDateText.setError("Select from date first");
                    fromDateText.requestFocus();
                } else {
                    toDateText.setText(month + "/" + day + "/" + year);

                    if (!AppUtils.isNetworkAvailable(context)) {
                        AppUtils.showAlertDialog(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        fetchReport(fromDateText.getText().toString(), toDateText.getText().toString(), token);
                    }
                }
            }
        }, currentYear, currentMonth, currentDay);
        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
    }

    /**
     * The order matters: views must exist before initViews, and the fields must hold dates and
     * context must be set before the first fetch. getExtras() returns null when the intent carries
     * no extras, which makes the token read throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_b_b_p_s__report);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("BBPS Report");

        initViews();
        token = getIntent().getExtras().getString("TOKEN");
        loadingHelper = new LoadingHelper(FBBPS_ReportActivity.this);

        // Today's date, used both for the initial range and as the starting point of both pickers.
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        String month = "";
        // Pads to two digits: currentMonth 8 gives 9, written as "09"; month 11 gives "12".
        if (String.valueOf(currentMonth + 1).length() == 1) {
            month = "0" + String.valueOf(currentMonth + 1);
        } else {
            month = String.valueOf(currentMonth + 1);
        }

        String day = "";

        if (String.valueOf(currentDay).length() == 1) {
            day = "0" + String.valueOf(currentDay);
        } else {
            day = String.valueOf(currentDay);
        }

        // Both fields start at today, so the first request covers a single day.
        fromDateText.setText(month + "/" + day + "/" + currentYear);
        toDateText.setText(month + "/" + day + "/" + currentYear);

        // Set here because the picker dialogs, the adapter and the AppUtils calls below all use
        // it.
        context = FBBPS_ReportActivity.this;
        if (!AppUtils.isNetworkAvailable(FBBPS_ReportActivity.this)) {
            AppUtils.showAlertDialog(context, "No Internet Connection", "Please enable internet connection first to proceed");
        } else {
            fetchReport(fromDateText.getText().toString(), toDateText.getText().toString(), token);
        }

        fromDateLayout.setOnClickListener(v -> showFromDatePicker());

        fromDateText.setOnClickListener(v -> showFromDatePicker());

        toDateLayout.setOnClickListener(v -> showToDatePicker());

        toDateText.setOnClickListener(v -> showToDatePicker());

        // Each edit filters again with the trimmed text after the change.
        mobileNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterTransactions(s.toString().trim());
            }
        });

    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
