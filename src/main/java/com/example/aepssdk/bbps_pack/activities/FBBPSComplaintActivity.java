/*
 * Collects and sends a complaint about a payment transaction. onCreate binds the views, fills the
 * transaction field from the REF_NO extra, and wires the pickers, spinner and submit button. The
 * pickers write text into the edit fields. The submit handler checks the fields in a fixed order
 * and copies them into member strings. submitComplaint then posts those strings as one map through
 * BillPaymentApi.raiseComplaint and shows the server's reply in a dialog. The to-date picker
 * accepts a value only after a from date has been entered.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.aepssdk.Prefs;
import com.example.aepssdk.R;
import com.example.aepssdk.api.BillPaymentApi;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.RetrofitClient;
import com.example.aepssdk.model2.TransactionReportResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBBPSComplaintActivity extends AppCompatActivity {

    private LinearLayout fromDateLayout, toDateLayout;
    private EditText fromDateEdit, toDateEdit, mobileEditText, dispositionEdit, transactionIdEdit, descriptionEdit;
    private Button submitButton;
    private Spinner complaintTypeSpinner;
    /**
     * Fixed choices offered by showDispositionPicker; the chosen text is sent verbatim as
     * Disposition.
     */
    private List<String> dispositionTypes = new ArrayList<>();
    private Calendar calendar;
    /**
     * Today's date, read once in onCreate and used as the starting selection of both date pickers;
     * month is zero-based as Calendar returns it.
     */
    private int year, month, day;
    private ProgressDialog progressDialog;
    /**
     * Form values copied from the views only when validation passes; submitComplaint reads these
     * fields, not the views. complaintType is the exception and is set by the spinner listener.
     */
    private String mobileNumber = "";
    private String fromDate = "";
    private String toDate = "";
    private String complaintType = "";
    private String disposition = "";
    private String transactionRef = "";
    private String descriptions = "";
    private String refNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_complaint);
        bindViews();
        // The up arrow shown here is handled by onSupportNavigateUp, which treats it as a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Raise Complaint");

        // The REF_NO extra prefills the transaction field, so in the normal flow the
        // transaction-id check on submit already passes.
        refNo = getIntent().getExtras().getString("REF_NO");
        transactionIdEdit.setText(refNo);
        // get current date
        calendar = Calendar.getInstance();
        // These values seed both DatePickerDialogs, so each picker opens on today.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        String mon, days;
        if (String.valueOf(month + 1).length() == 1) {
            mon = "0" + String.valueOf(month + 1);
        } else {
            mon = String.valueOf(month + 1);
        }

        if (String.valueOf(day).length() == 1) {
            days = "0" + String.valueOf(day);
        } else {
            days = String.valueOf(day);
        }

        // Entries containing a newline show as two lines in the picker list and are submitted with
        // that newline after trimming.
        dispositionTypes.add("Transaction Successful, account not updated");
        dispositionTypes.add("Amount deducted, biller account credited\nbut transaction ID not received");
        dispositionTypes.add("Amount deducted, biller account not credited\n& transaction ID not received");
        dispositionTypes.add("Amount deducted multiple times");
        dispositionTypes.add("Double payment updated");
        dispositionTypes.add("Errorneously paid in wrong account");
        dispositionTypes.add("Others, provide details in description");

        dispositionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDispositionPicker(dispositionTypes);
            }
        });

        // The layout and the edit text both open the same picker, so a tap on either area works.
        fromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });

        fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });

        toDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        // complaintType changes only through this listener and stays empty until a selection is
        // reported; submit does not check it.
        complaintTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                complaintType = parent.getItemAtPosition(position).toString().trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks run top to bottom and stop at the first failure, which gets an error message and
        // focus. For example, a trimmed mobile entry of 9 characters fails the second check with
        // "enter correct mobile no", and nothing is sent. The length test counts characters only
        // and does not check that they are digits.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileEditText.getText().toString().trim().isEmpty()) {
                    mobileEditText.setError("enter mobile no");
                    mobileEditText.requestFocus();
                } else if (mobileEditText.getText().toString().trim().length() != 10) {
                    mobileEditText.setError("enter correct mobile no");
                    mobileEditText.requestFocus();
                } else if (fromDateEdit.getText().toString().trim().isEmpty()) {
                    fromDateEdit.setError("enter from date");
                    fromDateEdit.requestFocus();
                } else if (toDateEdit.getText().toString().trim().isEmpty()) {
                    toDateEdit.setError("enter to date");
                    toDateEdit.requestFocus();
                } else if (dispositionEdit.getText().toString().trim().isEmpty()) {
                    dispositionEdit.setError("select description type");
                    dispositionEdit.requestFocus();
                } else if (transactionIdEdit.getText().toString().trim().isEmpty()) {
                    transactionIdEdit.setError("select transaction id");
                    transactionIdEdit.requestFocus();
                } else if (descriptionEdit.getText().toString().trim().isEmpty()) {
                    descriptionEdit.setError("enter description.");
                    descriptionEdit.requestFocus();
                } else {
                    // Values are trimmed before they are stored, so leading or trailing spaces
                    // typed by the user are never sent.
                    mobileNumber = mobileEditText.getText().toString().trim();
                    fromDate = fromDateEdit.getText().toString().trim();
                    toDate = toDateEdit.getText().toString().trim();
                    disposition = dispositionEdit.getText().toString().trim();
                    transactionRef = transactionIdEdit.getText().toString().trim();
                    descriptions = descriptionEdit.getText().toString().trim();

                    submitComplaint();
                }

            }
        });


    }

    /**
     * Builds the request map, with the token read from Prefs under "TOKEN" (empty if absent), and
     * posts it asynchronously. RetrofitClient's callback executor delivers both callbacks on the
     * main thread, so they can touch dialogs and views directly.
     */
    private void submitComplaint() {
        progressDialog = LoadingDialog.createDialog(FBBPSComplaintActivity.this);
        progressDialog.show();
        String token = Prefs.getString(FBBPSComplaintActivity.this, "TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        map.put("MobileNumber", mobileNumber);
        map.put("FromDate", fromDate);
        map.put("ToDate", toDate);
        map.put("ComplaintType", complaintType);
        map.put("Disposition", disposition);
        map.put("TransactionRef", transactionRef);
        map.put("Descriptions", descriptions);

        Call<TransactionReportResponse> call = RetrofitClient.getRetrofit()
                .create(BillPaymentApi.class)
                .raiseComplaint(map);
        call.enqueue(new Callback<TransactionReportResponse>() {
            @Override
            public void onResponse(Call<TransactionReportResponse> call, Response<TransactionReportResponse> response) {
                // The progress dialog is closed first on every response path, before any result
                // dialog appears.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Retrofit gives a parsed body only for successful HTTP codes. Other codes fall to
                // the else branch, which shows the raw error body text instead.
                if (response.body() != null) {
                    TransactionReportResponse reportResponse = response.body();
                    try {
                        // A status code of "1" counts as success. A null status code throws inside
                        // the try block; the exception is only printed, and no alert is shown.
                        if (reportResponse.getStatusCode().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FBBPSComplaintActivity.this);
                            builder.setTitle("Response");
                            builder.setMessage(response.body().getMessage());
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onBackPressed();
                                }
                            });
                            AlertDialog alert = builder.create();
                            // The success alert cannot be dismissed by back or outside taps, so Ok
                            // is the only way out, and Ok also leaves the activity.
                            alert.setCancelable(false);
                            alert.setCanceledOnTouchOutside(false);
                            alert.show();

                        } else {
                            // Any other status code keeps the user on the form with the server
                            // message shown, so they can correct it and submit again.
                            AppUtils.showAlert(FBBPSComplaintActivity.this, "", response.body().getMessage());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // errorBody().string() reads the stream, so it is read once here; the
                        // IOException it can throw is only printed.
                        AppUtils.showAlert(FBBPSComplaintActivity.this, "", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<TransactionReportResponse> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Transport failures, such as a timeout or no connection, show the throwable's
                // message as a short toast.
                Toast.makeText(FBBPSComplaintActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Opens a dialog with a searchable list of the given strings. Typing in the search box filters
     * the adapter, and tapping an item copies its text into dispositionEdit and closes the dialog.
     */
    private void showDispositionPicker(final List<String> arrayList) {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, arrayList);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_state_list);
        dialog.setCancelable(true);
        dialog.setTitle("Select State");
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        EditText editText = (EditText) dialog.findViewById(R.id.search_edit);
        dialog.show();
        listView.setAdapter(arrayAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's built-in filter narrows the visible rows as each character is
                // typed.
                arrayAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getItemAtPosition, so a position in the filtered
                // list still maps to the string that was tapped.
                dispositionEdit.setText(parent.getItemAtPosition(position).toString());
                dialog.cancel();


            }
        });
    }

    /**
     * Must run after setContentView and before the listeners in onCreate are attached, because
     * those listeners use the fields assigned here.
     */
    private void bindViews() {
        FrameLayout frameLayout = findViewById(R.id.frame3);
        mobileEditText = findViewById(R.id.edit_mobile);
        TextView textMobile = findViewById(R.id.text_mobile);
        fromDateLayout = findViewById(R.id.layout_fromdate);
        fromDateEdit = findViewById(R.id.text_fromdate);
        ImageView imageFromDate = findViewById(R.id.image_fromdate);
        toDateLayout = findViewById(R.id.layout_todate);
        toDateEdit = findViewById(R.id.text_todate);
        ImageView imageToDate = findViewById(R.id.image_todate);
        complaintTypeSpinner = findViewById(R.id.SpinnerComplaintType);
        dispositionEdit = findViewById(R.id.TextDispositionType);
        transactionIdEdit = findViewById(R.id.EditTransactionId);
        descriptionEdit = findViewById(R.id.EditDescription);

        submitButton = findViewById(R.id.btnSumitComplaint);


    }

    /**
     * Shows a themed picker that opens on today's date, and writes the choice as zero-padded
     * MM/dd/yyyy. For example, month 2 and day 5 become "03/05/" followed by the year, because
     * month is zero-based and single digits get a leading 0.
     */
    private void showFromDatePicker() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(FBBPSComplaintActivity.this, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfmonth) {
                String mon, days;
                if (String.valueOf(month + 1).length() == 1) {
                    mon = "0" + String.valueOf(month + 1);
                } else {
                    mon = String.valueOf(month + 1);
                }

                if (String.valueOf(dayOfmonth).length() == 1) {
                    days = "0" + String.valueOf(dayOfmonth);
                } else {
                    days = String.valueOf(dayOfmonth);
                }

                fromDateEdit.setText(mon + "/" + days + "/" + year);
                // Clears any error left by submit validation or by the to-date picker asking for a
                // from date.
                fromDateEdit.setError(null);
            }
        }, year, month, day);
        // The cap is the current moment, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Uses the same format and cap as the from picker. The choice is stored only when the from
     * field already has text; otherwise the from field gets an error and focus, and the chosen
     * date is dropped.
     */
    private void showToDatePicker() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(FBBPSComplaintActivity.this, R.style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfmonth) {
                String mon, days;
                if (String.valueOf(month + 1).length() == 1) {
                    mon = "0" + String.valueOf(month + 1);
                } else {
                    mon = String.valueOf(month + 1);
                }

                if (String.valueOf(dayOfmonth).length() == 1) {
                    days = "0" + String.valueOf(dayOfmonth);
                } else {
                    days = String.valueOf(dayOfmonth);
                }

                if (fromDateEdit.getText().toString().isEmpty()) {
                    fromDateEdit.setError("Select from date first");
                    fromDateEdit.requestFocus();
                } else {
                    toDateEdit.setText(mon + "/" + days + "/" + year);

                }


            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }


    /**
     * Returning true marks the up navigation as handled after the back press closes the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
