/*
 * Displays cash-deposit records for a date range fetched from a remote service, and exports them
 * to PDF and Excel. bindViews wires the views, puts today's date in both date fields as MM/dd/yyyy
 * and starts the first fetch. getCDHistory sends the stored user name and password with both field
 * texts, parses the returned JSON array into the shared list and installs a new adapter on it.
 * Picking a from date clears the to date and hides the list, and picking a to date fetches again.
 * Search text narrows only the adapter's rows, while both exports read the full shared list and
 * name their files after the two date texts.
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
import com.belnodex.paytech.adapter.CDHistoryReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.CashDepositHistory;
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
 * Shows cash-deposit history between two chosen dates, with text search and export of the fetched
 * rows to PDF and to an Excel sheet. cashDepositHistoryList is the one source for the list, the search
 * filter and both exports.
 */
public class CDHistoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced on every getCDHistory call, so no service instance is reused between fetches.
     */
    ServiceCallApi service;
    /**
     * The hosting activity, used for preferences, dialogs, toasts, the adapter and picker colours;
     * null until bindViews runs.
     */
    Context mContext;
    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view;
    private LinearLayoutManager mLayoutManager;
    private EditText mFromDate, mToDate;
    private ImageView SearchImageview;
    /**
     * Null until the first successful response, then replaced by a new instance on each successful
     * parse; filter relies on the list being non-empty to avoid touching it while null.
     */
    CDHistoryReportAdapter cdHistoryReportAdapter;
    PrefUtils prefs;
    /**
     * Cleared and refilled by each successful response; filter reads it without changing it, so it
     * always holds the last fetched rows, not the searched subset.
     */
    List<CashDepositHistory> cashDepositHistoryList = new ArrayList<>();
    /**
     * Scratch reference to the row being parsed, meaningful only inside the parsing loop.
     */
    private CashDepositHistory cashDepositHistory;
    /**
     * Captured when the fragment is created and never updated, so "today" for the pickers' start
     * and maximum date is that moment.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Keeps the last picked from date; only year, month and day are set, and it is read only to
     * format the label.
     */
    Calendar myFromCalender = Calendar.getInstance();
    /**
     * Keeps the last picked to date, used the same way as myFromCalender.
     */
    Calendar myToCalender = Calendar.getInstance();
    private Button Btn_pdf_download;
    private TextView mText_search;
    private Button btn_export;

    /**
     * The first fetch starts inside bindViews, so the network call is already queued when the view
     * is returned.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The layout is inflated unattached (false) so the fragment manager adds it to the
        // container itself.
        View root_view = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(root_view);
        return root_view;
    }

    private void bindViews(View view) {
        // mContext is set here and used by getCDHistory below, so it must be assigned before
        // the first fetch.
        mContext = getActivity();
        // Every view looked up here is used by listeners below, so each id must exist in
        // transaction_history or the later calls throw.
        mMy_recycler_view = view.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = view.findViewById(R.id.registrationProgressBar);
        mEmpty_view = view.findViewById(R.id.empty_view);
        mFromDate = view.findViewById(R.id.fromDate);
        mToDate = view.findViewById(R.id.toDate);
        mText_search = view.findViewById(R.id.text_search);
        btn_export = view.findViewById(R.id.btn_export);
        Btn_pdf_download = view.findViewById(R.id.Btn_pdf_download);
        SearchImageview = view.findViewById(R.id.SearchImageview);

        mLayoutManager = new LinearLayoutManager(getActivity());
        // The inline bar stays hidden; a modal ProgressDialog is shown during fetches and exports
        // instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);

        // Both date fields route taps to this fragment's onClick, which tells them apart by view
        // id.
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);

        // Both fields are made visible here whatever the layout declares.
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        // Both fields get the same current day, so the first fetch covers a single day.
        Calendar c = Calendar.getInstance();
        updateLabel(mFromDate, c);
        updateLabel(mToDate, c);

        // The texts are sent exactly as displayed, in MM/dd/yyyy form.
        getCDHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());

        mText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters from scratch; an empty string matches every row because
                // contains("") is true, so clearing the box restores the full list.
                filter(s.toString());
            }
        });

        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fetched rows the tap does nothing and shows no message.
                if (!cashDepositHistoryList.isEmpty()) {
                    createPdf(cashDepositHistoryList);
                }
            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before writing and dismissed both on success and in the finally block, so
                // a failure cannot leave it on screen.
                final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
                WritableWorkbook workbook = null;
                try {
                    progressDialog.show();
                    // Slashes would act as path separators in a file name, so 'MM/dd/yyyy' becomes
                    // 'MM-dd-yyyy' and the base name reads 'MM-dd-yyyy-to-MM-dd-yyyy'.
                    String start = mFromDate.getText().toString().trim().replace("/", "-");
                    String end = mToDate.getText().toString().trim().replace("/", "-");

                    ExportExcel exportExcel = new ExportExcel(getActivity());

                    // ExportExcel creates the file from this base name and the fixed second
                    // argument; the path it returns is the one shown to the user afterwards.
                    File excel = exportExcel.createExportFile(start + "-to-" + end, "tickets");
                    WorkbookSettings wbSettings = new WorkbookSettings();
                    wbSettings.setLocale(new Locale("en", "EN"));

                    // The workbook is bound to the file here but nothing reaches disk until
                    // write() is called.
                    workbook = Workbook.createWorkbook(excel, wbSettings);

                    // One sheet at index 0; row 0 holds twelve headers in columns 0 to 11, and
                    // each data row below fills the same columns in the same order.
                    WritableSheet sheet = workbook.createSheet("demo", 0);
                    sheet.addCell(new Label(0, 0, "ID"));
                    sheet.addCell(new Label(1, 0, "Recharge ID"));
                    sheet.addCell(new Label(2, 0, "Bank Name"));
                    sheet.addCell(new Label(3, 0, "IFSC"));
                    sheet.addCell(new Label(4, 0, "Account Number"));
                    sheet.addCell(new Label(5, 0, "Amount"));
                    sheet.addCell(new Label(6, 0, "Transaction Type"));
                    sheet.addCell(new Label(7, 0, "Txn No"));
                    sheet.addCell(new Label(8, 0, "Date"));
                    sheet.addCell(new Label(9, 0, "Response"));
                    sheet.addCell(new Label(10, 0, "Admin Date"));
                    sheet.addCell(new Label(11, 0, "Status"));
                    // List index i goes to sheet row i + 1 so row 0 stays the header; for three
                    // items the data occupy rows 1 to 3. The full fetched list is exported, not
                    // the search result, and an empty list gives a header-only sheet.
                    if (!cashDepositHistoryList.isEmpty()) {
                        for (int i = 0; i < cashDepositHistoryList.size(); i++) {
                            CashDepositHistory item = cashDepositHistoryList.get(i);
                            sheet.addCell(new Label(0, (i + 1), item.getId()));
                            sheet.addCell(new Label(1, (i + 1), item.getRechargeID()));
                            sheet.addCell(new Label(2, (i + 1), item.getBankName()));
                            sheet.addCell(new Label(3, (i + 1), item.getBankIFSC()));
                            sheet.addCell(new Label(4, (i + 1), item.getAccountNumber()));
                            // The amount is written as a text label with an 'Rs ' prefix, so the
                            // spreadsheet will not treat the cell as a number.
                            sheet.addCell(new Label(5, (i + 1), "Rs " + item.getAmount()));
                            sheet.addCell(new Label(6, (i + 1), item.getTransactionType()));
                            sheet.addCell(new Label(7, (i + 1), item.getTranNo()));
                            sheet.addCell(new Label(8, (i + 1), item.getDateAdded()));
                            sheet.addCell(new Label(9, (i + 1), item.getAdminResponse()));
                            sheet.addCell(new Label(10, (i + 1), item.getAdminDateAdded()));
                            sheet.addCell(new Label(11, (i + 1), item.getStatus()));


                        }
                    }
                    // write() must come before close(); setting workbook to null afterwards stops
                    // the finally block from closing it a second time.
                    workbook.write();
                    workbook.close();
                    workbook = null;

                    // Dismissed before the alert opens so the progress dialog does not sit over
                    // it.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report");
                    // The message carries the absolute path of the written file so the user can
                    // find it.
                    builder.setMessage("Report Generated Successfully at " + excel.getAbsolutePath());
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                } catch (IOException e) {
                    // Each of the three failure types is handled the same way: stack trace logged
                    // and the exception message shown in a long toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    // Runs on success and on failure; workbook is still non-null only when an
                    // exception came between its creation and the null assignment, and errors from
                    // that close are ignored.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (workbook != null) {
                        try {
                            workbook.close();
                        } catch (IOException | WriteException ignored) {
                        }
                    }
                }

            }
        });


    }

    /**
     * Keeps rows whose status, bank name, account number, recharge ID or transaction number
     * contains the text, ignoring case; amount and dates are not searched. For example, 'pend'
     * keeps a row whose status is 'Pending'. Only the adapter receives the result.
     */
    private void filter(String text) {
        List<CashDepositHistory> filteredList = new ArrayList<>();
        // Filtering always starts from the full fetched list, not from the adapter's current rows,
        // so deleting characters widens the result again. The adapter may not be assigned yet
        // while the list is empty, so an empty list skips the call.
        if (!cashDepositHistoryList.isEmpty()) {
            // Each of the five fields is lower-cased with the default locale and compared with the
            // lower-cased text; one match is enough to keep the row.
            for (CashDepositHistory d : cashDepositHistoryList) {
                if (d.getStatus().toLowerCase().contains(text.toLowerCase()) || d.getBankName().toLowerCase().contains(text.toLowerCase()) ||
                        d.getAccountNumber().toLowerCase().contains(text.toLowerCase()) || d.getRechargeID().toLowerCase().contains(text.toLowerCase())
                        || d.getTranNo().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(d);
                }
            }
            // The adapter gets a new list, so later searches still start from
            // cashDepositHistoryList.
            cdHistoryReportAdapter.filter(filteredList);

        }
    }


    /**
     * Fetches cash-deposit history for the given range and rebuilds the list when rows arrive. On
     * failure the progress dialog is closed and the error is shown.
     */
    private void getCDHistory(String fromDate, String toDate) {
        // The bar is hidden again here; the ProgressDialog created below is what shows progress.
        mRegistrationProgressBar.setVisibility(View.GONE);
        // The keypad is closed so it does not cover the dialog or the results.
        ApplicationConstant.hideKeypad(getActivity());

        // Shown until the callback runs; every branch of onResponse and onFailure dismisses it.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();

        service = ApiServiceGenerator.createService(ServiceCallApi.class);

        // User name and password come from preferences with an empty string when absent; the dates
        // are passed as the displayed MM/dd/yyyy texts.
        Call<ResponseBody> call = service.getCDHistory(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                fromDate,
                toDate
        );

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so views can be touched here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A null body, as Retrofit gives for non-2xx replies, only dismisses the dialog;
                // the list, adapter and visibility keep their previous state.
                if (null != response && response.body() != null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // string() reads the whole body at once and can be called only once per
                        // response.
                        String res = response.body().string();

                        if (null != res) {
                            // Old rows are dropped before parsing. getString throws JSONException
                            // on a missing key, which ends the loop and drops the rows parsed so
                            // far.
                            cashDepositHistoryList.clear();
                            // The reply must be a top-level JSON array; an object or plain text
                            // throws JSONException, which clears the list and hides the view in
                            // the catch below.
                            JSONArray jsonArray = new JSONArray(res);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must be an object, and all twelve fields are read
                                // as strings in the same order the export columns use.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                cashDepositHistory = new CashDepositHistory();
                                cashDepositHistory.setId(jsonObject.getString("ID"));
                                cashDepositHistory.setRechargeID(jsonObject.getString("RechargeID"));
                                cashDepositHistory.setBankName(jsonObject.getString("BankName"));
                                cashDepositHistory.setBankIFSC(jsonObject.getString("BankIFSC"));
                                cashDepositHistory.setAccountNumber(jsonObject.getString("AccountNumber"));
                                cashDepositHistory.setAmount(jsonObject.getString("Amount"));
                                cashDepositHistory.setStatus(jsonObject.getString("Status"));
                                cashDepositHistory.setTransactionType(jsonObject.getString("TransactionType"));
                                cashDepositHistory.setTranNo(jsonObject.getString("TranNo"));
                                cashDepositHistory.setDateAdded(jsonObject.getString("DateAdded"));
                                cashDepositHistory.setAdminResponse(jsonObject.getString("AdminResponse"));
                                cashDepositHistory.setAdminDateAdded(jsonObject.getString("AdminDateAdded"));

                                cashDepositHistoryList.add(cashDepositHistory);
                            }
                            // The adapter is always replaced so it matches the new rows. With no
                            // rows the list visibility is left as it was. After a new from date
                            // (which hides the list), an empty result therefore keeps it hidden.
                            cdHistoryReportAdapter = new CDHistoryReportAdapter(mContext, cashDepositHistoryList, getActivity());
                            mMy_recycler_view.setAdapter(cdHistoryReportAdapter);
                            if (cashDepositHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                            }

                        }

                    } catch (IOException e) {
                        // An IOException can only come from reading the body, which happens before
                        // the list is cleared, so the previous rows stay shown.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        // The list is emptied and the view hidden, so the search box and the PDF
                        // button then do nothing until a later fetch succeeds.
                        e.printStackTrace();
                        cashDepositHistoryList.clear();
                        mMy_recycler_view.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A dialog whose isShowing() is false is left alone, so dismissing never
                    // happens twice.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the list and view are left as they were and only
                // a toast reports the error.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both pickers open at myCalendar's day and cap the maximum at it, so future dates cannot be
     * chosen; no minimum is set, so a to date earlier than the from date is accepted and sent as
     * is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
                // The start listener only updates state; no fetch happens until an end date is
                // picked.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(myDatePickerDialogStartDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");

                // The accent colour is set after show(), on the same dialog instance that is
                // already being displayed.
                datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                // The cap is applied only on Honeycomb or later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialog.setMaxDate(myCalendar);
                }
                break;

            case R.id.toDate:
                // Uses the end listener, which triggers the fetch once a date is chosen.
                DatePickerDialog datePickerEndDate = DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerEndDate.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                datePickerEndDate.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // The same cap as the start picker, so both ends are limited to the fragment's
                    // creation day.
                    datePickerEndDate.setMaxDate(myCalendar);
                }
                break;
        }
    }

    /**
     * Records the picked start day, clears the to field and hides the list, so the old results
     * disappear until a new end date is picked and fetched.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

            // monthOfYear is zero-based like Calendar.MONTH, so it is stored directly without
            // adjustment.
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Clearing the end date forces a new end pick, which is the only path that fetches for
            // a changed start date.
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate, myFromCalender);
        }

    };

    /**
     * Records the picked end day, shows it and then fetches with both field texts as displayed.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabel(mToDate, myToCalender);

            // The label is updated first so the fetch reads the newly picked end date from the
            // field.
            getCDHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    /**
     * Formats with MM/dd/yyyy under Locale.US so the digits stay ASCII on any device; this text is
     * what is shown, sent to the service and used in export file names.
     */
    private void updateLabel(EditText ed_date, Calendar mynewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(mynewCalendar.getTime()));

    }

    /**
     * Draws up to three records per 300 by 600 page, each record as thirteen text lines (twelve
     * fields plus a separator) 13 units apart, so one record takes 169 units. Only the list's own
     * rows are written. The caller passes a non-empty list, so the final finishPage closes a page
     * holding one to three records before the file is written.
     */
    private void createPdf(List<CashDepositHistory> historyList) {
        // create a new document
        PdfDocument document = new PdfDocument();
        // begin is both the left x position of every line and the top y margin.
        int begin = 35;
        int currentlength = begin;
        // Page numbers grow by one each time a page starts, beginning at 1.
        int pageNumber = 1;

        // create a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create();

        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);

        for (int i = 0; i < historyList.size(); i++) {
            // Without this check index 0 would satisfy i % 3 == 0 and finish the still-empty first
            // page before anything is drawn. Index 1 takes the same path as the plain append
            // branch below.
            if (i == 0 || i == 1) {
                // On page 1 the y position is increased before each line, so record 0 draws from
                // 48 to 204, record 1 from 217 to 373 and record 2 (via the last branch) from 386
                // to 542.
                CashDepositHistory item = historyList.get(i);
                // draw something on the page
                Canvas canvas = page.getCanvas();
                // A fresh black Paint is created per record with default text size.
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);

                currentlength = currentlength + 13;
                canvas.drawText("Id:- " + item.getId(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("RechargeID:- " + item.getRechargeID(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Bank Name:- " + item.getBankName(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Bank IFSC:- " + item.getBankIFSC(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Account Number:- " + item.getAccountNumber(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Amount:- Rs " + item.getAmount(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Transaction Type:- " + item.getTransactionType(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Tran No:- " + item.getTranNo(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("DateAdded:- " + item.getDateAdded(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Admin Response:- " + item.getAdminResponse(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Admin Date Added:- " + item.getAdminDateAdded(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("Status:- " + item.getStatus(), begin, currentlength, paint);
                currentlength = currentlength + 13;
                canvas.drawText("------------------------------------------------", begin, currentlength, paint);

            } else {
                // Page 1 holds items 0 to 2, because item 2 falls through to the plain append
                // branch. A new page starts at every index that is a multiple of 3 (3, 6, 9 ...),
                // so each later page holds that item and the next two.
                if (i % 3 == 0) {
                    // The page number is raised before the new page is built so each page gets its
                    // own number.
                    pageNumber++;
                    // finish the page
                    document.finishPage(page);
                    // Later pages draw Id at 35 without a prior step, so their records span 35 to
                    // 191, 204 to 360 and 373 to 529, all within the 600-unit height.
                    CashDepositHistory item = historyList.get(i);
                    // start a page
                    page = document.startPage(new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create());
                    // draw something on the page
                    Canvas canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    // the first entry of a new page starts at the top margin
                    currentlength = begin;
                    canvas.drawText("Id:- " + item.getId(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("RechargeID:- " + item.getRechargeID(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Bank Name:- " + item.getBankName(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Bank IFSC:- " + item.getBankIFSC(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Account Number:- " + item.getAccountNumber(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Amount:- Rs " + item.getAmount(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Transaction Type:- " + item.getTransactionType(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Tran No:- " + item.getTranNo(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("DateAdded:- " + item.getDateAdded(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Admin Response:- " + item.getAdminResponse(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Admin Date Added:- " + item.getAdminDateAdded(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Status:- " + item.getStatus(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("------------------------------------------------", begin, currentlength, paint);

                } else {
                    // Appends the record below the previous one on the current page, continuing
                    // from the last y position.
                    CashDepositHistory item = historyList.get(i);
                    // draw something on the page
                    Canvas canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);

                    currentlength = currentlength + 13;
                    canvas.drawText("Id:- " + item.getId(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("RechargeID:- " + item.getRechargeID(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Bank Name:- " + item.getBankName(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Bank IFSC:- " + item.getBankIFSC(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Account Number:- " + item.getAccountNumber(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Amount:- Rs " + item.getAmount(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Transaction Type:- " + item.getTransactionType(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Tran No:- " + item.getTranNo(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("DateAdded:- " + item.getDateAdded(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Admin Response:- " + item.getAdminResponse(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Admin Date Added:- " + item.getAdminDateAdded(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("Status:- " + item.getStatus(), begin, currentlength, paint);
                    currentlength = currentlength + 13;
                    canvas.drawText("------------------------------------------------", begin, currentlength, paint);
                }

            }


        }

        // finish the page
        document.finishPage(page);

        // showing a progress dialog while the PDF file is written
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        // The dialog covers only the file write; all drawing is already done.
        progressDialog.show();
        // The same slash-to-dash conversion as the Excel export, giving a base name
        // 'MM-dd-yyyy-to-MM-dd-yyyy'.
        String start = mFromDate.getText().toString().trim().replace("/", "-");
        String end = mToDate.getText().toString().trim().replace("/", "-");

        // create an object of ExportExcel class in order to use its method in this class
        ExportExcel exportExcel = new ExportExcel(getActivity());
        // Any IOException from creating, writing or closing the file goes to the catch below.
        try {

            // ExportExcel creates the PDF file from the base name and the fixed second argument.
            File pdfFile = exportExcel.createPdfFile(start + "-to-" + end, "tickets");
            FileOutputStream out = new FileOutputStream(pdfFile);
            // The stream is closed in finally even if writeTo throws, and that exception still
            // reaches the outer catch.
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }

            // dismiss the progress dialog after the file has been created
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Shown only after the file is fully written and closed, with its absolute path in the
            // message.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Report");
            builder.setMessage("Report Generated Successfully at " + pdfFile.getAbsolutePath());
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (IOException e) {
            // On error the message is logged, the dialog dismissed and a toast shown; the document
            // is still closed after the try block either way.
            Log.e("main", "error " + e.toString());
            // dismiss the progress dialog if any error occurs
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();

        }
        // close the document
        document.close();
    }
}
