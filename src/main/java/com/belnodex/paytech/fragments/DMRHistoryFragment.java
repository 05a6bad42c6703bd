/*
 * Fetches DMR history rows for a date range from the server, turns the JSON array into DMRHistory
 * objects in a shared list, and shows them in a RecyclerView that a search box can narrow. On
 * open, bindViews puts today's date in both date fields and fetches at once. Picking a start date
 * clears the end date and hides the list, and picking an end date starts a new fetch with the text
 * of both fields. The Excel export (jxl) and the PDF export (android.graphics.pdf) both name their
 * file from the two date fields and report the saved path in an alert.
 */
package com.belnodex.paytech.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.belnodex.paytech.adapter.DMRHistoryReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.DMRHistory;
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
 * Shows the DMR history for a date range fetched from the server. The list can be filtered by text
 * and exported to Excel or PDF. Both exports read dmrHistoryList, the full fetched list, not the
 * filtered view.
 */
public class DMRHistoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in bindViews before the first fetch. The fetch callbacks use it later
     * for prefs, progress dialogs and toasts.
     */
    Context mContext;
    /**
     * Created once with the fragment and never updated, so both date pickers open on this moment
     * and cannot select a later day.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Receives the picked start date, but only to format the label. Fetches and exports read the
     * text fields, not this calendar.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    /**
     * Reassigned with a freshly generated service on every call to getDmrHistory.
     */
    ServiceCallApi service;
    PrefUtils prefs;
    DMRHistoryReportAdapter dmrHistoryReportAdapter;
    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar mRegistrationProgressBar;

    private EditText mFromDate, mToDate;
    private TextView mText_search,mEmpty_view;
    private ImageView SearchImageview;

    /**
     * Holds the rows of the last fetch that was parsed. getDmrHistory clears and refills it,
     * and the adapter and both exports read it.
     */
    List<DMRHistory> dmrHistoryList = new ArrayList<>();
    /**
     * Reused as the parse slot. Each JSON row gets a new DMRHistory before it is added, so list
     * entries stay distinct objects.
     */
    private DMRHistory dmrHistory;
    private Button btn_export, Btn_pdf_download;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery instead of adding it
        // to container here.
        View rootView = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Wires every view and listener and then starts the first fetch, so mContext must be set
     * before getDmrHistory runs. Because both labels get today's date first, the first request
     * covers a single day.
     */
    private void bindViews(View rootView) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) rootView.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) rootView.findViewById(R.id.empty_view);

        mFromDate = (EditText) rootView.findViewById(R.id.fromDate);
        mToDate = (EditText) rootView.findViewById(R.id.toDate);
        mText_search = (TextView) rootView.findViewById(R.id.text_search);
        btn_export = (Button) rootView.findViewById(R.id.btn_export);
        Btn_pdf_download = (Button) rootView.findViewById(R.id.Btn_pdf_download);
        SearchImageview = (ImageView) rootView.findViewById(R.id.SearchImageview);


        mLayoutManager = new LinearLayoutManager(getActivity());
        // Stays hidden here and in getDmrHistory. A ProgressDialog shows request progress instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);

        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);

        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        // One calendar is used for both labels, so from and to are the same day, formatted by
        // updateLabel as MM/dd/yyyy.
        Calendar mynewCalendar = Calendar.getInstance();
        updateLabel(mFromDate, mynewCalendar);
        updateLabel(mToDate, mynewCalendar);

        getDmrHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());

        mText_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole current text. An empty box matches every
                // row and so restores the full list.
                filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the PDF when nothing has been fetched. The Excel button has no such check
                // and then writes a sheet with only the header row.
                if (!dmrHistoryList.isEmpty()) {
                    createPdf(dmrHistoryList);
                }
            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole workbook is built and written on the UI thread inside this click,
                // between showing and dismissing this dialog.
                android.app.ProgressDialog dialog = CustomProgressDialog.ctor(getActivity());
                dialog.show();
                try {

                    String mfromDate = mFromDate.getText().toString().trim();
                    String mtoDate = mToDate.getText().toString().trim();

                    // A slash in a file name would act as a path separator, so the MM/dd/yyyy
                    // labels become MM-dd-yyyy before they are joined as "<from>-to-<to>".
                    mfromDate = mfromDate.replace("/", "-");
                    mtoDate = mtoDate.replace("/", "-");

                    ExportExcel exportExcelController = new ExportExcel(getActivity());
                    File file = exportExcelController.createExportFile(mfromDate + "-to-" + mtoDate, "tickets");

                    WorkbookSettings ws = new WorkbookSettings();
                    // Sets the workbook's locale through jxl's WorkbookSettings.
                    ws.setLocale(new Locale("en", "EN"));
                    WritableWorkbook wb = Workbook.createWorkbook(file, ws);
                    // The inner finally closes the workbook even when addCell or write throws, so
                    // the file handle is released before the outer catch shows the error.
                    try {
                    WritableSheet s = wb.createSheet("demo", 0);
                    // Row 0 holds the 12 headers in columns 0 to 11. Record i goes in row i + 1,
                    // so the third record (i = 2) lands in row 3, the fourth spreadsheet row.
                    s.addCell(new Label(0, 0, "TransId"));
                    s.addCell(new Label(1, 0, "Number"));
                    s.addCell(new Label(2, 0, "RPCode"));
                    s.addCell(new Label(3, 0, "Username"));
                    s.addCell(new Label(4, 0, "Operator"));
                    s.addCell(new Label(5, 0, "Amount"));
                    s.addCell(new Label(6, 0, "Status"));
                    s.addCell(new Label(7, 0, "Recharge Mode"));
                    s.addCell(new Label(8, 0, "Recharge Date"));
                    s.addCell(new Label(9, 0, "Balance"));
                    s.addCell(new Label(10, 0, "Cost"));
                    s.addCell(new Label(11, 0, "Opt ID"));


                    if (!dmrHistoryList.isEmpty()) {
                        for (int i = 0; i < dmrHistoryList.size(); i++) {
                            DMRHistory record = dmrHistoryList.get(i);
                            // The "TransId" column is filled from getId(), and columns follow the
                            // header order above.
                            s.addCell(new Label(0, i + 1, record.getId()));
                            s.addCell(new Label(1, i + 1, record.getNumber()));
                            s.addCell(new Label(2, i + 1, record.getRPCode()));
                            s.addCell(new Label(3, i + 1, record.getUsername()));
                            s.addCell(new Label(4, i + 1, record.getOperator()));
                            // Only the amount column gets the "Rs " prefix. Balance and cost are
                            // written as the raw strings from the server.
                            s.addCell(new Label(5, i + 1, "Rs " + record.getAmount()));
                            s.addCell(new Label(6, i + 1, record.getStatus()));
                            s.addCell(new Label(7, i + 1, record.getRechargeMode()));
                            s.addCell(new Label(8, i + 1, record.getRechargeDate()));
                            s.addCell(new Label(9, i + 1, record.getBalance()));
                            s.addCell(new Label(10, i + 1, record.getCost()));
                            s.addCell(new Label(11, i + 1, record.getOptid()));
                        }
                    }
                    // Data reaches the file only through write(). close() alone in the finally
                    // would not save the sheet.
                    wb.write();
                    } finally {
                        wb.close();
                    }

                    // Dismissed before the alert so the alert is not stacked under the spinner.
                    // The outer finally checks isShowing and so does not dismiss twice.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report");
                    // The message shows the absolute path from ExportExcel, so the user can find
                    // the file.
                    builder.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    // Show the AlertDialog
                    builder.show();

                } catch (IOException e) {
                    // Each of the three failure types shows its message as a long toast. The
                    // finally below still hides the spinner.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    // Runs on every path, including unchecked exceptions, so the progress dialog
                    // never stays on screen after an export.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps items whose status, number, operator id or username contains the text, ignoring case.
     * For example, "suc" matches a status of "Success". The result goes to the adapter only, so
     * dmrHistoryList stays whole and later edits filter from the full set. Before the first
     * successful fetch the list is empty or the adapter is null, and the call does nothing.
     */
    private void filter(String text) {
        List<DMRHistory> filteredList = new ArrayList<>();

        if (!dmrHistoryList.isEmpty() && dmrHistoryReportAdapter != null) {
            for (DMRHistory item : dmrHistoryList) {
                if (item.getStatus().toLowerCase().contains(text.toLowerCase())
                        || item.getNumber().toLowerCase().contains(text.toLowerCase())
                        || item.getOptid().toLowerCase().contains(text.toLowerCase())
                        || item.getUsername().toLowerCase().contains(text.toLowerCase())
                        ) {
                    filteredList.add(item);
                }
            }
            dmrHistoryReportAdapter.filter(filteredList);
        }
    }

    /**
     * Sends the stored credentials and both date strings as given, such as "MM/dd/yyyy", and
     * returns at once. enqueue runs the request asynchronously, and the callback fills
     * dmrHistoryList and replaces the adapter. The progress dialog shown here is dismissed only
     * inside the callback.
     */
    private void getDmrHistory(String fromDate, String toDate) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        // Hides the soft keyboard before the blocking progress dialog appears.
        ApplicationConstant.hideKeypad(getActivity());

        android.app.ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();

        service = ApiServiceGenerator.createService(ServiceCallApi.class);

        // Read again on every fetch, so a changed login takes effect on the next request. A
        // missing key sends an empty string.
        String username = PrefUtils.getFromPrefs(mContext, "userName", "");
        String password = PrefUtils.getFromPrefs(mContext, "password", "");
        Call<ResponseBody> callSite = service.getDmrHistory(username, password, fromDate, toDate);
        callSite.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit gives a null body for non-2xx responses, so those fall into the else
                // branch, which only closes the dialog and keeps the old list.
                if (response != null && response.body() != null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        // string() drains the response body, so it is read once and parsed from
                        // this copy.
                        String responseData = response.body().string();
                        if (responseData != null) {
                            // Cleared before parsing, so the previous fetch's rows are dropped
                            // even if the new data turns out to be malformed.
                            dmrHistoryList.clear();
                            // The body must be a top-level JSON array. An object or plain text
                            // throws JSONException and goes to the handler below.
                            JSONArray jsonArray = new JSONArray(responseData);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);
                                dmrHistory = new DMRHistory();
                                // getString throws JSONException when a key is missing. Rows
                                // parsed before that are dropped again below.
                                dmrHistory.setId(job.getString("Id"));
                                dmrHistory.setNumber(job.getString("Number"));
                                dmrHistory.setRPCode(job.getString("RPCode"));
                                dmrHistory.setUsername(job.getString("Username"));
                                dmrHistory.setOperator(job.getString("Operator"));
                                dmrHistory.setAmount(job.getString("Amount"));
                                dmrHistory.setStatus(job.getString("Status"));
                                dmrHistory.setRechargeMode(job.getString("RechargeMode"));
                                dmrHistory.setRechargeDate(job.getString("RechargeDate"));
                                dmrHistory.setBalance(job.getString("Balance"));
                                dmrHistory.setCost(job.getString("Cost"));
                                // The server key is "OPTID" in upper case. It fills the field that
                                // the filter searches and that both exports print.
                                dmrHistory.setOptid(job.getString("OPTID"));

                                dmrHistoryList.add(dmrHistory);
                            }

                            // The adapter is always replaced so it matches the new rows. An empty
                            // array leaves the recycler's visibility as it was.
                            dmrHistoryReportAdapter = new DMRHistoryReportAdapter(mContext,
                                    dmrHistoryList, getActivity());
                            mMy_recycler_view.setAdapter(dmrHistoryReportAdapter);
                            if (dmrHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (IOException e) {
                        // An IOException here comes from reading the body, before the list is
                        // cleared, so the old rows and adapter stay on screen.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The list is emptied and the recycler hidden, so a partly parsed response
                        // never stays visible.
                        dmrHistoryList.clear();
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
                // On failure, dmrHistoryList keeps its previous contents.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Handles taps on both date fields. Each opens a date picker that starts at myCalendar and
     * stops there as the latest date, and only the listener differs.
     */
    @Override
    public void onClick(View v) {

        DatePickerDialog datePickerDialog;
        switch (v.getId()) {

            case R.id.fromDate:
                datePickerDialog = DatePickerDialog.newInstance(myDatePickerDialogStartDate, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                // HONEYCOMB is API 11, so on any device that can run this fragment the check
                // always passes and the max date is always set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialog.setMaxDate(myCalendar);
                }
                break;

            case R.id.toDate:
                datePickerDialog = DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialog.setMaxDate(myCalendar);
                }
                break;
        }
    }

    /**
     * Handles a picked start date but does not fetch. It blanks the end date and hides the list,
     * so a new range takes effect only once the end date is picked.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                              int dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // With the end field empty, the next fetch happens only through the end-date listener,
            // which refills this field first.
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);

            updateLabel(mFromDate, myFromCalender);
        }
    };

    /**
     * Handles a picked end date by updating its label and fetching at once with the text of both
     * fields. No check keeps the start date on or before the end date.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                              int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabel(mToDate, myToCalender);
            // The start field is never empty here, because bindViews set it to today and the start
            // listener overwrites it with a date.
            getDmrHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    /**
     * Writes the date as MM/dd/yyyy using Locale.US, so the digits and order the server and file
     * names receive do not depend on the device locale. The parameter hides the field of the same
     * name.
     */
    private void updateLabel(EditText ed_date, Calendar myCalendar) {

        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        ed_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Draws each record as 13 text lines (12 fields and a dashed separator) 13 units apart on 300
     * by 600 pages, three records per page. On page 1 every line, the first included, is drawn
     * after a step, so record 0 spans y = 48 to 204, record 1 ends at 373 and record 2 at 542. On
     * later pages the first record starts at y = 35 without a step and ends at 191, then 360 and
     * 529. The file is written after all pages are finished.
     */
    private void createPdf(List<DMRHistory> historyList) {

        PdfDocument document = new PdfDocument();

        // PDF units are points, 1/72 inch, so each page is about 4.2 by 8.3 inches. The third
        // argument is the page number.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        // startfrom is the y position of the last drawn line. lineSize is the step between lines,
        // and pageNumber follows the open page.
        int startfrom = 35;
        int lineSize = 13;
        int pageNumber = 1;
        for (int i = 0; i < historyList.size(); i++) {

            // Records 0 and 1 go on page 1. Because a new page starts only when i % 3 == 0,
            // record 2 also goes on page 1. Records 3 to 5 go on page 2, 6 to 8 on page 3,
            // and so on.
            if (i == 0 || i == 1) {
                DMRHistory record = historyList.get(i);
                android.graphics.Canvas canvas = page.getCanvas();
                android.graphics.Paint paint = new android.graphics.Paint();
                paint.setColor(Color.BLACK);
                startfrom = startfrom + lineSize;
                canvas.drawText("Id:- " + record.getId(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("Number:- " + record.getNumber(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("RPCode:- " + record.getRPCode(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("Amount:- " + "Rs " + record.getAmount(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("Username:- " + record.getUsername(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("Operator:- " + record.getOperator(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("RechargeMode:- " + record.getRechargeMode(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("RechargeDate:- " + record.getRechargeDate(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("Balance:- " + record.getBalance(), 35, startfrom, paint);

                startfrom = startfrom + lineSize;
                canvas.drawText("Cost:- " + record.getCost(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("OPTID:- " + record.getOptid(), 35, startfrom, paint);
                startfrom = startfrom + lineSize;
                canvas.drawText("Status:- " + record.getStatus(), 35, startfrom, paint);

                startfrom = startfrom + lineSize;
                canvas.drawText("------------------------------------------------", 35, startfrom, paint);

            } else {

                if (i % 3 == 0) {
                    pageNumber++;
                    // PdfDocument allows one open page at a time, so the current page is finished
                    // before the next is started.
                    document.finishPage(page);
                    DMRHistory record = historyList.get(i);
                    pageInfo = new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create();
                    page = document.startPage(pageInfo);
                    android.graphics.Canvas canvas = page.getCanvas();
                    android.graphics.Paint paint = new android.graphics.Paint();
                    paint.setColor(Color.BLACK);
                    // Reset to the top margin, and this first line is drawn at 35 without the step
                    // that page 1 applies.
                    startfrom = 35;
                    canvas.drawText("Id:- " + record.getId(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Number:- " + record.getNumber(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("RPCode:- " + record.getRPCode(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Amount:- " + "Rs " + record.getAmount(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Username:- " + record.getUsername(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Operator:- " + record.getOperator(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("RechargeMode:- " + record.getRechargeMode(), 35, startfrom, paint);

                    startfrom = startfrom + lineSize;
                    canvas.drawText("RechargeDate:- " + record.getRechargeDate(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Balance:- " + record.getBalance(), 35, startfrom, paint);

                    startfrom = startfrom + lineSize;
                    canvas.drawText("Cost:- " + record.getCost(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("OPTID:- " + record.getOptid(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Status:- " + record.getStatus(), 35, startfrom, paint);

                    startfrom = startfrom + lineSize;
                    canvas.drawText("------------------------------------------------", 35, startfrom, paint);

                } else {
                    // The second and third records on a page continue below the previous separator
                    // on the same open page.
                    DMRHistory record = historyList.get(i);
                    android.graphics.Canvas canvas = page.getCanvas();
                    android.graphics.Paint paint = new android.graphics.Paint();
                    paint.setColor(Color.BLACK);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Id:- " + record.getId(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Number:- " + record.getNumber(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("RPCode:- " + record.getRPCode(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Amount:- " + "Rs " + record.getAmount(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Username:- " + record.getUsername(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Operator:- " + record.getOperator(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("RechargeMode:- " + record.getRechargeMode(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("RechargeDate:- " + record.getRechargeDate(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Balance:- " + record.getBalance(), 35, startfrom, paint);

                    startfrom = startfrom + lineSize;
                    canvas.drawText("Cost:- " + record.getCost(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("OPTID:- " + record.getOptid(), 35, startfrom, paint);
                    startfrom = startfrom + lineSize;
                    canvas.drawText("Status:- " + record.getStatus(), 35, startfrom, paint);

                    startfrom = startfrom + lineSize;
                    canvas.drawText("------------------------------------------------", 35, startfrom, paint);
                }
            }
        }

        // Closes the last open page, which writeTo requires. Lists of one to three records end
        // with page 1 still open here.
        document.finishPage(page);

        // Shown only after drawing is done, so it covers just the file creation and write below.
        ProgressDialog dialog = CustomProgressDialog.ctor(getActivity());
        dialog.show();

        String mfromDate = mFromDate.getText().toString().trim();
        String mtoDate = mToDate.getText().toString().trim();

        // Same slash-to-dash naming as the Excel export, so both reports for a range share a
        // "<from>-to-<to>" base name.
        mfromDate = mfromDate.replace("/", "-");
        mtoDate = mtoDate.replace("/", "-");

        ExportExcel exportExcelController = new ExportExcel(getActivity());
        File myFile;
        try {
            myFile = exportExcelController.createPdfFile(mfromDate + "-to-" + mtoDate, "tickets");
            FileOutputStream fos = null;
            fos = new FileOutputStream(myFile);
            // The inner finally closes the stream even if writeTo throws, and the outer catch then
            // reports the error.
            try {
                document.writeTo(fos);
            } finally {
                fos.close();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Report");
            builder.setMessage("Report Generated Successfully at " + myFile.getAbsolutePath());
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            // Show the AlertDialog
            builder.show();
        } catch (IOException e) {
            // On failure the error is logged and shown as a toast, and the success alert is
            // skipped.
            Log.e("main", "error " + e.toString());
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // Releases the document's resources after both the success path and the IOException path.
        document.close();
    }
}
