/*
 * Shows a date-ranged list of history records (number, operator, amount, status, balance and
 * similar fields) fetched from a remote service, and lets the user filter them and save them as an
 * Excel sheet or a PDF. When the view is created, both date fields are set to today and one fetch
 * runs. After that, a fetch runs each time an end date is picked, while picking a start date
 * clears the end date and hides the list. Each fetch parses a JSON array into aepsHistoryList,
 * which the adapter, the text filter, the Excel export and the PDF writer all read. The MM/dd/yyyy
 * text of the date fields is sent to the service as is and, with slashes turned into dashes, also
 * names the exported files.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.AepsHistoryReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.AepsHistory;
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
 * Acts as the click listener only for the two date fields; the export and PDF buttons get their
 * own anonymous listeners in bindViews.
 */
public class AepsHistoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Captured when the fragment is created and never changed, so it stands for that moment as
     * both the pickers' opening date and their latest selectable date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * These hold the picked range ends; only year, month and day are overwritten, and they are
     * read only by updateLabel to produce the field text.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    Context mContext;
    /**
     * One list instance shared by the fetch callback, the search filter, both exports and every
     * adapter built here; it is cleared and refilled in place rather than replaced.
     */
    List<AepsHistory> aepsHistoryList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private ProgressBar mRegistrationProgressBar;
    ServiceCallApi service;
    private TextView mEmpty_view;
    private RecyclerView mMy_recycler_view;
    private EditText mFromDate, mToDate;
    private TextView mText_search;
    private Button btn_export,Btn_pdf_download;
    AepsHistoryReportAdapter aepsHistoryReportAdapter;
    private ImageView SearchImageview;
    /**
     * Scratch reference used while parsing; each JSON entry gets a new instance, so entries in the
     * list are never the same object.
     */
    private AepsHistory aepsHistory;
    PrefUtils prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(v);
        return v;
    }
    /**
     * Finds the views, sets listeners and starts the first load; the views must be bound before
     * updateLabel and getAepsHistory run, because the fetch reads both date fields and its
     * callback touches the recycler and the empty view.
     */
    private void bindViews(View v) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) v.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) v.findViewById(R.id.empty_view);
        mFromDate = (EditText) v.findViewById(R.id.fromDate);
        mToDate = (EditText) v.findViewById(R.id.toDate);
        mText_search = (TextView) v.findViewById(R.id.text_search);
        btn_export = (Button) v.findViewById(R.id.btn_export);
        Btn_pdf_download = (Button) v.findViewById(R.id.Btn_pdf_download);
        SearchImageview = (ImageView) v.findViewById(R.id.SearchImageview);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);
        // This local calendar shadows the field; both hold the current moment, so each date field
        // starts as today's date and the first fetch covers a single day.
        final Calendar myCalendar = Calendar.getInstance();
        updateLabel(mFromDate,myCalendar);
        updateLabel(mToDate,myCalendar);
        getAepsHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        // Every edit of the search text re-runs filter with the whole current text, so deleting
        // characters widens the match again.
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

        // The PDF is built from the full fetched list; when nothing is loaded, the tap does
        // nothing.
        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!aepsHistoryList.isEmpty()){
                    createPdf(aepsHistoryList);
                }
            }
        });
        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole export runs synchronously inside this click; the progress dialog is
                // closed on every path, either after success or in the outer finally.
                final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
                progressDialog.show();
                try {
                    String startDate, endDate;
                    // Slashes act as path separators, so MM/dd/yyyy becomes MM-dd-yyyy and the
                    // base name reads MM-dd-yyyy-to-MM-dd-yyyy.
                    startDate = mFromDate.getText().toString().trim().replace("/", "-");
                    endDate = mToDate.getText().toString().trim().replace("/", "-");
                    ExportExcel exportExcel = new ExportExcel(getActivity());
                    File file = exportExcel.createExportFile(startDate + "-to-" + endDate, "tickets");
                    WorkbookSettings ws = new WorkbookSettings();
                    ws.setLocale(new Locale("en", "EN"));
                    WritableWorkbook writableWorkbook = Workbook.createWorkbook(file, ws);
                    // The inner finally closes the workbook even when a cell write throws, so the
                    // file is released before the outer catch reports the error.
                    try {
                    // Creates one sheet at index 0. Row 0 holds twelve column headings, and the
                    // data loop below must write its cells in the same column order.
                    WritableSheet sheet = writableWorkbook.createSheet("demo", 0);
                    //Forming headings for columns in excel
                    sheet.addCell(new Label(0, 0, "TransId"));
                    sheet.addCell(new Label(1, 0, "Number"));
                    sheet.addCell(new Label(2, 0, "RPCode"));
                    sheet.addCell(new Label(3, 0, "Username"));
                    sheet.addCell(new Label(4, 0, "Operator"));
                    sheet.addCell(new Label(5, 0, "Amount"));
                    sheet.addCell(new Label(6, 0, "Status"));
                    sheet.addCell(new Label(7, 0, "Recharge Mode"));
                    sheet.addCell(new Label(8, 0, "Recharge Date"));
                    sheet.addCell(new Label(9, 0, "Balance"));
                    sheet.addCell(new Label(10, 0, "Cost"));
                    sheet.addCell(new Label(11, 0, "Opt ID"));
                    if (!aepsHistoryList.isEmpty()) {
                        // j is pre-incremented on each record's first cell, so record i lands on
                        // row i + 1 under the headings: the first record on row 1, the third on
                        // row 3.
                        int j = 0;
                        AepsHistory record = null;
                        for (int i = 0; i < aepsHistoryList.size(); i++) {
                            record = aepsHistoryList.get(i);
                            sheet.addCell(new Label(0, ++j, record.getId()));
                            sheet.addCell(new Label(1, j, record.getNumber()));
                            sheet.addCell(new Label(2, j, record.getRPCode()));
                            sheet.addCell(new Label(3, j, record.getUsername()));
                            sheet.addCell(new Label(4, j, record.getOperator()));
                            // The amount is written as text with a prefix, so an amount of 150
                            // appears as "Rs 150" rather than as a number.
                            sheet.addCell(new Label(5, j, "Rs " + record.getAmount()));
                            sheet.addCell(new Label(6, j, record.getStatus()));
                            sheet.addCell(new Label(7, j, record.getRechargeMode()));
                            sheet.addCell(new Label(8, j, record.getRechargeDate()));
                            sheet.addCell(new Label(9, j, record.getBalance()));
                            sheet.addCell(new Label(10, j, record.getCost()));
                            sheet.addCell(new Label(11, j, record.getOptid()));
                        }
                    }
                    // Cell contents reach the file through write(); close() in the finally runs
                    // after it.
                    writableWorkbook.write();
                    } finally {
                    writableWorkbook.close();
                    }
                    // Closed before the result alert appears; the isShowing guard makes the second
                    // dismissal in the outer finally do nothing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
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
                    // On any of these errors only a toast with the exception message is shown,
                    // with no result alert.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException rowsExceededException) {
                    rowsExceededException.printStackTrace();
                    Toast.makeText(getActivity(), rowsExceededException.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException writeException) {
                    writeException.printStackTrace();
                    Toast.makeText(getActivity(), writeException.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    // Covers the error paths, where the dismissal above was skipped.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Resets to the empty state. It empties the shared list, attaches a fresh adapter over it so
     * no stale rows stay bound, hides the list and shows the empty-state text. Used when a fetch
     * returns no rows or its body cannot be read or parsed.
     */
    private void showEmptyHistory() {
        aepsHistoryList.clear();
        aepsHistoryReportAdapter = new AepsHistoryReportAdapter(mContext, aepsHistoryList, getActivity());
        mMy_recycler_view.setAdapter(aepsHistoryReportAdapter);
        mMy_recycler_view.setVisibility(View.GONE);
        mEmpty_view.setVisibility(View.VISIBLE);
    }

    /**
     * Case-insensitive substring match on status, number, opt id and username. A record is kept if
     * any one of them contains the text, and empty text keeps every record because every string
     * contains the empty string. The matches go to the adapter as a new list; this method leaves
     * aepsHistoryList untouched, so the next search starts from all fetched records again.
     */
    private void filter(String text) {
        List<AepsHistory> filteredList = new ArrayList<>();
        // Skipped when nothing is loaded. The list only becomes non-empty inside onResponse, which
        // attaches aepsHistoryReportAdapter in the same callback, so the adapter is set whenever
        // this branch runs.
        if (!aepsHistoryList.isEmpty()) {
            for (AepsHistory item : aepsHistoryList) {
                if (item.getStatus().toLowerCase().contains(text.toLowerCase()) ||
                        item.getNumber().toLowerCase().contains(text.toLowerCase()) ||
                        item.getOptid().toLowerCase().contains(text.toLowerCase()) ||
                        item.getUsername().toLowerCase().contains(text.toLowerCase()))
                    filteredList.add(item);
            }
            aepsHistoryReportAdapter.filter(filteredList);
        }


    }

    /**
     * Asynchronously fetches records for the given range using the stored credentials. The dates
     * are the MM/dd/yyyy text of the two fields. A progress dialog stays up until a response or a
     * failure arrives.
     */
    private void getAepsHistory(String fromDt, String toDT) {
        // The inline progress bar stays hidden; the dialog below is the only loading indicator.
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        // A new service instance is created on every call.
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials are read from preferences on each call under the keys "userName" and
        // "password".
        service.getAepsHistory(PrefUtils.getFromPrefs(mContext,"userName",""),PrefUtils.getFromPrefs(mContext,"password",""),fromDt,toDT)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> serviceResponse) {
                        // A response without a body, as Retrofit gives for error statuses, only
                        // closes the dialog; the list and views keep their previous state.
                        if (serviceResponse != null && serviceResponse.body() != null) {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The body stream can be read only once, so the text is kept in a
                                // local variable and parsed from there.
                                String response = serviceResponse.body().string();
                                if (response != null) {
                                    // Cleared before parsing, so a successful response replaces
                                    // the old rows instead of appending to them. If parsing stops
                                    // partway, showEmptyHistory in the catch empties the list
                                    // again.
                                    aepsHistoryList.clear();
                                    JSONObject jsonObject = null;
                                    // Expects a top-level JSON array; an object or plain text
                                    // throws JSONException and leads to the empty state and a
                                    // toast.
                                    JSONArray jSONArrayRespnose = new JSONArray(response);
                                    for (int i = 0; i < jSONArrayRespnose.length(); i++) {
                                        jsonObject = jSONArrayRespnose.getJSONObject(i);
                                        aepsHistory = new AepsHistory();
                                        // getString throws when a key is missing, so one
                                        // incomplete entry turns the whole result into the empty
                                        // state. Keys are case-sensitive, and the opt id is read
                                        // from "OPTID".
                                        aepsHistory.setId(jsonObject.getString("Id"));
                                        aepsHistory.setNumber(jsonObject.getString("Number"));
                                        aepsHistory.setRPCode(jsonObject.getString("RPCode"));
                                        aepsHistory.setUsername(jsonObject.getString("Username"));
                                        aepsHistory.setOperator(jsonObject.getString("Operator"));
                                        aepsHistory.setAmount(jsonObject.getString("Amount"));
                                        aepsHistory.setStatus(jsonObject.getString("Status"));
                                        aepsHistory.setRechargeMode(jsonObject.getString("RechargeMode"));
                                        aepsHistory.setRechargeDate(jsonObject.getString("RechargeDate"));
                                        aepsHistory.setBalance(jsonObject.getString("Balance"));
                                        aepsHistory.setCost(jsonObject.getString("Cost"));
                                        aepsHistory.setOptid(jsonObject.getString("OPTID"));
                                        aepsHistoryList.add(aepsHistory);
                                    }
                                    // A non-empty result gets a new adapter over the shared list;
                                    // an empty array goes to the empty state.
                                    if (aepsHistoryList.size() > 0) {
                                        mMy_recycler_view.setVisibility(View.VISIBLE);
                                        aepsHistoryReportAdapter = new AepsHistoryReportAdapter(mContext, aepsHistoryList, getActivity());
                                        mMy_recycler_view.setAdapter(aepsHistoryReportAdapter);
                                        mEmpty_view.setVisibility(View.GONE);
                                    } else {
                                        showEmptyHistory();
                                    }
                                }
                            } catch (IOException e) {
                                // Raised while reading the body text; the list is reset so no old
                                // rows stay visible with the error.
                                e.printStackTrace();
                                showEmptyHistory();
                                Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showEmptyHistory();
                                Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                    // On a network-level failure, the list and views keep their previous contents;
                    // only the dialog closes and a toast shows the error.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Opens a date picker for whichever date field was tapped. Both pickers open on the fragment's
     * creation date, and both share one fragment tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        myDatePickerDialogStartDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                dpd.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Called after show, it caps selection at myCalendar, so dates after the
                    // fragment's creation moment cannot be chosen.
                    dpd.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                DatePickerDialog dpd1 = DatePickerDialog.newInstance(
                        myDatePickerDialogEndDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd1.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                dpd1.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dpd1.setMaxDate(myCalendar);
                }
                break;
        }
    }


    /**
     * Picking a start date clears the end date and hides the list without fetching, so a new range
     * is queried only once an end date is picked as well.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePickerDialog mview, int year, int monthOfYear, int dayOfMonth) {
            // The picker's monthOfYear goes straight into Calendar.MONTH, which is zero-based,
            // matching the value the picker was opened with.
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate,myFromCalender);
        }
    };

    /**
     * Picking an end date is the only action after the first load that triggers a fetch.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePickerDialog mview, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate,myToCalender);
            // Sends both fields' current text as shown; the start field keeps its last value
            // because only the end field is ever cleared.
            getAepsHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    /**
     * Formats the date as MM/dd/yyyy with Locale.US, so digits and order do not depend on the
     * device locale; the fifth day of the third month becomes 03/05/ followed by the four-digit
     * year. This text is both the request parameter and the basis of the export file names.
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }
    /**
     * Draws three records per page, each record as twelve label lines followed by a dashed
     * separator, then writes the document to a file and shows its path in an alert.
     */
    private void createPdf(List<AepsHistory> historyList){
        PdfDocument pdfDocument = new PdfDocument();
        Paint Paint = new Paint();
        // start is the running text baseline in points, and increment is the line height.
        int start = 35,increment = 13;
        int pageNumber = 1;
        // Each page is 300 by 600 points and numbered from 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create();
        PdfDocument.Page myPage = pdfDocument.startPage(pageInfo);
        AepsHistory history=null;
        for (int i=0;i<historyList.size();i++){
            // Records 0 and 1 continue down page 1; indices 3, 6, 9 and so on each start a new
            // page; all others continue the current page. So page 1 gets records 0 to 2, page 2
            // gets 3 to 5, and so on.
            if (i == 0 || i == 1) {
                history = historyList.get(i);
                Canvas canvas = myPage.getCanvas();
                Paint.setColor(Color.BLACK);
                // The baseline is advanced before each of the 13 lines, so record 0 spans 48 to
                // 204, record 1 spans 217 to 373, and record 2, drawn in the else branch, spans
                // 386 to 542, within the 600-point height.
                start+=increment;
                canvas.drawText("Id:- " + history.getId(), 35,start, Paint);
                start+=increment;
                canvas.drawText("Number:- " + history.getNumber(), 35,start, Paint);
                start+=increment;
                canvas.drawText("RPCode:- " + history.getRPCode(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Amount:- Rs " + history.getAmount(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Username:- " + history.getUsername(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Operator:- " + history.getOperator(), 35, start, Paint);
                start+=increment;
                canvas.drawText("RechargeMode:- " + history.getRechargeMode(), 35, start, Paint);
                start+=increment;
                canvas.drawText("RechargeDate:- "+ history.getRechargeDate(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Balance:- " + history.getBalance(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Cost:- " + history.getCost(), 35, start, Paint);
                start+=increment;
                canvas.drawText("OPTID:- " + history.getOptid(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Status:- " + history.getStatus(), 35, start, Paint);
                start+=increment;
                canvas.drawText("------------------------------------------------", 35, start, Paint);
            }
            else if (i%3==0){
                // The current page is finished before the next one starts, because PdfDocument
                // allows only one open page at a time.
                pageNumber++;
                pdfDocument.finishPage(myPage);
                history = historyList.get(i);
                pageInfo = new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create();
                myPage = pdfDocument.startPage(pageInfo);
                Canvas canvas = myPage.getCanvas();
                Paint.setColor(Color.BLACK);
                // The baseline resets to 35 and the Id line is drawn there with no prior
                // increment. A new page's first record therefore spans 35 to 191, the next 204 to
                // 360, and the third 373 to 529.
                start=35;
                canvas.drawText("Id:- " + history.getId(), 35,start, Paint);
                start+=increment;
                canvas.drawText("Number:- " + history.getNumber(), 35,start, Paint);
                start+=increment;
                canvas.drawText("RPCode:- " + history.getRPCode(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Amount:- Rs " + history.getAmount(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Username:- " + history.getUsername(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Operator:- " + history.getOperator(), 35, start, Paint);
                start+=increment;
                canvas.drawText("RechargeMode:- " + history.getRechargeMode(), 35, start, Paint);
                start+=increment;
                canvas.drawText("RechargeDate:- "+ history.getRechargeDate(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Balance:- " + history.getBalance(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Cost:- " + history.getCost(), 35, start, Paint);
                start+=increment;
                canvas.drawText("OPTID:- " + history.getOptid(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Status:- " + history.getStatus(), 35, start, Paint);
                start+=increment;
                canvas.drawText("------------------------------------------------", 35, start, Paint);
            }
            else {
                history = historyList.get(i);
                Canvas canvas = myPage.getCanvas();
                Paint.setColor(Color.BLACK);
                start+=increment;
                canvas.drawText("Id:- " + history.getId(), 35,start, Paint);
                start+=increment;
                canvas.drawText("Number:- " + history.getNumber(), 35,start, Paint);
                start+=increment;
                canvas.drawText("RPCode:- " + history.getRPCode(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Amount:- Rs " + history.getAmount(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Username:- " + history.getUsername(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Operator:- " + history.getOperator(), 35, start, Paint);
                start+=increment;
                canvas.drawText("RechargeMode:- " + history.getRechargeMode(), 35, start, Paint);
                start+=increment;
                canvas.drawText("RechargeDate:- "+ history.getRechargeDate(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Balance:- " + history.getBalance(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Cost:- " + history.getCost(), 35, start, Paint);
                start+=increment;
                canvas.drawText("OPTID:- " + history.getOptid(), 35, start, Paint);
                start+=increment;
                canvas.drawText("Status:- " + history.getStatus(), 35, start, Paint);
                start+=increment;
                canvas.drawText("------------------------------------------------", 35, start, Paint);
            }
        }
        // The last page is finished here, before writeTo, whether or not any page break happened.
        pdfDocument.finishPage(myPage);
        // The dialog covers only the file write; all drawing above is already done before it
        // appears.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        progressDialog.show();
        String startDate, endDate;
        startDate = mFromDate.getText().toString().trim().replace("/", "-");
        endDate = mToDate.getText().toString().trim().replace("/", "-");
        ExportExcel exportExcel = new ExportExcel(getActivity());
        try {
            // Uses the same MM-dd-yyyy-to-MM-dd-yyyy naming as the Excel export, through
            // createPdfFile.
            File file = exportExcel.createPdfFile(startDate + "-to-" + endDate, "tickets");
            FileOutputStream outputStream = new FileOutputStream(file);
            // The stream is closed in the finally even when writeTo throws, and the IOException
            // still reaches the outer catch.
            try {
                pdfDocument.writeTo(outputStream);
            } finally {
                outputStream.close();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("Report");
            alertDialog.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
            alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create();
            alertDialog.show();
        }  catch (IOException e) {
            // Covers failures both in creating the file and in writing it; the user gets a toast
            // and no result alert.
            Log.e("main", "error " + e.toString());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(),
                    Toast.LENGTH_LONG).show();
        }
        // Releases the document after both the success path and the IOException path.
        pdfDocument.close();
    }
}
