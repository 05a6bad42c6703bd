/*
 * Lists AEPS transaction reports for a date range the user chooses. onCreate fills both date
 * fields with today's date as MM/dd/yyyy and, when a network is available, fetches the report
 * immediately. After that, the two date pickers update a field and fetch again through
 * getAepsReport. getAepsReport sends the USERNAME and PASSWORD extras and both dates through
 * Retrofit. Its callback either binds a FAepsReportAdapter to the RecyclerView or shows a message
 * in text_no_content, and the adapter can ask for a reload through refresAepsList with the dates
 * currently shown.
 */
package com.example.aepssdk_digigovi.aeps_pack_.activities;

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
import com.example.aepssdk_digigovi.aeps_pack_.adapters.FAepsReportAdapter;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.AepsReportResponse;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApiInterface;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApiService;
import com.example.aepssdk_digigovi.aeps_pack_.services.FApplicationConstant;
import com.example.aepssdk_digigovi.aeps_pack_.services.FCustomProgressDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAepsReportsActivity extends AppCompatActivity implements FAepsReportAdapter.RefreshListenerInterface {

    private LinearLayout mLayout_fromdate;
    private EditText mText_fromdate;
    private ImageView mImage_fromdate;
    private LinearLayout mLayout_todate;
    private EditText mText_todate;
    private ImageView mImage_todate;
    private EditText mEdit_mobile_no;
    private TextView mText_no_content;
    private RecyclerView mRecycle_transactions;
    // Variables
    private Calendar myCalendar;
    /**
     * Today's date, captured once in onCreate. Both pickers open at these values, not at the date
     * last chosen.
     */
    private int mYear, mMonth, mDay;
    Context context;
    /**
     * Shown when each request starts and hidden in both the response and the failure callback.
     */
    private FCustomProgressDialog progressDialog;
    String TOKEN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_reports1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("AEPS Report");

        bindView();

        // Created before any request is made, since getAepsReport shows it straight away.
        progressDialog = new FCustomProgressDialog(this);
        TOKEN = getIntent().getExtras().getString("TOKEN");

        myCalendar = Calendar.getInstance();
        mYear = myCalendar.get(Calendar.YEAR);
        mMonth = myCalendar.get(Calendar.MONTH);
        mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

        mRecycle_transactions.setLayoutManager(new LinearLayoutManager(this));

        String month, day;
        // Calendar.MONTH counts from 0, so 1 is added, and single digits get a leading zero: month
        // index 8 becomes "09" and day 5 becomes "05".
        if (String.valueOf(mMonth+1).length() == 1) {
            month = "0" + String.valueOf(mMonth+1);
        } else {
            month = String.valueOf(mMonth+1);
        }

        if (String.valueOf(mDay).length() == 1) {
            day = "0" + String.valueOf(mDay);
        } else {
            day = String.valueOf(mDay);
        }

        // Both fields start on the same day, so the first query covers only today.
        mText_fromdate.setText(month + "/" + day + "/" + mYear);
        mText_todate.setText(month + "/" + day + "/" + mYear);

        // Assigned before the network check because the message dialog and both date pickers are
        // built from it.
        context = this;

        if (!FApplicationConstant.isNetworkAvailable( this )) {
            FApplicationConstant.displayMessageDialog(context, "No Internet Connection", "Please enable internet connection first to proceed");
        } else {
            getAepsReport(mText_fromdate.getText().toString(), mText_todate.getText().toString(), TOKEN);
        }



        // Tapping either the row or the text field opens the same picker.
        mLayout_fromdate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateSelection();
            }
        } );

        mText_fromdate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateSelection();
            }
        } );

        mLayout_todate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDateSelection();
            }
        } );

        mText_todate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDateSelection();
            }
        } );

    }

    private void toDateSelection() {
        (new DatePickerDialog( new ContextThemeWrapper(context, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                String month_, day;
                if (String.valueOf(month+1).length() == 1) {
                    month_ = "0" + String.valueOf(month+1);
                } else {
                    month_ = String.valueOf(month+1);
                }

                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }

                // A to-date is accepted only when a from-date is present; otherwise the from field
                // shows an error and takes focus, and no request is made.
                if (mText_fromdate.getText().toString().isEmpty()) {
                    mText_fromdate.setError("Select from date first");
                    mText_fromdate.requestFocus();
                } else {
                    mText_todate.setText(month_ + "/" + day + "/" + year);

                    if (!FApplicationConstant.isNetworkAvailable( context )) {
                        FApplicationConstant.displayMessageDialog(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        getAepsReport(mText_fromdate.getText().toString(), mText_todate.getText().toString(), TOKEN);
                    }

                }

            }
        }, mYear, mMonth, mDay)).show();
    }

    private void fromDateSelection() {
        (new DatePickerDialog( new ContextThemeWrapper(context, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                String month_, day;
                if (String.valueOf(month+1).length() == 1) {
                    month_ = "0" + String.valueOf(month+1);
                } else {
                    month_ = String.valueOf(month+1);
                }

                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }

                // Choosing a from-date also clears any earlier "Select from date first" error left
                // by the to-date picker.
                mText_fromdate.setText(month_ + "/" + day + "/" + year);
                mText_fromdate.setError(null);

                // A reload happens only when a to-date is already filled. Since onCreate fills it,
                // a new from-date normally triggers a query straight away.
                if (!mText_todate.getText().toString().isEmpty()) {
                    if (!FApplicationConstant.isNetworkAvailable( context )) {
                        FApplicationConstant.displayMessageDialog(context, "No Internet Connection", "Please enable internet connection first to proceed");
                    } else {
                        getAepsReport(mText_fromdate.getText().toString(), mText_todate.getText().toString(), TOKEN);
                    }
                }

            }
        }, mYear, mMonth, mDay)).show();
    }

    private void getAepsReport(String FromDate, String ToDate, String Token) {

        // Credentials are read from the launching Intent on every call rather than kept in fields.
        String USERNAME = getIntent().getExtras().getString("USERNAME");
        String PASSWORD = getIntent().getExtras().getString("PASSWORD");

        progressDialog.showDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("UserName", USERNAME);
        params.put("Password", PASSWORD);
        params.put("FromDate", FromDate);
        params.put("ToDate", ToDate);
        params.put("MobileNumber", "");

        FApiInterface apiService =
                FApiService.getApiClient2().create(FApiInterface.class);

        // The request carries only the user name, password and the two dates, in the MM/dd/yyyy
        // form built by the pickers and onCreate.
        Call<List<AepsReportResponse>> call = apiService.getAepsHistory(USERNAME,PASSWORD,FromDate,ToDate);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so views can be updated directly inside them.
        call.enqueue(new Callback<List<AepsReportResponse>>() {
            @Override
            public void onResponse(Call<List<AepsReportResponse>> call, Response<List<AepsReportResponse>> response) {
                progressDialog.hideDialog();
                try {
                    // A null body covers both an empty response and a non-2xx status, which
                    // Retrofit still routes to onResponse. A non-null but empty list still gets an
                    // adapter, just with no rows.
                    if (response.body() != null) {
                        mRecycle_transactions.setVisibility(View.VISIBLE);
                        mText_no_content.setVisibility(View.GONE);
                        FAepsReportAdapter adapter = new FAepsReportAdapter( context, response.body() );
                        // The activity becomes the adapter's refresh listener, so the adapter can
                        // trigger refresAepsList.
                        adapter.refreshListner(FAepsReportsActivity.this);
                        mRecycle_transactions.setAdapter(adapter);
                    } else {
                        mRecycle_transactions.setVisibility(View.GONE);
                        mText_no_content.setVisibility(View.VISIBLE);
                        mText_no_content.setText("No Reports found");
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<List<AepsReportResponse>> call, Throwable t) {
                // Network and parsing failures end here, and the dialog is hidden first so it does
                // not stay on screen.
                progressDialog.hideDialog();
                mRecycle_transactions.setVisibility(View.GONE);
                mText_no_content.setVisibility(View.VISIBLE);
                mText_no_content.setText("Unable to load reports. Please try again");
            }
        });

    }

    private void bindView() {
        mLayout_fromdate = (LinearLayout)findViewById(R.id.layout_fromdate);
        mText_fromdate = (EditText)findViewById(R.id.text_fromdate);
        mImage_fromdate = (ImageView)findViewById(R.id.image_fromdate);
        mLayout_todate = (LinearLayout)findViewById(R.id.layout_todate);
        mText_todate = (EditText)findViewById(R.id.text_todate);
        mImage_todate = (ImageView)findViewById(R.id.image_todate);
        mEdit_mobile_no = (EditText)findViewById(R.id.edit_mobile_no);
        mText_no_content = (TextView)findViewById(R.id.text_no_content);
        mRecycle_transactions = (RecyclerView)findViewById(R.id.recycle_transactions);
    }

    @Override
    public void refresAepsList() {
        // Repeats the query with the dates currently shown in the two fields.
        getAepsReport(mText_fromdate.getText().toString(), mText_todate.getText().toString(), TOKEN);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
