/*
 * Fetches a date-ranged list of records from a remote service, shows them in a list the user can
 * narrow by text, and exports the loaded list as a spreadsheet or a PDF. When the view is created,
 * both date fields are set to today and a fetch runs at once. Picking a start date clears the end
 * date and hides the list, and picking an end date starts a new fetch using the text of both
 * fields. Every fetch refills matmHistoryList, which the text filter and both exports read. Both
 * exports build their file name prefix from the same two date fields.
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
import com.belnodex.paytech.adapter.MatmHistoryReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.MatmHistory;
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

public class MATMHistoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Only read in this code. It gives both pickers their initial date and their maximum date,
     * which is the moment the fragment was created.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Only year, month and day are set on these from the pickers, so their time-of-day stays at
     * creation time. They are used only to format the date labels.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    /**
     * A single list that is cleared and refilled in place by each fetch, so the adapter built in
     * onResponse, the filter and both exports all see the same object.
     */
    List<MatmHistory> matmHistoryList = new ArrayList<>();
    Context mContext;
    MatmHistoryReportAdapter matmHistoryReportAdapter;
    ServiceCallApi service;
    private EditText mFromDate;
    private EditText mToDate;
    private ImageView SearchImageview;
    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private Button Btn_pdf_download;
    private Button btn_export;
    /**
     * Clearing the end date and hiding the list means the user must pick an end date before
     * results show again, because only the end-date listener starts a fetch.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate,myFromCalender);
        }
    };
    /**
     * The fetch reads the text in both fields, not the Calendar objects. If no start date was
     * picked, the start field still holds today's label from bindViews.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate,myToCalender);
            getMATMHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };
    private TextView mEmpty_view;
    /**
     * Holds the most recently parsed record. Each parse iteration assigns a fresh instance before
     * adding it to the list.
     */
    private MatmHistory matmHistory;
    private LinearLayoutManager mLayoutManager;
    private TextView mText_search;
    PrefUtils prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transaction_history, container, false);
        // bindViews also sends the first network request, so a fetch starts as soon as the view is
        // created.
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        // The hosting activity. getMATMHistory uses it for its dialog, preference reads and
        // toasts, so it must be assigned before the fetch at the end of this method runs.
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
        // Loading is shown with a ProgressDialog instead, so this bar stays hidden.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);

        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);

        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        // set current date into textview
        Calendar calendar = Calendar.getInstance();
        // Both fields get the same MM/dd/yyyy label, so the first fetch covers the current day
        // only.
        updateLabel( mFromDate,calendar);
        updateLabel(mToDate,calendar);


        // Passes the label text exactly as displayed. The service receives the MM/dd/yyyy form.
        getMATMHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());

        // Only afterTextChanged does any work. An empty query matches every record, because
        // contains("") is true, and so it restores the full list in the adapter.
        mText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });

        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With no loaded records, nothing happens and the user gets no message.
               if(!matmHistoryList.isEmpty())
                createPdf(matmHistoryList);

            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is shown and the workbook is written synchronously on the click's
                // thread. The finally block at the end of this handler dismisses the dialog on
                // every path.
                ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
                progressDialog.show();
                try{

                    // Slashes from the MM/dd/yyyy labels become dashes, so the prefix reads
                    // MM-dd-yyyy-to-MM-dd-yyyy and contains no slash.
                    String dateStart =   mFromDate.getText().toString().trim().replace("/","-");
                    String dateEnd =   mToDate.getText().toString().trim().replace("/","-");

                    String filename = "tickets";
                    String fNamePrefix = dateStart + "-to-" + dateEnd;

                    ExportExcel exportExcel = new ExportExcel(getActivity());
                    // ExportExcel decides the final path from the prefix and name. That path is
                    // shown to the user in the dialog below.
                    File file=exportExcel.createExportFile(fNamePrefix,filename);
                    WorkbookSettings workbooksetting=new WorkbookSettings();
                    workbooksetting.setLocale(new Locale("en","EN"));
                    // The workbook is written straight to the file returned above. Its locale is
                    // set to English.
                    WritableWorkbook workbook= Workbook.createWorkbook(file,workbooksetting);
                    // The inner finally closes the workbook even when adding a cell or writing
                    // fails. The exception then reaches the outer handlers.
                    try {
                    WritableSheet sheet=workbook.createSheet("demo",0);

                    // Row 0 holds twelve column titles. The record at list index i goes in row i +
                    // 1, so the headers are never overwritten. The TransId column is filled from
                    // getId.
                    sheet.addCell(new Label(0,0,"TransId"));
                    sheet.addCell(new Label(1,0,"Number"));
                    sheet.addCell(new Label(2,0,"RPCode"));
                    sheet.addCell(new Label(3,0,"Username"));
                    sheet.addCell(new Label(4,0,"Operator"));
                    sheet.addCell(new Label(5,0,"Amount"));
                    sheet.addCell(new Label(6,0,"Status"));
                    sheet.addCell(new Label(7,0,"Recharge Mode"));
                    sheet.addCell(new Label(8,0,"Recharge Date"));
                    sheet.addCell(new Label(9,0,"Balance"));
                    sheet.addCell(new Label(10,0,"Cost"));
                    sheet.addCell(new Label(11,0,"Opt ID"));

                    // With an empty list the file is still written, holding only the header row.
                    if(!matmHistoryList.isEmpty()) {
                        for (int i = 0; i < matmHistoryList.size(); i++) {

                            MatmHistory model = matmHistoryList.get(i);
                            sheet.addCell(new Label(0, i + 1, model.getId()));
                            sheet.addCell(new Label(1, i + 1, model.getNumber()));
                            sheet.addCell(new Label(2, i + 1, model.getRPCode()));
                            sheet.addCell(new Label(3, i + 1, model.getUsername()));
                            sheet.addCell(new Label(4, i + 1, model.getOperator()));
                            // Every cell is a text Label, so amounts, balances and costs are
                            // stored as text. The amount also gets an "Rs " prefix.
                            sheet.addCell(new Label(5, i + 1, "Rs " + model.getAmount()));
                            sheet.addCell(new Label(6, i + 1, model.getStatus()));
                            sheet.addCell(new Label(7, i + 1, model.getRechargeMode()));
                            sheet.addCell(new Label(8, i + 1, model.getRechargeDate()));
                            sheet.addCell(new Label(9, i + 1, model.getBalance()));
                            sheet.addCell(new Label(10, i + 1, model.getCost()));
                            sheet.addCell(new Label(11, i + 1, model.getOptid()));
                        }
                    }
                    workbook.write();
                    } finally {
                    workbook.close();
                    }

                    // Dismissed before the alert appears. When the finally block runs later, the
                    // dialog is no longer showing, so it does nothing more.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report");
                    builder.setMessage("Report Generated Successfully at "+ file.getAbsolutePath());
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();

                    builder.show();
                }catch(IOException e){
                    // All three handlers print the stack trace and show the exception message in a
                    // long toast. No alert is shown on these paths.
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
                }catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
                }catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
                }finally {
                    // Runs on success and on failure, so the progress dialog cannot stay on screen
                    // after the export ends.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });



    }

    /**
     * A record matches when the query, compared case-insensitively, appears anywhere in its
     * status, number, OPTID or username. For example, "succ" matches a status of "SUCCESS". Only
     * the adapter receives the filtered list; matmHistoryList stays whole, so both exports still
     * contain every loaded record. When nothing is loaded, the adapter is not touched.
     */
    private void filter(String text) {
        List<MatmHistory> filteredList = new ArrayList<>();
        if(!matmHistoryList.isEmpty()) {
            for (MatmHistory d : matmHistoryList) {
                if (d.getStatus().toLowerCase().contains(text.toLowerCase()) || (d.getNumber().toLowerCase().contains(text.toLowerCase())) || (d.getOptid().toLowerCase().contains(text.toLowerCase())) || (d.getUsername().toLowerCase().contains(text.toLowerCase())) ) {
                    filteredList.add(d);
                }
            }
            matmHistoryReportAdapter.filter(filteredList);
        }
    }

    /**
     * Loads the history for the given range and replaces the contents of matmHistoryList. The
     * dates must be in the MM/dd/yyyy form that updateLabel produces.
     */
    private void getMATMHistory(String fromDate, String toDate) {
        // The visible loading indicator is the ProgressDialog created below, not this bar.
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        // Declared final so the callbacks can reach it. Each branch of onResponse and onFailure
        // dismisses it.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The username and password come from stored preferences and default to empty strings. The
        // two dates are passed as given, in label form.
        Call<ResponseBody> call = service.getMATMHistory(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""), fromDate, toDate);
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread, so they can update views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-success HTTP codes. In that case the dialog
                // is dismissed, and the list and the view keep their previous state with no
                // message.
                if (response != null && response.body() != null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            // Dismissed before the body is read, so the dialog is gone even if
                            // parsing then fails.
                            progressDialog.dismiss();
                        }
                        // Reads the whole body into memory. If reading fails, the IOException
                        // handler below shows a toast and leaves the list untouched.
                        String jsonData = response.body().string();
                        if (jsonData != null) {
                            // The list is cleared before parsing. getString throws JSONException
                            // if a record lacks any of these keys. That ends the loop, and the
                            // records parsed before it are dropped in its catch.
                            matmHistoryList.clear();
                            // The body must be a top-level JSON array. Any other shape throws
                            // JSONException, which the handler below turns into an empty, hidden
                            // list.
                            JSONArray jsonArray = new JSONArray(jsonData);


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objects = jsonArray.getJSONObject(i);
                                matmHistory = new MatmHistory();
                                // Key names are case-sensitive. "ID" and "OPTID" are upper case,
                                // and the other keys are capitalised words.
                                matmHistory.setId(objects.getString("ID"));
                                matmHistory.setNumber(objects.getString("Number"));
                                matmHistory.setRPCode((objects.getString("RPCode")));
                                matmHistory.setUsername(objects.getString("Username"));
                                matmHistory.setOperator(objects.getString("Operator"));
                                matmHistory.setAmount((objects.getString("Amount")));
                                matmHistory.setStatus(objects.getString("Status"));
                                matmHistory.setRechargeMode(objects.getString("RechargeMode"));
                                matmHistory.setRechargeDate(objects.getString("RechargeDate"));
                                matmHistory.setBalance(objects.getString("Balance"));
                                matmHistory.setCost((objects.getString("Cost")));
                                matmHistory.setOptid(objects.getString("OPTID"));
                                // Records keep the order in which the service returned them. That
                                // same order is used in the list, the spreadsheet rows and the PDF
                                // pages.
                                matmHistoryList.add(matmHistory);
                            }
                            // The adapter is always replaced so it matches the new records. With
                            // zero records the recycler view's visibility is not changed here.
                            matmHistoryReportAdapter = new MatmHistoryReportAdapter(mContext, matmHistoryList, getActivity());
                            // Setting a new adapter drops any filter applied earlier. The search
                            // text stays in its field until it is edited again.
                            mMy_recycler_view.setAdapter(matmHistoryReportAdapter);
                            if (matmHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a parse failure, the filter and both exports find no records, and
                        // the list is hidden until the next successful fetch.
                        matmHistoryList.clear();
                        mMy_recycler_view.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure leaves the list and the view as they were, so the results of
                // the previous fetch stay on screen and exportable.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two date fields register this fragment as their click listener in bindViews.
        // Other ids fall through with no action.
        switch (view.getId()) {
            case R.id.fromDate:
                // The picker opens on the fragment's creation date, not on a date picked earlier,
                // and setMaxDate stops it from going past that date.
                DatePickerDialog fromDate = DatePickerDialog.newInstance(myDatePickerDialogStartDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                fromDate.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                fromDate.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    fromDate.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                // Built the same way as the start picker. Its listener starts the fetch once a
                // date is chosen.
                DatePickerDialog toDate = DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                toDate.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                toDate.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    toDate.setMaxDate(myCalendar);
                }
                break;

        }
    }

    /**
     * Locale.US keeps the digits and separators fixed whatever the device locale is. This exact
     * text is sent to the service and used in export file names. Month and day are zero-padded to
     * two digits.
     */
    private void updateLabel(EditText ed_date,Calendar myNewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * Pages are 300 by 600 units. Each record is drawn as 13 lines of black text at x = 35.
     */
    private void createPdf(List<MatmHistory> historyList){
        PdfDocument document = new PdfDocument();
        // create a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);
        // Holds the baseline of the last line drawn. Each line first adds 13, so the first
        // record's first line lands at 48.
        int ylength=35;
        int page_number=1;
        // Layout: records 0 to 2 share page 1. Every index divisible by 3 (3, 6, 9 and so on)
        // finishes the current page and starts a new one, so each later page holds indices 3k to
        // 3k+2. A record is 13 text lines spaced 13 units apart, so it moves ylength down by 169.
        for (int i=0;i<historyList.size();i++)
        {
            // Indices 0 and 1 are drawn here, and index 2 is drawn by the inner else branch.
            // Traced on page 1: record 0 spans baselines 48 to 204, record 1 spans 217 to 373, and
            // record 2 spans 386 to 542, which stays inside the 600-unit height.
            if (i == 0 || i == 1)
            {
                MatmHistory history = historyList.get(i);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                ylength+=13;
                canvas.drawText("Id:- "+history.getId(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Number:- "+history.getNumber(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("RPCode:- "+history.getRPCode(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Amount:- Rs "+history.getAmount(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Username:- "+history.getUsername(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Operator:- "+history.getOperator(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("RechargeMode:- "+history.getRechargeMode(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("RechargeDate:- "+history.getRechargeDate(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Balance:- "+history.getBalance(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Cost:- "+history.getCost(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("OPTID:- "+history.getOptid(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("Status:- "+history.getStatus(), 35, ylength, paint);
                ylength+=13;
                canvas.drawText("------------------------------------------------", 35, ylength, paint);
            }
            else {
                // The open page must be finished before another one is started, because
                // PdfDocument allows only one open page at a time. The page number is increased
                // first so the new PageInfo carries the next number.
                if (i % 3 == 0)
                {
                    page_number++;
                    document.finishPage(page);
                    PdfDocument.PageInfo pageInfo1 = new PdfDocument.PageInfo.Builder(300, 600, page_number).create();
                    MatmHistory history = historyList.get(i);
                    // start a page
                    page = document.startPage(pageInfo1);
                    Canvas canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    // On later pages the first record uses fixed baselines from 35 to 191, 13
                    // units higher than on page 1.
                    canvas.drawText("Id:- "+history.getId(), 35, 35, paint);
                    canvas.drawText("Number:- "+history.getNumber(), 35, 48, paint);
                    canvas.drawText("RPCode:- "+history.getRPCode(), 35, 61, paint);
                    canvas.drawText("Amount:- Rs "+history.getAmount(), 35, 74, paint);
                    canvas.drawText("Username:- "+history.getUsername(), 35, 87, paint);
                    canvas.drawText("Operator:- "+history.getOperator(), 35, 100, paint);
                    canvas.drawText("RechargeMode:- "+history.getRechargeMode(), 35, 113, paint);
                    canvas.drawText("RechargeDate:- "+history.getRechargeDate(), 35, 126, paint);
                    canvas.drawText("Balance:- "+history.getBalance(), 35, 139, paint);
                    canvas.drawText("Cost:- "+history.getCost(), 35, 152, paint);
                    canvas.drawText("OPTID:- "+history.getOptid(), 35, 165, paint);
                    canvas.drawText("Status:- "+history.getStatus(), 35, 178, paint);
                    canvas.drawText("------------------------------------------------", 35, 191, paint);
                    // Setting 191 lets the next two records continue below this one. Record 3k+1
                    // spans 204 to 360, and record 3k+2 spans 373 to 529.
                    ylength=191;
                }
                else {
                    // Reached for index 2 and for every index of the form 3k+1 or 3k+2. Each draws
                    // on the page that is currently open.
                    MatmHistory history = historyList.get(i);
                    Canvas canvas1 = page.getCanvas();
                    Paint paint1 = new Paint();
                    paint1.setColor(Color.BLACK);
                    ylength+=13;
                    canvas1.drawText("Id:- "+history.getId(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Number:- "+history.getNumber(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("RPCode:- "+history.getRPCode(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Amount:- Rs "+history.getAmount(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Username:- "+history.getUsername(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Operator:- "+history.getOperator(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("RechargeMode:- "+history.getRechargeMode(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("RechargeDate:- "+history.getRechargeDate(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Balance:- "+history.getBalance(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Cost:- "+history.getCost(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("OPTID:- "+history.getOptid(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("Status:- "+history.getStatus(), 35, ylength, paint1);
                    ylength+=13;
                    canvas1.drawText("------------------------------------------------", 35, ylength, paint1);
                }
            }
        }
        // finish the page
        document.finishPage(page);

        // Shown only after all pages have been drawn, so it covers the file write and nothing
        // before it.
        ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
        progressDialog.show();

        // Uses the same date-based prefix and name as the spreadsheet export. createPdfFile
        // decides the final path.
        String dateStart =   mFromDate.getText().toString().trim().replace("/","-");
        String dateEnd =   mToDate.getText().toString().trim().replace("/","-");

        String filename = "tickets";
        String fNamePrefix = dateStart + "-to-" + dateEnd;

        ExportExcel exportExcel = new ExportExcel(getActivity());
        try {
            File file = exportExcel.createPdfFile(fNamePrefix,filename);
            // The stream is closed in the inner finally even if writeTo fails. The IOException
            // then reaches the handler below.
            FileOutputStream f = new FileOutputStream(file);
            try {
                document.writeTo(f);
            } finally {
                f.close();
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Report");
            builder.setMessage("Report Generated Successfully at "+ file.getAbsolutePath());
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create();

            builder.show();
        } catch (IOException e) {
            // On failure the error is logged, the dialog is dismissed, and a toast shows the
            // exception. No alert is shown.
            Log.e("main", "error "+e.toString());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(),  Toast.LENGTH_LONG).show();
        }
        // close the document
        document.close();
    }
}
