/*
 * Shows the support-ticket history for a date range, using the userName and password kept in
 * preferences, and lets the rows be filtered by status and saved as an Excel sheet or a PDF.
 * bindViews sets both date fields to today and runs the first getTicketHistory call. Its callback
 * parses the JSON reply into complaintHistoryList and attaches a fresh RaisedTicketReportAdapter.
 * The status filter, the Excel export and createPdf all read that same shared list. Picking a
 * start date clears the end field and hides the list, and picking an end date starts a new fetch
 * with the text in both fields.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.RaisedTicketReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.complaint_history.ComplaintHistory;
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
 * Handles clicks for the two date fields only; the search box and both buttons get their own
 * anonymous listeners in bindViews.
 */
public class TicketHistoryFragment extends Fragment implements View.OnClickListener {

    PrefUtils prefs;

    private ProgressBar mRegistrationProgressBar;
    private RecyclerView mMy_recycler_view;
    private TextView mEmpty_view;
    private EditText mFromDate;
    private EditText mToDate;

    private LinearLayoutManager mLayoutManager;
    Context mContext;

    /**
     * Rebuilt from ApiServiceGenerator on every fetch rather than once per fragment.
     */
    ServiceCallApi service;
    /**
     * Captured once when the fragment object is built. It is the day both pickers open on and the
     * latest day they allow, so no later day can be chosen while this fragment lives.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Hold the last picked start and end days; only the labels that updateLabel writes from them
     * are sent to the server or used in file names.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    /**
     * One shared list: each parsed reply clears and refills it, the adapter gets it by reference,
     * and filter, the Excel export and createPdf all read it.
     */
    List<ComplaintHistory> complaintHistoryList = new ArrayList<>();
    /**
     * Scratch holder that each parsed JSON row is built into before being added to the list.
     */
    private ComplaintHistory complaintHistory;

    private TextView mText_search;
    RaisedTicketReportAdapter raisedTicketAdapter;
    private Button btn_export;
    private Button Btn_pdf_download;
    private ImageView SearchImageview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view that bindViews looks up comes from this layout.
        View rootView = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        // mContext must be set before the first fetch below, because getTicketHistory and its
        // callback use it for preferences, dialogs and toasts.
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
        // The layout's progress bar stays hidden; loading shows a progress dialog instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);
        final Calendar c = Calendar.getInstance();

        // Both fields start at today's date, so the first query asks for a range of a single day.
        updateLabel(mFromDate, c);
        updateLabel(mToDate, c);
        // The server gets the field text exactly as shown, in the MM/dd/yyyy form from
        // updateLabel.
        getTicketHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        mText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters again from the full list, so deleting characters widens the
                // result.
                filter(s.toString());
            }
        });
        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No PDF is built while nothing has been loaded.
                if (!complaintHistoryList.isEmpty()) {
                    createPdf(complaintHistoryList);
                }

            }
        });
        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog progressDialog = null;
                try {
                    // The dialog is shown before any file work and dismissed on every exit: on
                    // success below, and again through the outer finally, which also covers the
                    // error paths.
                    progressDialog = CustomProgressDialog.ctor(getActivity());
                    progressDialog.show();
                    // Slashes become dashes so the dates can sit in a file name. Two MM/dd/yyyy
                    // fields give a base name shaped MM-dd-yyyy-to-MM-dd-yyyy, which goes with
                    // "tickets" to ExportExcel to get the target File.
                    String fromDate = mFromDate.getText().toString().trim().replace("/", "-");
                    String toDate = mToDate.getText().toString().trim().replace("/", "-");
                    ExportExcel excelFile = new ExportExcel(getActivity());
                    File file = excelFile.createExportFile(fromDate + "-to-" + toDate, "tickets");
                    WorkbookSettings ws = new WorkbookSettings();
                    ws.setLocale(new Locale("en", "EN"));
                    WritableWorkbook workbook = Workbook.createWorkbook(file, ws);
                    // The inner try makes sure the workbook is closed whether writing succeeds or
                    // a cell fails. An exception from close itself reaches the catches below.
                    try {
                    WritableSheet sheet = workbook.createSheet("demo", 0);

                    // Row 0 holds the nine column titles, and list entry i goes on row i+1, so the
                    // first ticket is on row 1. The OrderId column is filled from getId and
                    // AddData from getAddDate.
                    sheet.addCell(new Label(0, 0, "OrderId"));
                    sheet.addCell(new Label(1, 0, "TransId"));
                    sheet.addCell(new Label(2, 0, "AddData"));
                    sheet.addCell(new Label(3, 0, "Name"));
                    sheet.addCell(new Label(4, 0, "ReqDate"));
                    sheet.addCell(new Label(5, 0, "ReplayDate"));
                    sheet.addCell(new Label(6, 0, "SupportType"));
                    sheet.addCell(new Label(7, 0, "Status"));
                    sheet.addCell(new Label(8, 0, "Message"));
                    ComplaintHistory complaintHistory;
                    // With an empty list only the header row is written, and the file and success
                    // alert are still produced.
                    if (!complaintHistoryList.isEmpty()) {
                        for (int i = 0; i < complaintHistoryList.size(); i++) {
                            complaintHistory = complaintHistoryList.get(i);
                            sheet.addCell(new Label(0, i + 1, complaintHistory.getId()));
                            sheet.addCell(new Label(1, i + 1, complaintHistory.getTranId()));
                            sheet.addCell(new Label(2, i + 1, complaintHistory.getAddDate()));
                            sheet.addCell(new Label(3, i + 1, complaintHistory.getName()));
                            sheet.addCell(new Label(4, i + 1, complaintHistory.getReqDate()));
                            sheet.addCell(new Label(5, i + 1, complaintHistory.getReplyDate()));
                            sheet.addCell(new Label(6, i + 1, complaintHistory.getSupportType()));
                            sheet.addCell(new Label(7, i + 1, complaintHistory.getStatus()));
                            sheet.addCell(new Label(8, i + 1, complaintHistory.getMessage()));
                        }
                    }
                    // The added cells are written out here, before close ends the workbook in the
                    // finally.
                    workbook.write();
                    } finally {
                    workbook.close();
                    }
                    // The isShowing check stops a second dismiss, because the outer finally
                    // repeats this same check after the success path.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Tells the user the absolute path of the written file; it is reached only if
                    // writing and closing both succeeded.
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
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Keeps rows whose status contains the query, ignoring case. Typing "pen" keeps a row whose
     * status is "Pending". An empty query keeps every row, because every string contains the empty
     * string.
     */
    private void filter(String text) {
        List<ComplaintHistory> list = new ArrayList<>();
        // Filtering always starts from the full complaintHistoryList, not the last filtered view.
        // Rows are only left in the list by a parse that finished, and that also created
        // raisedTicketAdapter, so the adapter exists whenever this branch runs.
        if (!complaintHistoryList.isEmpty()) {
            for (ComplaintHistory g : complaintHistoryList) {
                if (g.getStatus().toLowerCase().contains(text.toLowerCase())) {
                    list.add(g);
                }
            }
            // The adapter gets the filtered copy, while complaintHistoryList keeps every loaded
            // row for later queries and exports.
            raisedTicketAdapter.filter(list);
        }
    }

    /**
     * Fetches the tickets between the two date strings and rebuilds the list and adapter from the
     * reply. Both strings are sent as given, so their format is whatever updateLabel wrote.
     */
    private void getTicketHistory(String from, String end) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        ProgressDialog progressDialog;
        // progressDialog is a local captured by the callback, so each fetch dismisses only the
        // dialog it opened.
        progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The saved userName and password preferences go with the date range on every call,
        // falling back to an empty string when none is stored.
        Call<ResponseBody> responseBodyCall = service.getTicketHistory(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                from, end
        );
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response without a body, as Retrofit gives for an error status, only closes
                // the dialog and leaves the current list and adapter as they were.
                if (response != null && response.body() != null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // The whole body is read as one string and parsed below as a top-level
                        // JSON array of ticket objects.
                        String s = response.body().string();
                        if (s != null) {
                            // The list is cleared only after the body has been read, so an
                            // IOException while reading keeps the rows already shown.
                            complaintHistoryList.clear();
                            JSONArray jsonArray = new JSONArray(s);
                            JSONObject obj;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString throws JSONException when any of the ten keys is
                                // missing. That sends the whole reply to the JSONException branch,
                                // which drops the rows already added.
                                obj = jsonArray.getJSONObject(i);
                                complaintHistory = new ComplaintHistory();
                                complaintHistory.setId(obj.getString("Id"));
                                complaintHistory.setSupportType(obj.getString("SupportType"));
                                complaintHistory.setName(obj.getString("Name"));
                                complaintHistory.setAddDate(obj.getString("AddDate"));
                                complaintHistory.setMessage(obj.getString("Message"));
                                complaintHistory.setTranId(obj.getString("TranId"));
                                complaintHistory.setStatus(obj.getString("Status"));
                                complaintHistory.setReqDate(obj.getString("ReqDate"));
                                complaintHistory.setReplyDate(obj.getString("ReplyDate"));
                                complaintHistory.setMessage2(obj.getString("Message2"));
                                complaintHistoryList.add(complaintHistory);
                            }
                            // The adapter is always replaced so it matches the new rows. With no
                            // rows, the RecyclerView's visibility is left as it was.
                            raisedTicketAdapter = new RaisedTicketReportAdapter(mContext, complaintHistoryList, getActivity());
                            mMy_recycler_view.setAdapter(raisedTicketAdapter);
                            if (complaintHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        complaintHistoryList.clear();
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
                // A transport failure closes the dialog and shows the error, leaving the current
                // list untouched.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both cases open the same kind of picker; they differ only in which listener gets the
        // chosen day.
        switch (view.getId()) {
            case R.id.fromDate:
                // The picker opens on myCalendar's day, not on the date already in the field, and
                // setMaxDate below blocks any day after it.
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(myDatePickerDialogStartDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                dpd.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dpd.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd1 = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dpd1.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                dpd1.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dpd1.setMaxDate(myCalendar);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picking a start date blanks the end field and hides the list. No fetch runs until an end
     * date is picked.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate, myFromCalender);
        }
    };

    //Checking for End dATE
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        // The fetch sends the text of both fields, so if no start was picked since loading, the
        // start field's initial date is used.
        @Override
        public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate, myToCalender);
            getTicketHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    /**
     * Uses a fixed US locale so the digits and their order do not change with device language.
     * Month 3, day 5 is written "03/05/" followed by the four-digit year.
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }


    /**
     * Draws each ticket as a block of text lines on 300-by-600-point pages, four tickets per page.
     * It then writes the document to the file from ExportExcel.createPdfFile and shows that file's
     * path.
     */
    private void createPdf(List<ComplaintHistory> historyList) {
        PdfDocument document = new PdfDocument();
        // Page 1 is started before the loop; each later page is started inside it when a new group
        // of four begins.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        // page number, items per page, left margin and current line position
        int nouem = 1, yuOrder = 4, init = 35, Lenth = 35;
        ComplaintHistory transactionHistory;
        for (int i = 0; i < historyList.size(); i++) {
            // Entries 0 and 1 skip to the outer else and draw on page 1. From entry 2 on, an index
            // divisible by four starts a new page and other indexes continue the current one. So
            // page 1 holds entries 0 to 3, page 2 holds 4 to 7, and so on.
            if (i != 0 && i != 1) {
                if ((i % yuOrder == 0)) {
                    // The counter is raised before building PageInfo, so pages are numbered 1, 2,
                    // 3 in order.
                    nouem++;
                    // The open page must be finished before startPage is called again, since
                    // PdfDocument allows only one open page at a time.
                    document.finishPage(page);
                    transactionHistory = historyList.get(i);
                    PdfDocument.PageInfo pageInfo1 = new PdfDocument.PageInfo.Builder(300, 600, nouem).create();
                    page = document.startPage(pageInfo1);
                    Canvas canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    // On a fresh page, OrderId is drawn at y = init (35) and Lenth restarts from
                    // there. The following lines fall at 48, 61, 74 and so on, 13 points apart,
                    // with the separator at 152 for a plain message.
                    canvas.drawText("OrderId:- " + transactionHistory.getId(), init, init, paint);
                    Lenth = init + 13;
                    canvas.drawText("TransId:- " + transactionHistory.getTranId(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("AddData:- " + transactionHistory.getAddDate(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("Name:- " + transactionHistory.getName(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("ReqDate:- " + transactionHistory.getReqDate(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("ReplayDate:- " + transactionHistory.getReplyDate(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("SupportType:- " + transactionHistory.getSupportType(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("Status:- " + transactionHistory.getStatus(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    // A message containing "|" is drawn as a "Remark:-" heading plus one line for
                    // each piece between pipes; any other message is a single "Remark:-" line.
                    // Each extra piece adds 13 points to the block.
                    if (transactionHistory.getMessage().trim().contains("|")) {
                        canvas.drawText("Remark:- ", init, Lenth, paint);
                        Lenth = Lenth + +13;
                        // split takes a regex, so the pipe is escaped. Each piece goes through
                        // Html.fromHtml and is drawn as the plain text of the result, without
                        // markup.
                        String[] vp = transactionHistory.getMessage().trim().split("\\|");
                        for (String v : vp) {
                            canvas.drawText(String.valueOf(Html.fromHtml(v)), init, Lenth, paint);
                            Lenth = Lenth + +13;
                        }
                    } else {
                        canvas.drawText("Remark:- " + transactionHistory.getMessage(), init, Lenth, paint);
                        Lenth = Lenth + +13;
                    }
                    // The separator is drawn at the current Lenth without moving it; the next
                    // block's first 13-point step makes the gap after it.
                    canvas.drawText("------------------------------------------------", init, Lenth, paint);
                } else {
                    // On a page that is already open, every line, OrderId included, first moves
                    // Lenth down 13.
                    transactionHistory = historyList.get(i);
                    Canvas canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    Lenth = Lenth + +13;
                    canvas.drawText("OrderId:- " + transactionHistory.getId(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("TransId:- " + transactionHistory.getTranId(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("AddData:- " + transactionHistory.getAddDate(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("Name:- " + transactionHistory.getName(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("ReqDate:- " + transactionHistory.getReqDate(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("ReplayDate:- " + transactionHistory.getReplyDate(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("SupportType:- " + transactionHistory.getSupportType(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    canvas.drawText("Status:- " + transactionHistory.getStatus(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                    if (transactionHistory.getMessage().trim().contains("|")) {
                        canvas.drawText("Remark:- ", init, Lenth, paint);
                        Lenth = Lenth + +13;
                        String[] vp = transactionHistory.getMessage().trim().split("\\|");
                        for (String v : vp) {
                            canvas.drawText(String.valueOf(Html.fromHtml(v)), init, Lenth, paint);
                            Lenth = Lenth + +13;
                        }
                    } else {
                        canvas.drawText("Remark:- " + transactionHistory.getMessage(), init, Lenth, paint);
                        Lenth = Lenth + +13;
                    }
                    canvas.drawText("------------------------------------------------", init, Lenth, paint);
                }
            } else {
                transactionHistory = historyList.get(i);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                // Trace for entry 0 with a plain message: Lenth goes 35, then 48 for OrderId, on
                // to 139 for Status and 152 for Remark, with the separator at 165. Entry 1 then
                // starts at 178. Four such blocks end with a separator at 555, inside the
                // 600-point height.
                Lenth = Lenth + +13;
                canvas.drawText("OrderId:- " + transactionHistory.getId(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("TransId:- " + transactionHistory.getTranId(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("AddData:- " + transactionHistory.getAddDate(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("Name:- " + transactionHistory.getName(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("ReqDate:- " + transactionHistory.getReqDate(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("ReplayDate:- " + transactionHistory.getReplyDate(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("SupportType:- " + transactionHistory.getSupportType(), init, Lenth, paint);
                Lenth = Lenth + +13;
                canvas.drawText("Status:- " + transactionHistory.getStatus(), init, Lenth, paint);
                Lenth = Lenth + +13;
                if (transactionHistory.getMessage().trim().contains("|")) {
                    canvas.drawText("Remark:- ", init, Lenth, paint);
                    Lenth = Lenth + +13;
                    String[] vp = transactionHistory.getMessage().trim().split("\\|");
                    for (String v : vp) {
                        canvas.drawText(String.valueOf(Html.fromHtml(v)), init, Lenth, paint);
                        Lenth = Lenth + +13;
                    }
                } else {
                    canvas.drawText("Remark:- " + transactionHistory.getMessage(), init, Lenth, paint);
                    Lenth = Lenth + +13;
                }
                canvas.drawText("------------------------------------------------", init, Lenth, paint);
            }
        }
        // Finishes the last page, which the loop leaves open whether it is page 1 or a later one.
        document.finishPage(page);
        ProgressDialog progressDialog;
        // The dialog is shown only for the file write, after all drawing is done.
        progressDialog = CustomProgressDialog.ctor(getActivity());
        progressDialog.show();
        String fromDate = mFromDate.getText().toString().trim().replace("/", "-");
        String toDate = mToDate.getText().toString().trim().replace("/", "-");
        ExportExcel excelFile = new ExportExcel(getActivity());
        try {
            // Uses the same dash-separated range name and "tickets" argument as the Excel export,
            // but through createPdfFile.
            File file = excelFile.createPdfFile(fromDate + "-to-" + toDate, "tickets");
            // write the document content
            FileOutputStream out = new FileOutputStream(file);
            // The stream is closed in finally, so a failed writeTo still releases the file; the
            // IOException then reaches the catch below.
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
            // Closed before the alert so the alert is not shown behind the progress dialog.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("Report");
            alertDialog.setMessage("Report Generated Successfully at "+file.getAbsolutePath());
            alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create();
            alertDialog.show();
        } catch (IOException e) {
            Log.e("main", "error " + e.toString());
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        document.close();
    }

}
