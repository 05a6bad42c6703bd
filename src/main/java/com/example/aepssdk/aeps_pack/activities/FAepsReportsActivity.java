/*
 * Lists AEPS transactions between two dates. onCreate fills both date fields with today, then
 * fetchReport posts the dates and the intent's token through Retrofit. On success it shows the
 * rows in a TransactionAdapter; otherwise it shows a message in noContentText. Each date field and
 * its surrounding layout open a date picker, and choosing a date rewrites the field and fetches
 * again once both fields hold a date. A loader dialog covers each request and is dismissed in both
 * callbacks.
 */
package com.example.aepssdk.aeps_pack.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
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
import com.example.aepssdk.adapter.TransactionAdapter;
import com.example.aepssdk.model.AepsReportResponse2;
import com.example.aepssdk.network.ApiService;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.LoadingDialog;
import com.example.aepssdk.network.RetrofitClient;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAepsReportsActivity extends AppCompatActivity implements TransactionAdapter.TransactionListener {

    private RecyclerView transactionRecycler;
    private TextView noContentText;
    private LinearLayout fromDateLayout, toDateLayout;
    private EditText fromDateInput, toDateInput;
    private Calendar calendar;
    /**
     * Today's year, zero-based month and day, read once in onCreate. Both pickers use them as
     * their starting selection, and they are not updated after a pick.
     */
    private int year, month, day;
    /**
     * Assigned in onCreate before the first fetch. It is used afterwards by the pickers, the
     * network checks and the adapter built in the response callback.
     */
    Context context;
    LoadingDialog loader;
    String token = "";

    private void initViews() {
        fromDateLayout = findViewById(R.id.layout_fromdate);
        fromDateInput = findViewById(R.id.text_fromdate);
        ImageView fromDateIcon = findViewById(R.id.image_fromdate);
        toDateLayout = findViewById(R.id.layout_todate);
        toDateInput = findViewById(R.id.text_todate);
        ImageView toDateIcon = findViewById(R.id.image_todate);
        EditText mobileInput = findViewById(R.id.edit_mobile_no);
        noContentText = findViewById(R.id.text_no_content);
        transactionRecycler = findViewById(R.id.recycle_transactions);
    }

    /**
     * Sends the two dates as they appear in the fields, in MM/dd/yyyy form, together with the
     * token and an empty MobileNo. The call runs asynchronously, and on Android, Retrofit delivers
     * onResponse or onFailure on the main thread, so the callbacks update views directly.
     */
    private void fetchReport(String fromDate, String toDate, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("FromDate", fromDate);
        map.put("ToDate", toDate);
        map.put("Token", token);
        map.put("MobileNo", "");
        loader.show();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        apiService.transactionReport(map).enqueue(new Callback<AepsReportResponse2>() {
            @Override
            public void onResponse(Call<AepsReportResponse2> call, Response<AepsReportResponse2> response) {
                // The loader is dismissed as the first step of both callbacks, so it does not stay
                // up after a request ends.
                loader.dismiss();
                AepsReportResponse2 reportResponse = response.body();
                // Retrofit returns a null body for non-2xx replies and for empty bodies; both fall
                // back to the generic error text.
                if (reportResponse == null) {
                    showReportError();
                    return;
                }
                try {
                    if (reportResponse.getData() != null) {
                        // Rows are shown only when data is present and the status code is "1".
                        // Data with any other code, or no data at all, shows the server's message
                        // instead.
                        if (reportResponse.getStatusCode().equals("1")) {
                            transactionRecycler.setVisibility(View.VISIBLE);
                            noContentText.setVisibility(View.GONE);
                            // A fresh adapter replaces the previous one, so each fetch shows only
                            // the latest result.
                            TransactionAdapter adapter = new TransactionAdapter(context, reportResponse.getData(),token);
                            adapter.setListener(FAepsReportsActivity.this);
                            transactionRecycler.setAdapter(adapter);
                        } else {
                            transactionRecycler.setVisibility(View.GONE);
                            noContentText.setVisibility(View.VISIBLE);
                            noContentText.setText(response.body().getMessage());

                        }

                    } else {

                        noContentText.setVisibility(View.VISIBLE);
                        noContentText.setText(response.body().getMessage());
                        transactionRecycler.setVisibility(View.GONE);
                    }


                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<AepsReportResponse2> call, Throwable t) {
                loader.dismiss();
                // Network and parsing failures show the same text as a missing body.
                showReportError();
            }
        });
    }

    private void showReportError() {
        transactionRecycler.setVisibility(View.GONE);
        noContentText.setVisibility(View.VISIBLE);
        noContentText.setText("Unable to fetch report, please try again");
    }

    private void showFromDatePicker() {
        // The dialog is themed with DialogTheme and opens at the stored current date, not at the
        // date already in the field.
        DatePickerDialog picker = new DatePickerDialog(new ContextThemeWrapper(context,
                R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based. For example, month 2 becomes 3 and is padded
                // to "03", and day 9 becomes "09", so the field reads 03/09 followed by the
                // four-digit year.
                int finalMonth = (selectedMonth + 1);
                String selectMonth;
                String selectDay;
                if (String.valueOf(finalMonth).length() == 1) {
                    selectMonth = "0" + String.valueOf(finalMonth);
                } else {
                    selectMonth = String.valueOf(finalMonth);
                }
                if (String.valueOf(selectedDay).length() == 1) {
                    selectDay = "0" + String.valueOf(selectedDay);
                } else {
                    selectDay = String.valueOf(selectedDay);
                }
                fromDateInput.setText(selectMonth + "/"
                        + selectDay + "/" + selectedYear);
                fromDateInput.setError(null);
                // A fetch happens only if the to-date field is already filled; onCreate fills it
                // with today at start.
                if (!toDateInput.getText().toString().isEmpty()) {
                    if (!AppUtils.isNetworkAvailable(context))
                        AppUtils.showAlert(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    else
                        fetchReport(fromDateInput.getText().toString(), toDateInput.getText().toString(), token);
                }
            }
        }, year, month, day);
        picker.show();
        // Set after show to cap the calendar at the current moment, so future days cannot be
        // picked.
        picker.getDatePicker().setMaxDate(new Date().getTime());
    }

    private void showToDatePicker() {
        DatePickerDialog picker = new DatePickerDialog(new ContextThemeWrapper(context,
                R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                int finalMonth = (selectedMonth + 1);
                String selectMonth;
                String selectDay;
                if (String.valueOf(finalMonth).length() == 1) {
                    selectMonth = "0" + String.valueOf(finalMonth);
                } else {
                    selectMonth = String.valueOf(finalMonth);
                }
                if (String.valueOf(selectedDay).length() == 1) {
                    selectDay = "0" + String.valueOf(selectedDay);
                } else {
                    selectDay = String.valueOf(selectedDay);
                }
                // The to-date is written only when a from-date exists. Otherwise the from field
                // shows an error and takes focus, and nothing is fetched.
                if (fromDateInput.getText().toString().isEmpty()) {
                    fromDateInput.setError("Select from date first");
                    fromDateInput.requestFocus();
                } else {
                    toDateInput.setText(selectMonth + "/"
                            + selectDay + "/" + selectedYear);
                    if (!AppUtils.isNetworkAvailable(context))
                        AppUtils.showAlert(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    else
                        fetchReport(fromDateInput.getText().toString(), toDateInput.getText().toString(), token);

                }
            }
        }, year, month, day);
        picker.show();
        picker.getDatePicker().setMaxDate(new Date().getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faeps_reports);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initViews();
        loader = new LoadingDialog(this);
        token = getIntent().getExtras().getString("TOKEN");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Here we are getting the current month
        month = calendar.get(Calendar.MONTH);
        // get day of month
        day = calendar.get(Calendar.DAY_OF_MONTH);

        transactionRecycler.setLayoutManager(new LinearLayoutManager(this));
        String finalmonth, finalday;
        // Uses the same zero-padding as the pickers, so today's date appears in the same
        // MM/dd/yyyy form that fetchReport sends.
        if (String.valueOf(month + 1).length() == 1) {
            finalmonth = "0" + String.valueOf(month + 1);
        } else {
            finalmonth = String.valueOf(month + 1);
        }
        if (String.valueOf(day).length() == 1) {
            finalday = "0" + String.valueOf(day);
        } else {
            finalday = String.valueOf(day);
        }
        fromDateInput.setText(finalmonth + "/" + finalday + "/" + year);
        toDateInput.setText(finalmonth + "/" + finalday + "/" + year);
        // Must be set before fetchReport, whose callback passes context to the adapter, and before
        // any picker can open.
        context = FAepsReportsActivity.this;
        // Without a network, the alert is shown and no request is made; the fields still show
        // today's date.
        if (!AppUtils.isNetworkAvailable(context))
            AppUtils.showAlert(context, "No Internet Connection", "Please enable internet connection first to proceed");
        else
            fetchReport(fromDateInput.getText().toString(), toDateInput.getText().toString(), token);

        // The layout and the text field open the same picker, so tapping either one works.
        fromDateLayout.setOnClickListener(v -> showFromDatePicker());

        fromDateInput.setOnClickListener(v -> showFromDatePicker());

        toDateLayout.setOnClickListener(v -> showToDatePicker());

        toDateInput.setOnClickListener(v -> showToDatePicker());


    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
