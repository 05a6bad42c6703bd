/*
 * Shows a user's wallet transactions for a chosen date range, fetched from a remote service, and
 * lets the user narrow them by text or save them as a spreadsheet or a PDF. onCreateView inflates
 * the layout, and bindViews wires the views, sets both date fields to today and starts the first
 * fetch. getWalletHistory fills the shared walletHistoryList and rebuilds the list adapter;
 * filter, the spreadsheet button and createPdf all read that same list, so they reflect the last
 * successful response. Picking a start date only clears the end date and hides the list; picking
 * an end date starts a new fetch using the text of both date fields.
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
import com.belnodex.paytech.adapter.WalletHistoryRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.wallet_history.WalletHistoryData;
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

/*
  fragment to display list of transactions between provided dates
 */
public class WalletReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the rows of the last parsed response; each response clears and refills it in place,
     * and the adapter built in getWalletHistory is given this same list object.
     */
    private List<WalletHistoryData> walletHistoryList = new ArrayList<>();
    Context mContext;
    PrefUtils prefs;
    /**
     * Captured when the fragment is created and used as both the initial and the latest selectable
     * date in each picker, so dates after that moment cannot be picked.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * myFromCalender and myToCalender keep the picked start and end dates; they feed only the date
     * labels, and the request reads the text of those labels instead.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private EditText mFromDate, mToDate;
    private TextView mEmpty_view, mText_search;
    private Button btn_export, Btn_pdf_download;
    /**
     * A new service instance is created on every request in getWalletHistory.
     */
    ServiceCallApi service;
    /**
     * Stays null until the first response with a body arrives, and a new instance replaces it on
     * every later such response.
     */
    WalletHistoryRecyclerAdapter walletHistoryRecyclerAdapter;
    private ProgressBar mRegistrationProgressBar;
    private ImageView SearchImageview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transaction_history, container, false);
        // bindViews runs while the view is being created, so the first request starts as soon as
        // the view is built.
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View fragmentView) {
        // Stored once here and used later for toasts, dialogs and preference reads inside the
        // network callbacks.
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) fragmentView.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) fragmentView.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) fragmentView.findViewById(R.id.empty_view);
        mFromDate = (EditText) fragmentView.findViewById(R.id.fromDate);
        mToDate = (EditText) fragmentView.findViewById(R.id.toDate);
        mText_search = (TextView) fragmentView.findViewById(R.id.text_search);
        btn_export = (Button) fragmentView.findViewById(R.id.btn_export);
        Btn_pdf_download = (Button) fragmentView.findViewById(R.id.Btn_pdf_download);
        SearchImageview = (ImageView) fragmentView.findViewById(R.id.SearchImageview);
        mLayoutManager = new LinearLayoutManager(getActivity());

        //Hide progress bar
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);

        //show date editext
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        //get current date from calender
        Calendar today = Calendar.getInstance();
        // Both fields start as today's date in MM/dd/yyyy form, so the first request covers a
        // single day.
        updateLabel(mFromDate, today);
        updateLabel(mToDate, today);

        //http call to send in request parameters
        getWalletHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());

        //filter for search
        mText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and always filters from the full list, so deleting characters
                // widens the results again.
                filter(s.toString());
            }
        });

        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //download pdf to mobile
                if(!walletHistoryList.isEmpty()){
                    // Nothing happens when no rows are loaded, so createPdf is never reached from
                    // here with an empty list.
                    createPdf(walletHistoryList);
                }
            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //download excel to mobile
                // The dialog is dismissed on every path.
                ProgressDialog mProgressDialog = CustomProgressDialog.ctor(getActivity());
                mProgressDialog.show();
                try{
                    // Slashes become dashes so the dates can form part of a file name; the name
                    // passed to the helper has the form MM-dd-yyyy-to-MM-dd-yyyy.
                    String fromDate = mFromDate.getText().toString().trim().replace("/", "-");
                    String toDate = mToDate.getText().toString().trim().replace("/", "-");
                    ExportExcel exportExcel = new ExportExcel(getActivity());
                    File file = exportExcel.createExportFile(fromDate + "-to-" + toDate,"settelment");

                    WorkbookSettings ws = new WorkbookSettings();
                    ws.setLocale(new Locale("en", "EN"));

                    // The inner finally closes the workbook even when adding a cell throws, and
                    // that exception then reaches the outer catch blocks.
                    WritableWorkbook workbook = Workbook.createWorkbook(file, ws);
                    try {
                    WritableSheet sheet = workbook.createSheet("demo", 0);
                    // Label(column, row, displayed information)
                    // Write headings
                    sheet.addCell(new Label(0, 0, "OrderId"));
                    sheet.addCell(new Label(1, 0, "PaymentType"));
                    sheet.addCell(new Label(2, 0, "PaymentDate"));
                    sheet.addCell(new Label(3, 0, "Amount"));
                    sheet.addCell(new Label(4, 0, "CrUsername"));
                    sheet.addCell(new Label(5, 0, "DrUsername"));
                    sheet.addCell(new Label(6, 0, "Balance"));
                    sheet.addCell(new Label(7, 0, "Remark"));

                    //check if list is not empty
                    if(!walletHistoryList.isEmpty()){
                        for (int i = 0; i < walletHistoryList.size(); i++) {
                            WalletHistoryData walletHistoryData = walletHistoryList.get(i);
                            sheet.addCell(new Label(0, i + 1, walletHistoryData.getId()));
                            sheet.addCell(new Label(1, i + 1, walletHistoryData.getPaymentType()));
                            sheet.addCell(new Label(2, i + 1, walletHistoryData.getPaymentDate()));
                            // Amount and balance get an "Rs " prefix and are stored as text
                            // labels, not as numeric cells.
                            sheet.addCell(new Label(3, i + 1, "Rs " + walletHistoryData.getAmount()));
                            sheet.addCell(new Label(4, i + 1, walletHistoryData.getCrUserName()));
                            sheet.addCell(new Label(5, i + 1, walletHistoryData.getDrUserName()));
                            sheet.addCell(new Label(6, i + 1, "Rs " + walletHistoryData.getBalance()));
                            sheet.addCell(new Label(7, i + 1, walletHistoryData.getRemarks()));
                        }
                    }
                    workbook.write();
                    } finally {
                    workbook.close();
                    }
                    // Dismissed before the success dialog appears; the finally block checks again,
                    // and isShowing stops it from dismissing a dialog that is already closed.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Report");
                    dialog.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
                    dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create();
                    dialog.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The toast shows the exception's own message.
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } finally {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        });
    }

    //filter record for given text
    private void filter(String text) {
        try {
            // A new list is built on each call, so filtering never shortens walletHistoryList
            // itself.
            List<WalletHistoryData> filteredList = new ArrayList<WalletHistoryData>();
            for (WalletHistoryData walletHistoryData : walletHistoryList) {
                // A row matches when the credit user name contains the text ignoring case, or when
                // the Id contains the text exactly as typed; empty text matches every row because
                // every string contains the empty string.
                if (walletHistoryData.getCrUserName().toLowerCase().contains(text.toLowerCase())
                        || walletHistoryData.getId().toString().contains(text.toString())
                        ) {
                    filteredList.add(walletHistoryData);
                }
            }
            // Before the first response the adapter is still null; that exception, like any other
            // here, is caught and only printed, leaving the shown list unchanged.
            walletHistoryRecyclerAdapter.filter(filteredList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user name and password stored in preferences together with the two date strings,
     * then replaces the list from the response inside the enqueue callback.
     */
    private void getWalletHistory(String fromDate, String toDate) {
        // Hide progress bar, show progress dialog while loading
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        // One progress dialog per request, held final so both callbacks can close it.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<ResponseBody> responseBodyCall = service.getBillingSummaryHistory(PrefUtils.getFromPrefs(mContext, "userName", ""
        ),PrefUtils.getFromPrefs(mContext, "password", ""
        ), fromDate, toDate);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Retrofit leaves body() null for non-2xx responses, so json is then null
                        // and the current list and adapter stay as they were; string() consumes
                        // the body, so it is read only once.
                        String json = response.body() != null ? response.body().string() : null;
                        if (json != null) {
                            //parse json and add it to list
                            walletHistoryList.clear();
                            // The body must be a JSON array of objects, each read with getString
                            // for Id, CrUser, DrUser, PaymentType, Amount, Remarks and
                            // PaymentDate; a missing key throws JSONException.
                            JSONArray jsonArray = new JSONArray(json);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                WalletHistoryData walletHistoryData = new WalletHistoryData();
                                walletHistoryData.setId(jObject.getString("Id"));
                                walletHistoryData.setCrUserName(jObject.getString("CrUser"));
                                walletHistoryData.setDrUserName(jObject.getString("DrUser"));
                                walletHistoryData.setPaymentType(jObject.getString("PaymentType"));
                                walletHistoryData.setAmount(jObject.getString("Amount"));
                                walletHistoryData.setRemarks(jObject.getString("Remarks"));
                                walletHistoryData.setPaymentDate(jObject.getString("PaymentDate"));
                                walletHistoryList.add(walletHistoryData);
                            }

                            //add in adapter and notify list
                            walletHistoryRecyclerAdapter= new WalletHistoryRecyclerAdapter(mContext, walletHistoryList);
                            mMy_recycler_view.setAdapter(walletHistoryRecyclerAdapter);
                            // An empty result still installs the empty adapter, so no rows show,
                            // but the visibility is left as it was.
                            if (walletHistoryList.size() > 0) {
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e) {
                        // An IOException comes from reading the body, before the list is cleared,
                        // so the previous rows remain.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        walletHistoryList.clear();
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
                // Network failures close the dialog and show the error, and the previous list stays
                // on screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both date fields open the same kind of picker; only the listener that receives the date
        // differs.
        switch (view.getId()) {
            case R.id.fromDate:
                // The picker opens at myCalendar's date, not at the date currently shown in the
                // field.
                DatePickerDialog fromDate = DatePickerDialog.newInstance(myDatePickerDialogStartDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                fromDate.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                fromDate.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    fromDate.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                DatePickerDialog toDate = DatePickerDialog.newInstance(myDatePickerDialogEndDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                toDate.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                toDate.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    toDate.setMaxDate(myCalendar);
                }
                break;
        }
    }

    //update start date on calender set
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Setting only year, month and day leaves the time fields of myFromCalender as they
            // were when the fragment was created; only the formatted date is used.
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Clearing the end date and hiding the list makes the user pick an end date, and that
            // pick is what starts the next fetch.
            mToDate.setText("");
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate, myFromCalender);
        }
    };

    //update end date on calender set
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The time fields of myToCalender are left untouched here as well, since only the
            // formatted date matters.
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate, myToCalender);
            //call api once both date selected
            getWalletHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    //update date on edit text
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        // MM/dd/yyyy pads month and day to two digits, and Locale.US keeps the digits and
        // separators fixed whatever the device language; this same text is sent to the service
        // and, with slashes replaced, used in export file names.
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    //draw the list into a pdf (four entries per page) and save it to a file
    private void createPdf(List<WalletHistoryData> historyList) {
        PdfDocument document = new PdfDocument();
        int pageNumber= 1;
        // create a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas;
        // y is the baseline of the last drawn line, and each new line goes 13 points below the
        // previous one.
        int y = 35;
        for (int i = 0; i < historyList.size(); i++) {
            WalletHistoryData walletHistoryData= null;

            // Trace for entry 0 with a one-part remark: OrderId at 48, Balance at 126, Remark at
            // 139 and separator at 152; entry 1 then runs from 165 to its separator at 269.
            if(i==0 || i==1){
                walletHistoryData= historyList.get(i);
                canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                canvas.drawText("OrderId:- " +walletHistoryData.getId(), 35, y+=13, paint);
                canvas.drawText("PaymentType:- " +walletHistoryData.getPaymentType(), 35, y+=13, paint);
                canvas.drawText("PaymentDate:- " +walletHistoryData.getPaymentDate(), 35, y+=13, paint);
                canvas.drawText("Amount:- Rs " +walletHistoryData.getAmount(), 35, y+=13, paint);
                canvas.drawText("CrUsername:- " +walletHistoryData.getCrUserName(), 35, y+=13, paint);
                canvas.drawText("DrUsername:- " +walletHistoryData.getDrUserName(), 35, y+=13, paint);
                canvas.drawText("Balance:- Rs " +walletHistoryData.getBalance(), 35, y+=13, paint);

                // A remark containing "|" is split into parts drawn one per line under a
                // "Remark:-" label, each passed through Html.fromHtml so tags and entities render
                // as plain text; a remark without "|" is drawn as is.
                if(walletHistoryData.getRemarks().trim().contains("|")){
                    canvas.drawText("Remark:- ", 35, y+=13, paint);
                    String[] rem= walletHistoryData.getRemarks().trim().split("\\|");
                    for(String item:rem){
                        canvas.drawText(String.valueOf(Html.fromHtml(item)), 35, y+=13, paint);
                    }
                }else {
                    canvas.drawText("Remark:- " + walletHistoryData.getRemarks(), 35, y+=13, paint);
                }

                canvas.drawText("------------------------------------------------", 35, y+=13, paint);
            }else{
                // On a new page the first line goes at 35 itself, not 48, because y is reset and
                // used before it is increased.
                if((i%4) == 0) {
                    pageNumber++;
                    y = 35;
                    // The previous page has to be finished before startPage is called again, since
                    // PdfDocument allows only one open page at a time.
                    document.finishPage(page);
                    walletHistoryData = historyList.get(i);
                    pageInfo = new PdfDocument.PageInfo.Builder(300, 600, pageNumber).create();
                    page = document.startPage(pageInfo);
                    canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    canvas.drawText("OrderId:- " + walletHistoryData.getId(), 35, y, paint);
                    canvas.drawText("PaymentType:- " + walletHistoryData.getPaymentType(), 35, y += 13, paint);
                    canvas.drawText("PaymentDate:- " + walletHistoryData.getPaymentDate(), 35, y += 13, paint);
                    canvas.drawText("Amount:- Rs " + walletHistoryData.getAmount(), 35, y += 13, paint);
                    canvas.drawText("CrUsername:- " + walletHistoryData.getCrUserName(), 35, y += 13, paint);
                    canvas.drawText("DrUsername:- " + walletHistoryData.getDrUserName(), 35, y += 13, paint);
                    canvas.drawText("Balance:- Rs " + walletHistoryData.getBalance(), 35, y += 13, paint);
                    if (walletHistoryData.getRemarks().trim().contains("|")) {
                        canvas.drawText("Remark:- ", 35, y += 13, paint);
                        // Increasing y after each draw puts the lines where the pre-increment form
                        // in the first branch does, so the separator still lands 13 below the last
                        // remark line.
                        y = y + 13;
                        String[] rem = walletHistoryData.getRemarks().trim().split("\\|");
                        for (String item : rem) {
                            canvas.drawText(String.valueOf(Html.fromHtml(item)), 35, y, paint);
                            y = y + 13;
                        }
                    } else {
                        canvas.drawText("Remark:- " + walletHistoryData.getRemarks(), 35, y += 13, paint);
                        y = y + 13;
                    }
                    canvas.drawText("------------------------------------------------", 35, y, paint);
                }else{
                    // Entries 2 and 3 of a page continue from the y left by the entry before; on
                    // page 1, entry 2 with a one-part remark starts at 282 and ends with its
                    // separator at 386, and entry 3 ends at 503, while each extra remark part
                    // moves every later line on that page down by 13.
                    walletHistoryData = historyList.get(i);
                    canvas = page.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);

                    canvas.drawText("OrderId:- " + walletHistoryData.getId(), 35, y+=13, paint);
                    canvas.drawText("PaymentType:- " + walletHistoryData.getPaymentType(), 35, y += 13, paint);
                    canvas.drawText("PaymentDate:- " + walletHistoryData.getPaymentDate(), 35, y += 13, paint);
                    canvas.drawText("Amount:- Rs " + walletHistoryData.getAmount(), 35, y += 13, paint);
                    canvas.drawText("CrUsername:- " + walletHistoryData.getCrUserName(), 35, y += 13, paint);
                    canvas.drawText("DrUsername:- " + walletHistoryData.getDrUserName(), 35, y += 13, paint);
                    canvas.drawText("Balance:- Rs " + walletHistoryData.getBalance(), 35, y += 13, paint);
                    if (walletHistoryData.getRemarks().trim().contains("|")) {
                        canvas.drawText("Remark:- ", 35, y += 13, paint);
                        y = y + 13;
                        String[] rem = walletHistoryData.getRemarks().trim().split("\\|");
                        for (String item : rem) {
                            canvas.drawText(String.valueOf(Html.fromHtml(item)), 35, y, paint);
                            y = y + 13;
                        }
                    } else {
                        canvas.drawText("Remark:- " + walletHistoryData.getRemarks(), 35, y += 13, paint);
                        y = y + 13;
                    }

                    canvas.drawText("------------------------------------------------", 35, y, paint);
                }
            }
        }
        // finish the page
        document.finishPage(page);
        // The progress dialog is shown only after all pages are drawn and stays up while the file
        // is written.
        ProgressDialog mProgressDialog = CustomProgressDialog.ctor(getActivity());
        mProgressDialog.show();
        String fromDate = mFromDate.getText().toString().trim().replace("/", "-");
        String toDate = mToDate.getText().toString().trim().replace("/", "-");
        ExportExcel exportExcel = new ExportExcel(getActivity());
        // write the document content
        try {
            // The file name uses the same date-range form as the spreadsheet, but comes from the
            // helper's PDF file method.
            File file = exportExcel.createPdfFile(fromDate + "-to-" + toDate,"settelment");
            FileOutputStream outputStream = new FileOutputStream(file);
            // The inner finally closes the stream even when writeTo fails, and that IOException
            // then reaches the catch below.
            try {
                document.writeTo(outputStream);
            } finally {
                outputStream.close();
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("Report");
            dialog.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
            dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create();
            dialog.show();
        } catch (IOException e) {
            Log.e("main", "error " + e.toString());
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        document.close();
    }
}
