/*
 * Shows a user's settlement requests for a chosen date range and exports them as a spreadsheet or
 * a PDF. On creation both date fields are set to today and a fetch runs at once. Picking a
 * from-date clears the to-date, and picking a to-date triggers a new fetch. The fetch parses a
 * JSON array into rechargeHistoryList, the one list that the adapter, the search filter and both
 * exports all read. The search box only narrows what the adapter shows, so exports always cover
 * the full fetched list.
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
import com.belnodex.paytech.adapter.SattlementReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.sattelmenthistory.SattlementResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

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

/**
 * Handles clicks on the two date fields itself through onClick. The buttons and the search box get
 * their own anonymous listeners in onCreate.
 */
public class SattlmentRequestHistory extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private TextView mEmpty_view, mText_search;
    private ImageView SearchImageview;
    private ProgressBar mRegistrationProgressBar;
    private Button btn_export, Btn_pdf_download;
    private EditText mFromDate, mToDate;
    /**
     * Fixed at activity creation time. Both date pickers open on this date and use it as their
     * maximum, so no date after the moment the screen opened can be picked.
     */
    Calendar myCalendar = Calendar.getInstance();
    PrefUtils prefs;
    ServiceCallApi service;
    /**
     * Hold the dates chosen in the pickers. The text fields are filled from these calendars, and
     * the fetch reads that text rather than the calendars.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    SattlementReportAdapter transactionHistoryRecyclerAdapter;
    /**
     * Replaced in place on every successful fetch. It is cleared and refilled, never reassigned,
     * so every reader sees the same object.
     */
    List<SattlementResponse> rechargeHistoryList = new ArrayList<>();

    /**
     * Wires the views first through bindViews, which also starts the first fetch. The listeners
     * are attached after that, so a search typed before any data arrives still reaches filter,
     * which copes with a missing adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_history);
        setTitle("Settlement Request History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
        // Filters after every edit. Clearing the box passes an empty string, and since every
        // string contains the empty string, the full list comes back.
        mText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // The PDF is built only when there is data. An empty list produces nothing and gives the
        // user no message.
        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rechargeHistoryList.isEmpty()) {
                    createPdf(rechargeHistoryList);

                }
            }
        });

        // Unlike the PDF button, this runs even with an empty list and then writes a sheet that
        // holds only the header row.
        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog loadingDialog = CustomProgressDialog.ctor(SattlmentRequestHistory.this);
                loadingDialog.show();
                try {
                    // The labels use the "MM/dd/yyyy" format. Slashes are swapped for dashes here
                    // so the file name becomes "MM-dd-yyyy-to-MM-dd-yyyy" with no path separators
                    // in it.
                    String FromDate = mFromDate.getText().toString().trim().replace("/", "-");
                    String ToDate = mToDate.getText().toString().trim().replace("/", "-");
                    ExportExcel exportExcel = new ExportExcel(SattlmentRequestHistory.this);
                    File file = exportExcel.createExportFile(FromDate + "-to-" + ToDate, "SettleHistory");
                    WorkbookSettings wbSettings = new WorkbookSettings();
                    wbSettings.setLocale(new Locale("en", "EN"));
                    // The inner try/finally closes the workbook even when adding a cell throws.
                    // The outer catch blocks then report the error as a toast.
                    WritableWorkbook wb = Workbook.createWorkbook(file, wbSettings);
                    try {
                    WritableSheet ws = wb.createSheet("demo", 0);
                    ws.addCell(new Label(0, 0, "TxnId"));
                    ws.addCell(new Label(1, 0, "Id"));
                    ws.addCell(new Label(2, 0, "PaymentDate"));
                    ws.addCell(new Label(3, 0, "Amount"));
                    ws.addCell(new Label(4, 0, "AccountNo"));
                    ws.addCell(new Label(5, 0, "AccHolderName"));
                    ws.addCell(new Label(6, 0, "DepositBank"));
                    ws.addCell(new Label(7, 0, "Status"));
                    ws.addCell(new Label(8, 0, "Remark"));

                    // Row 0 holds the headers, so list entry i goes to row i + 1. For example, the
                    // first entry lands in row 1 and the tenth in row 10.
                    if (!rechargeHistoryList.isEmpty()) {
                        for (int i = 0; i < rechargeHistoryList.size(); i++) {
                            SattlementResponse sResponse = rechargeHistoryList.get(i);
                            int j = i + 1;
                            ws.addCell(new Label(0, j, sResponse.getTranNo()));
                            ws.addCell(new Label(1, j, sResponse.getId()));
                            ws.addCell(new Label(2, j, sResponse.getPaymentDate()));
                            ws.addCell(new Label(3, j, "Rs " + sResponse.getAmount()));
                            ws.addCell(new Label(4, j, sResponse.getAccountNo()));
                            ws.addCell(new Label(5, j, sResponse.getAccountHolderName()));
                            ws.addCell(new Label(6, j, "Rs " + sResponse.getDepositBank()));
                            // The status field can carry HTML markup.
                            // Html.fromHtml(...).toString() reduces it to plain text for the cell.
                            ws.addCell(new Label(7, j, Html.fromHtml(sResponse.getStatus()).toString()));
                            ws.addCell(new Label(8, j, sResponse.getRemarks()));
                        }
                    }
                    // The cells are only buffered until write is called, and close runs afterwards
                    // in the finally block. Closing without writing would leave an empty file.
                    wb.write();
                    } finally {
                        wb.close();
                    }
                    // The dialog is dismissed before the success alert appears. The finally block
                    // below checks isShowing again, so a second dismiss does nothing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            SattlmentRequestHistory.this);
                    alert.setTitle("Report");
                    alert.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
                    alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.create();
                    alert.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(SattlmentRequestHistory.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(SattlmentRequestHistory.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(SattlmentRequestHistory.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    // Runs on both the success and the error paths, so the loading dialog never
                    // stays up after an export attempt.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Matches on the Id field only, with a case-sensitive substring test, and hands the result to
     * the adapter. rechargeHistoryList itself is left unchanged. If no fetch has yet created the
     * adapter, or an entry has a null Id, the exception is caught and printed, and the display
     * stays as it was.
     */
    private void filter(String text) {
        try {
            //new array list that will hold the filtered data
            List<SattlementResponse> filterdNames = new ArrayList<>();
            //looping through existing elements
            for (SattlementResponse s : rechargeHistoryList) {
                //if the existing elements contains the search input
                if (s.getId().contains(text)) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
            //calling a method of the adapter class and passing the filtered list
            transactionHistoryRecyclerAdapter.filter(filterdNames);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every view, then fills both date fields with today's date and fetches at once. The
     * screen therefore opens on today's requests without any user input.
     */
    private void bindViews() {
        // Must be set before getRechargeHistory is called below, because the progress dialog and
        // the preference reads there use mContext.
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
        // The inline progress bar stays hidden. getRechargeHistory shows a modal ProgressDialog
        // instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);
        Calendar myCalendar = Calendar.getInstance();
        updateLabel(mFromDate, myCalendar);
        updateLabel(mToDate, myCalendar);
        // Reads the text that updateLabel has just written, so the server receives the dates in
        // the "MM/dd/yyyy" format.
        getRechargeHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
    }

    /**
     * Fetches asynchronously with Retrofit's enqueue, and the callbacks then update the list and
     * the view. The dialog shown here is dismissed in every callback branch: before the body is
     * read on a response, and on a failure.
     */
    private void getRechargeHistory(String Fromdate, String Todate) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The username and password come from preferences and default to empty strings. The two
        // dates are passed exactly as they appear in the text fields.
        Call<ResponseBody> call = service.getsattelmentPaymentHistory(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""), Fromdate, Todate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null) {
                        // Dismissed before the body is read and parsed. Because of this order, an
                        // IOException or a JSONException further down still leaves no dialog stuck
                        // on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // error responses carry no body
                        ResponseBody body = response.body();
                        // With a null body the list and the adapter are left untouched, so the
                        // previous results stay visible.
                        String result = body != null ? body.string() : null;
                        if (result != null) {
                            // The list is cleared only once a body exists. Parsing then refills
                            // it, which makes a fresh result replace the old one rather than add
                            // to it.
                            rechargeHistoryList.clear();
                            JSONArray jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JSONItem = jsonArray.getJSONObject(i);
                                SattlementResponse rechargeHistoryData = new SattlementResponse();
                                // getString throws on any missing key. That ends the loop, keeping
                                // only the entries parsed before it, and the adapter is refreshed.
                                rechargeHistoryData.setId(JSONItem.getString("Id"));
                                rechargeHistoryData.setUserId(JSONItem.getString("UserId"));
                                rechargeHistoryData.setUsername(JSONItem.getString("Username"));
                                rechargeHistoryData.setAmount(JSONItem.getString("Amount"));
                                rechargeHistoryData.setAccountHolderName(JSONItem.getString("AccountHolderName"));
                                rechargeHistoryData.setAccountNo(JSONItem.getString("AccountNo"));
                                rechargeHistoryData.setAccountType(JSONItem.getString("AccountType"));
                                rechargeHistoryData.setIFSC(JSONItem.getString("IFSC"));
                                rechargeHistoryData.setDepositBank(JSONItem.getString("DepositBank"));
                                rechargeHistoryData.setRemarks(JSONItem.getString("Remarks"));
                                rechargeHistoryData.setRequestDate(JSONItem.getString("RequestDate"));
                                rechargeHistoryData.setApproved(JSONItem.getString("Approved"));
                                rechargeHistoryData.setApprovalRemarks(JSONItem.getString("ApprovalRemarks"));
                                rechargeHistoryData.setTranNo(JSONItem.getString("TranNo"));
                                rechargeHistoryData.setStatus(JSONItem.getString("Status"));
                                rechargeHistoryData.setPaymentDate(JSONItem.getString("PaymentDate"));
                                rechargeHistoryList.add(rechargeHistoryData);
                            }
                            // A non-empty result builds a new adapter and shows the recycler view
                            // again, which a from-date selection may have hidden. An empty result
                            // only notifies the existing adapter, if there is one, and the
                            // visibility stays as it was.
                            if (rechargeHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                                transactionHistoryRecyclerAdapter = new SattlementReportAdapter(mContext, rechargeHistoryList);
                                mMy_recycler_view.setAdapter(transactionHistoryRecyclerAdapter);
                            } else if (transactionHistoryRecyclerAdapter != null) {
                                transactionHistoryRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (transactionHistoryRecyclerAdapter != null) {
                        transactionHistoryRecyclerAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(mContext, "Unable to read settlement history", Toast.LENGTH_LONG).show();
                }
            }

            // Called for network-level errors only. An HTTP error status arrives through
            // onResponse instead.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both fields open the same kind of picker, differing only in the listener. The from-picker
     * feeds myDatePickerDialogStartDate and the to-picker feeds myDatePickerDialogEndDate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromDate:
                DatePickerDialog datePicker = DatePickerDialog.newInstance(myDatePickerDialogStartDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show(getSupportFragmentManager(), "Datepickerdialog");
                datePicker.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The maximum is applied after show, and myCalendar is the time captured when
                    // the activity was created.
                    datePicker.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                DatePickerDialog datePicker1 = DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePicker1.show(getSupportFragmentManager(), "Datepickerdialog");
                datePicker1.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker1.setMaxDate(myCalendar);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Choosing a from-date does not fetch. It clears the to-date and hides the list, so the user
     * has to pick a to-date next to see data for the new range.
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
     * Fetches with whatever from-date text is present. If the from-date was never changed, that is
     * still today.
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
     * Always writes US-locale "MM/dd/yyyy". The export file names and the server request both
     * depend on this exact format.
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * Makes the action-bar up arrow behave like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void createPdf(List<SattlementResponse> rechargeHistoryList) {
        PdfDocument myPdfDocument = new PdfDocument();
        // Each page is 300 by 600 points, and page numbers count up from 1 through j.
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
        // j is the current page number. k is the baseline y of the last line drawn, and each entry
        // adds its lines below it.
        int j = 1, k = 35;

        for (int i = 0; i < rechargeHistoryList.size(); i++) {
            if (i == 0 || i == 1) {
                SattlementResponse sRequestModel = rechargeHistoryList.get(i);
                Canvas myCanvas = myPage.getCanvas();
                Paint myPaint = new Paint();
                myPaint.setColor(Color.BLACK);
                // On page 1, entry 0 fills y from 48 to 165 and entry 1 from 178 to 295. Entry 2
                // then runs from 308 to 425 and entry 3 from 438 to 555, which still fits within
                // the 600-point height.
                k += 13;
                myCanvas.drawText("TransId:- " + sRequestModel.getTranNo(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("Id:- " + sRequestModel.getId(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("PaymentDate:- " + sRequestModel.getPaymentDate(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("Amount:- Rs " + sRequestModel.getAmount(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("AccountNo:- " + sRequestModel.getAccountNo(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("AccHolderName:- " + sRequestModel.getAccountHolderName(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("DepositBank:- Rs " + sRequestModel.getDepositBank(), 35, k, myPaint);


                k += 13;
                myCanvas.drawText("Status:- " + Html.fromHtml(sRequestModel.getStatus()), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("Remark:- " + sRequestModel.getRemarks(), 35, k, myPaint);

                k += 13;
                myCanvas.drawText("------------------------------------------------", 35, k, myPaint);
            } else {
                // PdfDocument allows only one open page at a time, so the current page is finished
                // before startPage opens the next one.
                if (i % 4 == 0) {
                    // every fourth entry starts a new page, drawn from the top
                    j = j + 1;
                    myPdfDocument.finishPage(myPage);
                    SattlementResponse sRequestModel = rechargeHistoryList.get(i);
                    myPageInfo = new PdfDocument.PageInfo.Builder(300, 600, j).create();
                    myPage = myPdfDocument.startPage(myPageInfo);
                    Canvas myCanvas = myPage.getCanvas();
                    Paint myPaint = new Paint();
                    myPaint.setColor(Color.BLACK);
                    myCanvas.drawText("TransId:- " + sRequestModel.getTranNo(), 35, 35, myPaint);
                    myCanvas.drawText("Id:- " + sRequestModel.getId(), 35, 48, myPaint);

                    myCanvas.drawText("PaymentDate:- " + sRequestModel.getPaymentDate(), 35, 61, myPaint);

                    myCanvas.drawText("Amount:- Rs " + sRequestModel.getAmount(), 35, 74, myPaint);

                    myCanvas.drawText("AccountNo:- " + sRequestModel.getAccountNo(), 35, 87, myPaint);
                    myCanvas.drawText("AccHolderName:- " + sRequestModel.getAccountHolderName(), 35, 100, myPaint);

                    myCanvas.drawText("DepositBank:- Rs " + sRequestModel.getDepositBank(), 35, 113, myPaint);

                    myCanvas.drawText("Status:- " + Html.fromHtml(sRequestModel.getStatus()), 35, 126, myPaint);
                    myCanvas.drawText("Remark:- " + sRequestModel.getRemarks(), 35, 139, myPaint);

                    myCanvas.drawText("------------------------------------------------", 35, 152, myPaint);
                    // Resets the cursor to the separator line of this first entry. The next three
                    // entries on the page then start at 165, 295 and 425.
                    k = 152;
                } else {
                    SattlementResponse sRequestModel = rechargeHistoryList.get(i);
                    Canvas myCanvas = myPage.getCanvas();
                    Paint myPaint = new Paint();
                    myPaint.setColor(Color.BLACK);
                    // l and m take turns as the running y coordinate, each 13 points below the
                    // other. The result is the same ten-line stack as the first branch, starting
                    // 13 below k.
                    int l = k;
                    int m = l;
                    l = m + 13;
                    myCanvas.drawText("TransId:- " + sRequestModel.getTranNo(), 35, l, myPaint);
                    m = l + 13;
                    myCanvas.drawText("Id:- " + sRequestModel.getId(), 35, m, myPaint);

                    l = m + 13;
                    myCanvas.drawText("PaymentDate:- " + sRequestModel.getPaymentDate(), 35, l, myPaint);

                    m = l + 13;
                    myCanvas.drawText("Amount:- Rs " + sRequestModel.getAmount(), 35, m, myPaint);

                    l = m + 13;
                    myCanvas.drawText("AccountNo:- " + sRequestModel.getAccountNo(), 35, l, myPaint);
                    m = l + 13;
                    myCanvas.drawText("AccHolderName:- " + sRequestModel.getAccountHolderName(), 35, m, myPaint);

                    l = m + 13;
                    myCanvas.drawText("DepositBank:- Rs " + sRequestModel.getDepositBank(), 35, l, myPaint);

                    m = l + 13;
                    myCanvas.drawText("Status:- " + Html.fromHtml(sRequestModel.getStatus()), 35, m, myPaint);
                    l = m + 13;
                    myCanvas.drawText("Remark:- " + sRequestModel.getRemarks(), 35, l, myPaint);

                    m = l + 13;
                    myCanvas.drawText("------------------------------------------------", 35, m, myPaint);
                    // Stores the separator's y coordinate so the next entry on this page starts 13
                    // points below it.
                    k = m;
                }
            }
        }
        // Closes the last open page, whether partly or fully filled. writeTo needs every page
        // finished first.
        myPdfDocument.finishPage(myPage);
        // The loading dialog appears only after drawing is complete, so it covers just the file
        // write.
        ProgressDialog loadingDialog = CustomProgressDialog.ctor(SattlmentRequestHistory.this);
        loadingDialog.show();
        String FromDate = mFromDate.getText().toString().trim().replace("/", "-");
        String ToDate = mToDate.getText().toString().trim().replace("/", "-");
        ExportExcel exportExcel = new ExportExcel(SattlmentRequestHistory.this);
        try {
            // Uses the same dash-separated date-range name as the spreadsheet export, but through
            // createPdfFile.
            File file = exportExcel.createPdfFile(FromDate + "-to-" + ToDate, "SettleHistory");
            FileOutputStream out = new FileOutputStream(file);
            // The finally block closes the stream even when writeTo throws, and the IOException
            // then reaches the catch below.
            try {
                myPdfDocument.writeTo(out);
            } finally {
                out.close();
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    SattlmentRequestHistory.this);
            alert.setTitle("Report");
            alert.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
            alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();

                }
            });
            alert.create();
            alert.show();
        } catch (IOException e) {
            Log.e("main", "error " + e.toString());
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(SattlmentRequestHistory.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // Releases the document after both the success path and the IOException path.
        myPdfDocument.close();
    }
}
