/*
 * Fetches a user's balance passbook entries for a chosen date range from a web service, shows them
 * in a list, filters them by transaction type, and exports them as a spreadsheet or a PDF. Binding
 * the views sets both date fields to today and starts the first fetch, whose callback refills
 * billingDataList, the one list that the adapter, the search filter and both exporters read.
 * Picking a start date clears the end date and hides the list, and picking an end date starts a
 * new fetch. Both exporters build file names from the two date fields as they are shown.
 */
package com.belnodex.paytech.fragments;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.LedgerHistoryRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.billing_history.BillingData;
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
 * Registered as the click listener of both date fields, so onClick below opens the matching date
 * picker.
 */
public class PassbookReportFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar mRegistrationProgressBar;
    private EditText mFromDate, mToDate;
    private Button btn_export,Btn_pdf_download;
    private TextView mText_search;
    /**
     * Set once when the fragment object is created, and used as both the opening date and the
     * latest selectable date of both pickers.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * These hold the picked start and end dates, and the listeners below copy them into the text
     * fields.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    Context mContext;
    PrefUtils prefs;
    /**
     * Cleared and refilled in place by each successful response, never replaced, so the adapter
     * built on it and both exporters always read the latest fetch. The search filter hands the
     * adapter a separate list, so exports ignore any search text.
     */
    List<BillingData> billingDataList = new ArrayList<>();

    /**
     * Stays null until a response yields at least one row, and is then rebuilt for each non-empty
     * response.
     */
    LedgerHistoryRecyclerAdapter passbookHistoryRecyclerAdapter;
    ServiceCallApi service;
    private ImageView SearchImageview;


    /**
     * Binding the views also starts the first network request, so the request is in flight as soon
     * as the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(rootView);
        return rootView;
    }

    //Find the View By Ids and Binding Views...
    private void bindViews(View rootView) {
        // Kept for the request callbacks, which use it for toasts and preference reads after this
        // method has returned.
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) rootView.findViewById(R.id.registrationProgressBar);
        mFromDate = (EditText) rootView.findViewById(R.id.fromDate);
        mToDate = (EditText) rootView.findViewById(R.id.toDate);
        mText_search = (TextView) rootView.findViewById(R.id.text_search);
        btn_export = (Button) rootView.findViewById(R.id.btn_export);
        Btn_pdf_download = (Button) rootView.findViewById(R.id.Btn_pdf_download);
        SearchImageview = (ImageView) rootView.findViewById(R.id.SearchImageview);

        mLayoutManager = new LinearLayoutManager(getActivity());
        // The inline progress bar stays hidden, and a progress dialog shows loading instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        // Both fields start on the same day, so the first fetch covers only the current date,
        // formatted as two-digit month, two-digit day and four-digit year.
        Calendar today = Calendar.getInstance();
        updateLabel(mFromDate, today);
        updateLabel(mToDate, today);

        // The request gets the field text exactly as displayed, slashes included.
        getLedgerHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());

        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no loaded rows the button does nothing and gives no message.
                if (!billingDataList.isEmpty()) {
//                Create pdf code
                    createPdf(billingDataList);
                }
            }
        });


        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared outside the try so the finally block can dismiss the dialog and close
                // the workbook on every path.
                ProgressDialog progressDialog = null;
                WritableWorkbook workbook = null;
                try {
                    progressDialog = CustomProgressDialog.ctor(getActivity());
                    progressDialog.show();
                    // Slashes become dashes because a slash in a file name would act as a path
                    // separator, so a range gives a name of the form MM-dd-yyyy-to-MM-dd-yyyy.
                    String fdate = mFromDate.getText().toString().trim().replace("/", "-");
                    String todate = mToDate.getText().toString().trim().replace("/", "-");
                    ExportExcel exportExcel = new ExportExcel(getActivity());
                    File file = exportExcel.createExportFile(fdate+"-to-"+todate, "passbook");

                    file.createNewFile();
                    FileProvider.getUriForFile(
                            getActivity(),
                            "com.dgs.digitalsuvidhakendra.android.fileprovider", file);

                    // Workbook settings carry an explicit locale for the jxl writer.
                    WorkbookSettings ws = new WorkbookSettings();
                    ws.setLocale(new Locale("en", "EN"));
                    workbook = Workbook.createWorkbook(file, ws);
                    // Row 0 of the single sheet holds eight header cells in columns 0 to 7,
                    // matching the order of the data cells written below.
                    WritableSheet sheet = workbook.createSheet("demo", 0);
                    Label label = new Label(0, 0, "OrderId");
                    sheet.addCell(label);
                    label = new Label(1, 0, "UserId");
                    sheet.addCell(label);
                    label = new Label(2, 0, "TxnType");
                    sheet.addCell(label);
                    label = new Label(3, 0, "Amount");
                    sheet.addCell(label);
                    label = new Label(4, 0, "CrDrType");
                    sheet.addCell(label);
                    label = new Label(5, 0, "NewBalance");
                    sheet.addCell(label);
                    label = new Label(6, 0, "OldBalance");
                    sheet.addCell(label);
                    label = new Label(7, 0, "Remark");
                    sheet.addCell(label);
                    // Each record goes one row below its list index, because row 0 holds the
                    // headers, so the first record lands in row 1 and the tenth in row 10.
                    if (!billingDataList.isEmpty()) {
                        for(int i = 0;i<billingDataList.size();i++) {
                            BillingData record=billingDataList.get(i);
                            int index = i + 1;
                            label = new Label(0, index, record.getId());
                            sheet.addCell(label);
                            label = new Label(1, index, record.getUserId());
                            sheet.addCell(label);
                            label = new Label(2, index, record.getTransType());
                            sheet.addCell(label);
                            // The amount is written as text with a currency prefix, so the cell is
                            // a label rather than a number.
                            label = new Label(3, index, "Rs " + record.getAmount());
                            sheet.addCell(label);
                            label = new Label(4, index, record.getCrDrType());
                            sheet.addCell(label);
                            label = new Label(5, index, record.getNewBalance());
                            sheet.addCell(label);
                            label = new Label(6, index, record.getOldBalance());
                            sheet.addCell(label);
                            label = new Label(7, index, record.getRemarks());
                            sheet.addCell(label);
                        }
                    }
                    // Cells reach the file only on write, and the reference is cleared after close
                    // so the finally block does not close the workbook a second time.
                    workbook.write();
                    workbook.close();
                    workbook = null;

                    // The dialog is dismissed before the success alert so the two are not shown at
                    // once.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // The alert shows the full path of the new file and has a single button that
                    // dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report");
                    builder.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), e1.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e2) {
                    e2.printStackTrace();
                    Toast.makeText(getActivity(), e2.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (workbook != null) {
                        try {
                            workbook.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

        // The list is refiltered after every edit of the search text.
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
    }

    /**
     * Keeps the records whose transaction type contains the text, ignoring case, so "CR" matches
     * "credit". Empty text matches every record. Before the first non-empty response the adapter
     * is null, and the catch absorbs the resulting exception, as it does a record with a null
     * type.
     */
    private void filter(String text) {
        try {
            List<BillingData> filterdNames = new ArrayList<>();
            for (BillingData s : billingDataList) {
                if (s.getTransType().toLowerCase().contains(text.toLowerCase())) {
                    filterdNames.add(s);
                }
            }
            passbookHistoryRecyclerAdapter.filter(filterdNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous request with the stored user name and password and the two date
     * strings, and returns at once. The callbacks below run later and do all the list updates.
     */
    private void getLedgerHistory(String fromDate, String toDate) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        // The dialog is created from the stored context and dismissed in each callback branch.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        // A new service instance is built for each request and kept in the field.
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ResponseBody> call = service.getBalancePassbookHistory(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""), fromDate, toDate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null response only dismisses the dialog and leaves the list and the views
                // unchanged.
                if (response != null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The body can be read only once, so it is read into a string here. A null
                        // body leaves the current rows on screen.
                        String respose = response.body() != null ? response.body().string() : null;
                        if (respose != null) {
                            // Old rows are cleared before parsing so two fetches never mix, and
                            // the existing adapter is notified so it does not show a stale count.
                            billingDataList.clear();
                            if (passbookHistoryRecyclerAdapter != null)
                                passbookHistoryRecyclerAdapter.notifyDataSetChanged();
                            // The body must be a JSON array of objects. getString throws
                            // JSONException for any missing key, which ends parsing and goes to
                            // the handler below.
                            JSONArray myJsonArray = new JSONArray(respose);
                            for (int i = 0; i < myJsonArray.length(); i++) {
                                JSONObject objects = myJsonArray.getJSONObject(i);

                                BillingData bh = new BillingData();
                                bh.setId(objects.getString("balance_id"));
                                // The rows are those of the user that the request names.
                                bh.setUserId(PrefUtils.getFromPrefs(mContext, "userName", ""));
                                bh.setOldBalance(objects.getString("old_bal"));
                                bh.setNewBalance(objects.getString("new_bal"));
                                bh.setTransType(objects.getString("transaction_type"));
                                bh.setRemarks(objects.getString("remarks"));
                                bh.setDate(objects.getString("transaction_date"));
                                bh.setCrDrType(objects.getString("cr_dr_type"));
                                bh.setRefNo(objects.getString("pay_ref_id"));
                                bh.setAmount(objects.getString("amount"));

                                billingDataList.add(bh);
                            }
                            // A non-empty result gets a new adapter over the shared list, and an
                            // empty one hides the list.
                            if (billingDataList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                                passbookHistoryRecyclerAdapter = new LedgerHistoryRecyclerAdapter(mContext, billingDataList);
                                mMy_recycler_view.setAdapter(passbookHistoryRecyclerAdapter);
                            } else {
                                mMy_recycler_view.setVisibility(View.GONE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        billingDataList.clear();
                        if (passbookHistoryRecyclerAdapter != null)
                            passbookHistoryRecyclerAdapter.notifyDataSetChanged();
                        mMy_recycler_view.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }


    //set search date data
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog
                                      view, int year, int
                                      monthOfYear, int
                                      dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate, myFromCalender);
        }

    };

    /**
     * Picking an end date fetches at once with whatever the two fields hold, without comparing the
     * dates.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog
                                      view, int year, int
                                      monthOfYear, int
                                      dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate, myToCalender);
            getLedgerHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }

    };

    @Override
    public void onClick(View view) {
        // Both pickers open on the date in myCalendar and are capped at it, so dates after it
        // cannot be chosen. The max date is set after show on the returned dialog instance.
        switch (view.getId()) {
            case R.id.fromDate:
                final DatePickerDialog myStartDateDialog = DatePickerDialog.newInstance(myDatePickerDialogStartDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                myStartDateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                myStartDateDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                // The cap is applied only when the version check passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    myStartDateDialog.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                final DatePickerDialog myEndDateDialog = DatePickerDialog.newInstance(myDatePickerDialogEndDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                myEndDateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                myEndDateDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    myEndDateDialog.setMaxDate(myCalendar);
                }
                break;
            default:
                break;
        }
    }

    //update calender after select date
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    //Generate pdf code
    private void createPdf(List<BillingData> historyList) {
        PdfDocument myPdfDocument = null;
        // On versions below KitKat these stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myPdfDocument = new PdfDocument();
        }
        PdfDocument.PageInfo myPageInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myPageInfo = new PdfDocument.PageInfo.Builder(300, 750, 1).create();
        }
        PdfDocument.Page myPage = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myPage = myPdfDocument.startPage(myPageInfo);
        }
        // Holds the page number for the next page, so the second page is numbered 2.
        int flag = 1;
        // The baseline advances 13 points before each line, so the first line of page 1 sits at
        // 48. A record with a plain remark takes nine lines, or 117 points.
        int y = 35;
        for (int j = 0; j < historyList.size(); j++) {
            if (j == 0 || j == 1) {
                BillingData record = historyList.get(j);
                Canvas canvas = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    canvas = myPage.getCanvas();
                }
                Paint myPaint = new Paint();
                myPaint.setColor(Color.BLACK);
                canvas.drawText("OrderId:- " + record.getId(), 35, y += 13, myPaint);
                canvas.drawText("UserId:- " + record.getUserId(), 35, y += 13, myPaint);
                canvas.drawText("TxnType:- " + record.getTransType(), 35, y += 13, myPaint);
                canvas.drawText("Amount:- Rs " + record.getAmount(), 35, y += 13, myPaint);
                canvas.drawText("CrDrType:- " + record.getCrDrType(), 35, y += 13, myPaint);
                canvas.drawText("NewBalance:- " + record.getNewBalance(), 35, y += 13, myPaint);
                canvas.drawText("OldBalance:- " + record.getOldBalance(), 35, y += 13, myPaint);
                // A remark containing a bar is printed as a label line followed by one line per
                // bar-separated part. Each part goes through Html.fromHtml so markup and entities
                // appear as plain text, so "a|b" gives three lines.
                if (record.getRemarks().trim().contains("|")) {
                    canvas.drawText("Remark:- ", 35, y += 13, myPaint);
                    String[] words = record.getRemarks().trim().split("\\|");
                    for (String word : words) {
                        canvas.drawText(String.valueOf(Html.fromHtml(word)), 35, y += 13, myPaint);
                    }
                } else {
                    canvas.drawText("Remark:- " + record.getRemarks(), 35, y += 13, myPaint);
                }
                canvas.drawText("------------------------------------------------", 35, y += 13, myPaint);
            } else if (j % 4 == 0) {
                flag = flag + 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myPdfDocument.finishPage(myPage);
                }
                BillingData record = historyList.get(j);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myPageInfo = new PdfDocument.PageInfo.Builder(300, 750, flag).create();
                }
                myPage = myPdfDocument.startPage(myPageInfo);
                Canvas canvas = myPage.getCanvas();
                Paint myPaint = new Paint();
                myPaint.setColor(Color.BLACK);
                // A new page starts with its first line at the top margin
                y = 35;
                canvas.drawText("OrderId:- " + record.getId(), 35, y, myPaint);
                canvas.drawText("UserId:- " + record.getUserId(), 35, y += 13, myPaint);
                canvas.drawText("TxnType:- " + record.getTransType(), 35, y += 13, myPaint);
                canvas.drawText("Amount:- Rs " + record.getAmount(), 35, y += 13, myPaint);
                canvas.drawText("CrDrType:- " + record.getCrDrType(), 35, y += 13, myPaint);
                canvas.drawText("NewBalance:- " + record.getNewBalance(), 35, y += 13, myPaint);
                canvas.drawText("OldBalance:- " + record.getOldBalance(), 35, y += 13, myPaint);
                if (record.getRemarks().trim().contains("|")) {
                    canvas.drawText("Remark:- ", 35, y += 13, myPaint);
                    String[] words = record.getRemarks().trim().split("\\|");
                    for (String word : words) {
                        canvas.drawText(String.valueOf(Html.fromHtml(word)), 35, y += 13, myPaint);
                    }
                } else {
                    canvas.drawText("Remark:- " + record.getRemarks(), 35, y += 13, myPaint);
                }
                canvas.drawText("------------------------------------------------", 35, y += 13, myPaint);
            } else {
                BillingData record = historyList.get(j);
                Canvas canvas = myPage.getCanvas();
                Paint myPaint = new Paint();
                myPaint.setColor(Color.BLACK);
                canvas.drawText("OrderId:- " + record.getId(), 35, y += 13, myPaint);
                canvas.drawText("UserId:- " + record.getUserId(), 35, y += 13, myPaint);
                canvas.drawText("TxnType:- " + record.getTransType(), 35, y += 13, myPaint);
                canvas.drawText("Amount:- Rs " + record.getAmount(), 35, y += 13, myPaint);
                canvas.drawText("CrDrType:- " + record.getCrDrType(), 35, y += 13, myPaint);
                canvas.drawText("NewBalance:- " + record.getNewBalance(), 35, y += 13, myPaint);
                canvas.drawText("OldBalance:- " + record.getOldBalance(), 35, y += 13, myPaint);
                if (record.getRemarks().trim().contains("|")) {
                    canvas.drawText("Remark:- ", 35, y += 13, myPaint);

                    String[] words = record.getRemarks().trim().split("\\|");
                    for (String word : words) {
                        canvas.drawText(String.valueOf(Html.fromHtml(word)), 35, y += 13, myPaint);
                    }
                } else {
                    canvas.drawText("Remark:- " + record.getRemarks(), 35, y += 13, myPaint);
                }
                canvas.drawText("------------------------------------------------", 35, y += 13, myPaint);
            }
        }
        // The last open page must be finished before the document is written.
        myPdfDocument.finishPage(myPage);
        // The progress dialog appears only for the file write, after all drawing is done.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        progressDialog.show();
        // The file name follows the same date-range pattern as the spreadsheet export.
        String fdate = mFromDate.getText().toString().trim().replace("/", "-");
        String todate = mToDate.getText().toString().trim().replace("/", "-");
        ExportExcel exportExcel = new ExportExcel(getActivity());
        try {
            File myFile = exportExcel.createPdfFile(fdate+"-to-"+todate, "passbook");
            FileOutputStream pdfOut = new FileOutputStream(myFile);
            // The stream is closed even when the write throws, and the IOException still reaches
            // the outer handler.
            try {
                myPdfDocument.writeTo(pdfOut);
            } finally {
                pdfOut.close();
            }

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Report");
            builder.setMessage("Report Generated Successfully at " + myFile.getAbsolutePath());
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();

        } catch (IOException e) {
            // A write or file-creation failure is logged, the dialog is dismissed and a toast
            // replaces the success alert.
            Log.e("main", "error " + e.toString());

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            Toast.makeText(getActivity(), "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // The document is closed after either outcome, releasing its pages.
        myPdfDocument.close();
    }
}
