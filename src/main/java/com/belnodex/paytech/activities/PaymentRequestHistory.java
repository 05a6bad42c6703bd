/*
 * Shows a date-filtered list of the logged-in user's payment requests and exports it to a
 * spreadsheet or a PDF. bindViews fills both date fields with today, wires the buttons and starts
 * the first load; getRechargeHistory fetches a JSON array with the stored credentials and rebuilds
 * rechargeHistoryList and the adapter. That list is shared state: the search box filters it, and
 * both exports read it in full, so neither export depends on the search text. A new range is
 * fetched only after an end date is picked, and picking a start date clears the end date and hides
 * the list.
 */
package com.belnodex.paytech.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.PaymentRequestHistoryRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.payment_request_history.PaymentRequestHistoryData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentRequestHistory extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in bindViews; used as the Context for dialogs, toasts, preferences and the adapter.
     */
    Context mContext;

    PrefUtils prefs;

    ServiceCallApi service;

    private RecyclerView mMy_recycler_view;

    private ProgressBar mRegistrationProgressBar;

    private LinearLayoutManager mLayoutManager;

    private TextView mEmpty_view;

    private EditText mFromDate, mToDate;

    /**
     * Captured once when the activity is created and never changed, so it is both the initial date
     * and the latest selectable date in each picker.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Holds the start date last picked in the dialog; only its label text is sent to the server.
     */
    Calendar myFromCalender = Calendar.getInstance();

    /**
     * Holds the end date last picked in the dialog; like the start date, it is passed on through
     * its label text.
     */
    Calendar myToCalender = Calendar.getInstance();

    /**
     * The full result of the last successful load, cleared and refilled by each response. Search,
     * spreadsheet export and PDF export all read this list rather than the filtered view.
     */
    List<PaymentRequestHistoryData> rechargeHistoryList = new ArrayList<>();

    /**
     * Created only when a load returns at least one row, so it stays null until then.
     */
    PaymentRequestHistoryRecyclerAdapter transactionHistoryRecyclerAdapter;

    private TextView mText_search;
    private ImageView SearchImageview;
    private Button btn_export, Btn_pdf_download;

    /**
     * The history load starts inside bindViews, so the search listener is attached only after the
     * first request has been queued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.transaction_history);

        setTitle("Payment Request History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        bindViews();

        mText_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit, so clearing the box passes the empty string and every
                // row matches again.
                filter(s.toString());
            }
        });
    }

    private void filter(String text) {
        // Matches case-insensitively against getUserId, which getRechargeHistory fills from the
        // server's PaymentMode field. The try covers a search typed before any non-empty load,
        // when the adapter is still null.
        try {
            //new array list that will hold the filtered data
            List<PaymentRequestHistoryData> filterdNames = new ArrayList<>();
            //looping through existing elements
            for (PaymentRequestHistoryData s : rechargeHistoryList) {
                //if the existing elements contains the search input
                if (s.getUserId().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
            //calling a method of the adapter class and passing the filtered list
            transactionHistoryRecyclerAdapter.filter(filterdNames);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Besides finding views, this sets the default range to today–today in MM/dd/yyyy and fires
     * the initial request with those two strings.
     */
    private void bindViews() {
        mContext = this;

        mMy_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) findViewById(R.id.empty_view);
        mText_search = (TextView) findViewById(R.id.text_search);
        SearchImageview = (ImageView) findViewById(R.id.SearchImageview);
        btn_export = (Button) findViewById(R.id.btn_export);
        Btn_pdf_download = (Button) findViewById(R.id.Btn_pdf_download);
        mFromDate = (EditText) findViewById(R.id.fromDate);
        mToDate = (EditText) findViewById(R.id.toDate);

        mLayoutManager = new LinearLayoutManager(this);

        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(this));
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);

        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        // A fresh calendar for today; both labels get the same date, so the first request covers a
        // single day.
        Calendar myCalendar = Calendar.getInstance();

        updateLabel(mFromDate, myCalendar);
        updateLabel(mToDate, myCalendar);

        getRechargeHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());

        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF is only drawn when rows are loaded, so createPdf never runs on an empty
                // list from this button.
                if(!rechargeHistoryList.isEmpty()){
                    createPdf(rechargeHistoryList);
                }
            }
        });

        // Writes every loaded row to a spreadsheet file on the UI thread, showing a progress
        // dialog while it works.
        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = CustomProgressDialog.ctor(PaymentRequestHistory.this);
                progressDialog.show();
                try {

                    // Slashes become dashes because the dates go into a file name; "MM/dd/yyyy"
                    // yields a name part like "MM-dd-yyyy-to-MM-dd-yyyy".
                    String StartDate = mFromDate.getText().toString().trim().replace("/", "-");

                    String EndDate = mToDate.getText().toString().trim().replace("/", "-");

                    ExportExcel exportExcel = new ExportExcel(PaymentRequestHistory.this);

                    File file = exportExcel.createExportFile(StartDate + "-to-" + EndDate, "PaymentRequest");

                    WorkbookSettings wbSettings = new WorkbookSettings();

                    wbSettings.setLocale(new Locale("en", "EN"));

                    WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
                    // The inner finally closes the workbook even if adding a cell throws, and the
                    // outer catches still report that error.
                    try {

                    // Row 0 is the header, and record i goes to row i + 1. The headers UserId and
                    // RpCode label the PaymentMode and DepositBank values.
                    WritableSheet sheet = workbook.createSheet("demo", 0);

                    sheet.addCell(new Label(0, 0, "Id")); // column and row

                    sheet.addCell(new Label(1, 0, "UserId"));

                    sheet.addCell(new Label(2, 0, "AddedDate"));

                    sheet.addCell(new Label(3, 0, "Amount"));

                    sheet.addCell(new Label(4, 0, "Username"));

                    sheet.addCell(new Label(5, 0, "Status"));

                    sheet.addCell(new Label(6, 0, "RpCode"));

                    if (!rechargeHistoryList.isEmpty()) {
                        for (int i = 0; i < rechargeHistoryList.size(); i++) {
                            PaymentRequestHistoryData rechargeHistoryData = rechargeHistoryList.get(i);
                            sheet.addCell(new Label(0, i + 1, rechargeHistoryData.getID())); // column and row
                            sheet.addCell(new Label(1, i + 1, rechargeHistoryData.getUserId()));
                            sheet.addCell(new Label(2, i + 1, rechargeHistoryData.getDateAdded()));
                            // The amount is stored as text with an "Rs " prefix, not as a number
                            // cell.
                            sheet.addCell(new Label(3, i + 1, "Rs " + rechargeHistoryData.getAmount()));
                            sheet.addCell(new Label(4, i + 1, rechargeHistoryData.getUsername()));
                            sheet.addCell(new Label(5, i + 1, rechargeHistoryData.getStatus()));
                            sheet.addCell(new Label(6, i + 1, rechargeHistoryData.getRPCode()));
                        }
                    }

                    // Nothing reaches the file until write() runs, and close() must follow it to
                    // finish the file.
                    workbook.write();
                    } finally {
                        workbook.close();
                    }

                    // Dismissed before the success dialog so the two do not overlap; the isShowing
                    // check turns the second dismiss in the finally into a no-op.
                    if(progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaymentRequestHistory.this);
                    alertDialog.setTitle("Report");
                    alertDialog.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
                    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                } catch (IOException e) {
                    // Each failure shows its message in a toast, and no success dialog appears.
                    // RowsExceededException is caught before WriteException because in jxl it is a
                    // subtype of it.
                    e.printStackTrace();
                    Toast.makeText(PaymentRequestHistory.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(PaymentRequestHistory.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(PaymentRequestHistory.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    // Runs on success and failure alike, so the progress dialog never stays up
                    // after the click handler returns.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Queues an asynchronous request for the range between the two date strings, sent exactly as
     * shown in the fields (MM/dd/yyyy). The callbacks run later and replace the shared list and
     * adapter.
     */
    private void getRechargeHistory(String startdate, String enddate) {

        mRegistrationProgressBar.setVisibility(View.GONE);

        ApplicationConstant.hideKeypad(this);

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);

        progressDialog.show();

        // Credentials come from preferences saved elsewhere; missing keys fall back to empty
        // strings and are still sent.
        String mSaveUserName = PrefUtils.getFromPrefs(mContext, "userName", "");
        String mSavePassword = PrefUtils.getFromPrefs(mContext, "password", "");

        // A new service instance is created on every call and kept in the field.
        service = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<ResponseBody> call = service.getPaymentHistory(mSaveUserName, mSavePassword, startdate, enddate);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    try {
                        // Dismissed first, so the dialog closes even if reading or parsing then
                        // fails.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        String Response = response.body().string();
                        if(Response != null){
                            // Cleared before parsing so a new range replaces the old rows instead
                            // of adding to them.
                            rechargeHistoryList.clear();
                            // The body must be a top-level JSON array. Every listed key must be
                            // present in each object, because getString throws JSONException for a
                            // missing key.
                            JSONArray jsonArray = new JSONArray(Response);
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PaymentRequestHistoryData rechargeHistoryData = new PaymentRequestHistoryData();
                                rechargeHistoryData.setID(jsonObject.getString("Id"));
                                rechargeHistoryData.setAmount(jsonObject.getString("Amount"));
                                rechargeHistoryData.setStatus(jsonObject.getString("Status"));
                                rechargeHistoryData.setDateAdded(jsonObject.getString("PaymentDate"));
                                // The server field names differ from the setters: PaymentMode goes
                                // into UserId, DepositBank into RPCode and PaymentDate into
                                // DateAdded.
                                rechargeHistoryData.setUserId(jsonObject.getString("PaymentMode"));
                                rechargeHistoryData.setRPCode(jsonObject.getString("DepositBank"));
                                rechargeHistoryData.setUsername(jsonObject.getString("Username"));
                                rechargeHistoryList.add(rechargeHistoryData);
                            }

                            // A non-empty result builds a new adapter and makes the list visible
                            // again, undoing the hide done when a start date was picked.
                            if (rechargeHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                                transactionHistoryRecyclerAdapter = new PaymentRequestHistoryRecyclerAdapter(mContext, rechargeHistoryList);
                                mMy_recycler_view.setAdapter(transactionHistoryRecyclerAdapter);
                            } else if (transactionHistoryRecyclerAdapter != null) {
                                transactionHistoryRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (IOException e) {
                        // A failure while reading the body is only logged; the user sees no
                        // message.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        // A malformed body tells the user, and the shared list may already have
                        // been cleared or partly refilled by then.
                        e.printStackTrace();
                        if (transactionHistoryRecyclerAdapter != null)
                            transactionHistoryRecyclerAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "Unable to load payment request history", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A response with no body, such as an HTTP error status, just closes the
                    // dialog and keeps the previous rows.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            // Network or conversion failures leave the current list untouched and only show a
            // retry message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(mContext, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both date fields open the same kind of picker, starting at today and capped at today, so
     * future dates cannot be chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(myDatePickerDialogStartDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                // The version check is always true on the API levels this AppCompat activity and
                // the picker library run on.
                if (Build.VERSION.SDK_INT >= 11) {
                    datePickerDialog.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                DatePickerDialog datePickerDialog1 = DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog1.show(getSupportFragmentManager(), "Datepickerdialog");
                datePickerDialog1.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= 11) {
                    datePickerDialog1.setMaxDate(myCalendar);
                }
                break;
        }
    }

    /**
     * Picking a start date does not reload anything. It clears the end date and hides the list, so
     * a fetch waits until an end date is chosen.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate, myFromCalender);
        }
    };

    /**
     * Choosing an end date is the only user action that triggers a fetch, using the text of both
     * fields. If no start date was picked since the activity opened, the start is still today.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate, myToCalender);
            getRechargeHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    /**
     * Locale.US keeps the digits and separators stable on any device locale, because the same text
     * is used for display, the request and the export file names.
     */
    private void updateLabel(EditText ed_date, Calendar calendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Draws each row as eight text lines on 300×600 pages and writes the document to a file. Page
     * 1 holds rows 0–3, and each later page holds four more, starting at every index that is a
     * multiple of 4.
     */
    private void createPdf(List<PaymentRequestHistoryData> paymentRequests) {
        PdfDocument myPdfDocument = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            myPdfDocument = new PdfDocument();
        }
        PdfDocument.PageInfo myPageInfo = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            myPageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        }
        PdfDocument.Page myPage = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            myPage = myPdfDocument.startPage(myPageInfo);
        }

        // j is the page number, Starty the baseline y of the next text line and c the line
        // spacing. Each row uses 8 × 13 = 104 points of height.
        int j = 1, Starty = 35, c = 13;
        for (int i = 0; i < paymentRequests.size(); i++) {
            // Rows 0 and 1 pre-increment from 35, so row 0's first line is at 48. Rows 0–3 then
            // end at 451, well inside the 600-point page.
            if (i == 0 || i == 1) {
                PaymentRequestHistoryData paymentRequest = paymentRequests.get(i);
                Canvas canvas = myPage.getCanvas();

                Paint myPaint = new Paint();
                myPaint.setColor(Color.BLACK);
                canvas.drawText("Id:- " + paymentRequest.getID(), 35, Starty += c, myPaint);
                canvas.drawText("UserId:- " + paymentRequest.getUserId(), 35, Starty += c, myPaint);
                canvas.drawText("AddedDate:- " + paymentRequest.getDateAdded(), 35, Starty += c, myPaint);
                canvas.drawText("Amount:- Rs " + paymentRequest.getAmount(), 35, Starty += c, myPaint);
                canvas.drawText("Username:- " + paymentRequest.getUsername(), 35, Starty += c, myPaint);
                // Html.fromHtml renders any markup in the status to plain text before it is
                // concatenated and drawn.
                canvas.drawText("Status:- " + Html.fromHtml(paymentRequest.getStatus()), 35, Starty += c, myPaint);
                canvas.drawText("RpCode:- " + paymentRequest.getRPCode(), 35, Starty += c, myPaint);
                canvas.drawText("------------------------------------------------", 35, Starty += c, myPaint);
            } else {
                // At i = 4, 8, 12 and so on, the current page is finished and page j is started.
                // For example, row 4 opens page 2 and row 8 opens page 3.
                if (i % 4 == 0) {
                    j++;
                    // finish the page
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        myPdfDocument.finishPage(myPage);
                    }
                    PaymentRequestHistoryData paymentRequest = paymentRequests.get(i);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        myPageInfo = new PdfDocument.PageInfo.Builder(300, 600, j).create();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        myPage = myPdfDocument.startPage(myPageInfo);
                    }
                    Canvas canvas;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        canvas = myPage.getCanvas();
                    } else {
                        canvas = null;
                    }

                    Paint myPaint = new Paint();
                    myPaint.setColor(Color.BLACK);
                    // a new page starts writing again from the top
                    Starty = 35;
                    // On a new page the first line uses Starty without adding c, so it sits at 35.
                    // The four rows on that page end at 438.
                    canvas.drawText("Id:- " + paymentRequest.getID(), 35, Starty, myPaint);
                    canvas.drawText("UserId:- " + paymentRequest.getUserId(), 35, Starty += c, myPaint);
                    canvas.drawText("AddedDate:- " + paymentRequest.getDateAdded(), 35, Starty += c, myPaint);
                    canvas.drawText("Amount:- Rs " + paymentRequest.getAmount(), 35, Starty += c, myPaint);
                    canvas.drawText("Username:- " + paymentRequest.getUsername(), 35, Starty += c, myPaint);
                    canvas.drawText("Status:- " + Html.fromHtml(paymentRequest.getStatus()), 35, Starty += c, myPaint);
                    canvas.drawText("RpCode:- " + paymentRequest.getRPCode(), 35, Starty += c, myPaint);
                    canvas.drawText("------------------------------------------------", 35, Starty += c, myPaint);
                } else {
                    // Rows 2 and 3, and the three rows after each page break, continue on the
                    // current page 104 points below the previous row.
                    PaymentRequestHistoryData paymentRequest = paymentRequests.get(i);
                    Canvas canvas = myPage.getCanvas();

                    Paint myPaint = new Paint();
                    myPaint.setColor(Color.BLACK);
                    canvas.drawText("Id:- " + paymentRequest.getID(), 35, Starty += c, myPaint);
                    canvas.drawText("UserId:- " + paymentRequest.getUserId(), 35, Starty += c, myPaint);
                    canvas.drawText("AddedDate:- " + paymentRequest.getDateAdded(), 35, Starty += c, myPaint);
                    canvas.drawText("Amount:- Rs " + paymentRequest.getAmount(), 35, Starty += c, myPaint);
                    canvas.drawText("Username:- " + paymentRequest.getUsername(), 35, Starty += c, myPaint);
                    canvas.drawText("Status:- " + Html.fromHtml(paymentRequest.getStatus()), 35, Starty += c, myPaint);
                    canvas.drawText("RpCode:- " + paymentRequest.getRPCode(), 35, Starty += c, myPaint);
                    canvas.drawText("------------------------------------------------", 35, Starty += c, myPaint);
                }
            }
        }
        // Finishes whichever page is still open; the document can only be written once every
        // started page is finished.
        myPdfDocument.finishPage(myPage);

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(PaymentRequestHistory.this);
        progressDialog.show();

        // The file name uses the same dashed date range as the spreadsheet export, but
        // createPdfFile builds a separate file.
        String StartDate = mFromDate.getText().toString().trim().replace("/", "-");

        String EndDate = mToDate.getText().toString().trim().replace("/", "-");

        // Create a file object using file path
        ExportExcel exportExcel = new ExportExcel(PaymentRequestHistory.this);
        try {
            File file = exportExcel.createPdfFile(StartDate + "-to-" + EndDate, "PaymentRequest");

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The stream is closed in finally, so a failed write does not leave the file
                // handle open.
                myPdfDocument.writeTo(fos);
            } finally {
                fos.close();
            }

            // The dialog is dismissed before the success message; the catch below dismisses it on
            // failure.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaymentRequestHistory.this);
            alertDialog.setTitle("Report");
            alertDialog.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
            alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create();
            alertDialog.show();
        } catch (IOException e) {
            // Write failures are logged and shown in a toast, and execution then falls through to
            // close the document in both cases.
            Log.e("main", "error " + e.toString());
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Toast.makeText(PaymentRequestHistory.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        myPdfDocument.close();
    }
}
