/*
 * Shows the user's recharge history, either for a date range or for a single search value, and
 * exports the loaded rows to a spreadsheet or a PDF file. When the view is built, both date fields
 * are set to today and a range fetch runs at once. Picking a start date clears the end date and
 * hides the list, and picking an end date fetches again. Each fetch sends the stored credentials
 * through Retrofit, parses a JSON array into RechargeHistory objects and replaces the shared
 * rechargeHistoryList, which the adapter, the Excel export and the PDF builder all read.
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
import com.belnodex.paytech.adapter.TransactionHistoryRecyclerAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.recharge_history.RechargeHistory;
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
 * The fragment itself handles clicks on the two date fields through onClick below; the search icon
 * and the two export buttons get their own anonymous listeners in bindViews.
 */
public class OrderHistory extends Fragment implements View.OnClickListener {
    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private TextView mEmpty_view;
    private LinearLayoutManager mLayoutManager;
    private EditText mFromDate;
    private EditText mToDate;
    private TextView mText_search;
    private ImageView SearchImageview;
    private Button btn_export, Btn_pdf_download;
    /**
     * Reassigned on every fetch, so it holds the service created for the most recent request.
     */
    ServiceCallApi service;
    /**
     * Used only as a loop temporary in getRechargeHistory, so after a fetch it holds the last
     * parsed row.
     */
    private RechargeHistory rechargeHistory;
    PrefUtils prefs;
    TransactionHistoryRecyclerAdapter transactionHistoryRecyclerAdapter;
    /**
     * Captured once, when the fragment instance is created, and used as both the opening date and
     * the max date of both pickers, so that limit stays fixed for the life of the instance.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * The picked dates are kept here only to format the field labels; the requests read the field
     * text, not these calendars.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    Context mContext;
    /**
     * Shared list: the adapter is built on this same instance, so clearing or refilling it changes
     * what the list shows once the adapter is notified or set again.
     */
    List<RechargeHistory> rechargeHistoryList = new ArrayList<>();
    /**
     * The start-date picker only updates the label; it never fetches.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogStartDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Clearing the end date makes the user pick a new one, because only the end-date
            // listener triggers a fetch.
            mToDate.setText("");
            // Hides the old results while the range is incomplete; the empty view is left as it
            // was.
            mMy_recycler_view.setVisibility(View.GONE);
            updateLabel(mFromDate, myFromCalender);
        }
    };
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate, myToCalender);
            // The request reads the MM/dd/yyyy text written by updateLabel. Nothing checks that
            // the end date comes after the start date, so any order reaches the server.
            getRechargeHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Kept for the fetch callbacks, dialogs and toasts, which run after this method returns.
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) view.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) view.findViewById(R.id.empty_view);
        mFromDate = (EditText) view.findViewById(R.id.fromDate);
        mToDate = (EditText) view.findViewById(R.id.toDate);

        btn_export = (Button) view.findViewById(R.id.btn_export);
        Btn_pdf_download = (Button) view.findViewById(R.id.Btn_pdf_download);

        mText_search = (TextView) view.findViewById(R.id.text_search);
        SearchImageview = (ImageView) view.findViewById(R.id.SearchImageview);
        /*COLUMN WISE*/
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Progress is shown by a ProgressDialog in each fetch, so this bar stays hidden.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);
        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);

        SearchImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs on the untrimmed text, so text made only of spaces passes
                // and is then sent as an empty string after trim.
                if (!mText_search.getText().toString().isEmpty())
                    getHistoryByID(mText_search.getText().toString().trim());
            }
        });


        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create a new document
                if (!rechargeHistoryList.isEmpty()) {
                    createPdf(rechargeHistoryList);
                }
            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole export runs synchronously on the UI thread, so the dialog is shown and
                // dismissed within this one click.
                ProgressDialog dialog = CustomProgressDialog.ctor(getActivity());
                dialog.show();
                try {
                    // Slashes from MM/dd/yyyy are path separators, so they become dashes, and the
                    // file name reads MM-dd-yyyy-to-MM-dd-yyyy.
                    String from_date = mFromDate.getText().toString().trim().replace("/", "-");
                    String to_date = mToDate.getText().toString().trim().replace("/", "-");
                    ExportExcel exportExcel = new ExportExcel(getActivity());
                    File file = exportExcel.createExportFile(from_date + "-to-" + to_date, "history");
                    WorkbookSettings wbSettings = new WorkbookSettings();
                    wbSettings.setLocale(new Locale("en", "EN"));
                    // jxl writes the workbook to the file that ExportExcel created.
                    WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
                    // The inner finally closes the workbook even if adding a cell or writing
                    // fails; the exception still reaches the outer catch blocks.
                    try {
                    WritableSheet sheet = workbook.createSheet("demo", 0);
                    // Row 0 holds the header in columns 0 to 4, matching the data columns written
                    // below.
                    sheet.addCell(new Label(0, 0, "TransId"));
                    sheet.addCell(new Label(1, 0, "PhoneNumber"));
                    sheet.addCell(new Label(2, 0, "Operator"));
                    sheet.addCell(new Label(3, 0, "Amount"));
                    sheet.addCell(new Label(4, 0, "Status"));
                    if (!rechargeHistoryList.isEmpty()) {
                        for (int i = 0; i < rechargeHistoryList.size(); i++) {
                            // Data rows are offset by one for the header; for three records, i
                            // runs 0 to 2 and they land on rows 1 to 3.
                            int j = i + 1;
                            RechargeHistory history = rechargeHistoryList.get(i);
                            sheet.addCell(new Label(0, j, history.getId()));
                            sheet.addCell(new Label(1, j, history.getNumber()));
                            sheet.addCell(new Label(2, j, history.getOperator()));
                            // The amount is written as text with an "Rs " prefix, not as a number
                            // cell.
                            sheet.addCell(new Label(3, j, "Rs " + history.getAmount()));
                            sheet.addCell(new Label(4, j, history.getStatus()));
                        }
                    }
                    workbook.write();
                    } finally {
                        workbook.close();
                    }
                    // The progress dialog is dismissed before the success alert shows the file
                    // path.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Report");
                    alert.setMessage("Report Generated Successfully at " + file.getAbsolutePath());
                    alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create();
                    alert.show();
                } catch (IOException e) {
                    // Each of the three catch blocks dismisses the dialog and shows the exception
                    // message in a toast; no alert is shown on failure.
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Starts with a one-day range of today and loads it as soon as the view exists.
        Calendar newCalendar = Calendar.getInstance();
        updateLabel(mFromDate, newCalendar);
        updateLabel(mToDate, newCalendar);
        getRechargeHistory(mFromDate.getText().toString().trim(), mToDate.getText().toString().trim());
    }


    /**
     * Same flow as getRechargeHistory, but queries by one search value instead of a date range;
     * its results replace the same shared list.
     */
    private void getHistoryByID(String mobileNumber) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog dialog = CustomProgressDialog.ctor(mContext);
        dialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials come from preferences, with an empty string when a key is missing.
        Call<ResponseBody> call = service.getRechargeHistoryByID(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                mobileNumber);
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // changed directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    try {
                        // The dialog is dismissed before the body is read, so parse errors below
                        // never leave it showing.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // Retrofit returns a null body for unsuccessful responses; then res is
                        // null and the list and views keep their previous state.
                        String res = response.body() != null ? response.body().string() : null;
                        if (res != null) {
                            // The list is cleared only after the body has been read, so an
                            // IOException from string() leaves the old rows in place.
                            rechargeHistoryList.clear();
                            // The body must be a top-level JSON array; an object or plain text
                            // throws JSONException and leads to the empty view.
                            JSONArray jsonArray = new JSONArray(res);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                RechargeHistory history = new RechargeHistory();
                                // getString throws if a key is missing, so one incomplete row
                                // sends the whole result to the JSONException branch.
                                history.setId(jsonObject.getString("Id"));
                                history.setNumber(jsonObject.getString("Number"));
                                history.setRPCode(jsonObject.getString("RPCode"));
                                history.setUsername(jsonObject.getString("Username"));
                                history.setOperator(jsonObject.getString("Operator"));
                                history.setAmount(jsonObject.getString("Amount"));
                                history.setStatus(jsonObject.getString("Status"));
                                history.setRechargeMode(jsonObject.getString("RechargeMode"));
                                history.setRechargeDate(jsonObject.getString("RechargeDate"));
                                history.setBalance(jsonObject.getString("Balance"));
                                history.setCost(jsonObject.getString("Cost"));
                                history.setOPTID(jsonObject.getString("OPTID"));
                                rechargeHistoryList.add(history);
                            }
                            // A new adapter is set on every successful load, not notified, so the
                            // list always reflects the refilled rechargeHistoryList.
                            if (rechargeHistoryList.size() > 0) {
                                mEmpty_view.setVisibility(View.GONE);
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                                transactionHistoryRecyclerAdapter = new TransactionHistoryRecyclerAdapter(mContext, rechargeHistoryList, getActivity());
                                mMy_recycler_view.setAdapter(transactionHistoryRecyclerAdapter);
                            } else {
                                showEmptyHistory();
                            }

                        }
                    } catch (IOException e) {
                        // A failed body read is only logged; the dialog is already gone and the
                        // views are unchanged.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any rows added before the parse error are discarded by showEmptyHistory.
                        showEmptyHistory();
                        Toast.makeText(mContext, "Unable to load history", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // With no response object, only the dialog is dismissed.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure, the current list and views stay as they are.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(mContext, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * fromDate and asOfDate are the MM/dd/yyyy strings from the date fields; the parsing and
     * display steps match getHistoryByID.
     */
    private void getRechargeHistory(String fromDate, String asOfDate) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog dialog = CustomProgressDialog.ctor(mContext);
        dialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ResponseBody> call = service.getRechargeHistory(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                fromDate,
                asOfDate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    try {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        String res = response.body() != null ? response.body().string() : null;
                        if (res != null) {
                            rechargeHistoryList.clear();
                            JSONArray jsonArray = new JSONArray(res);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A new object each iteration, so the list entries are distinct
                                // even though the field is reused.
                                rechargeHistory = new RechargeHistory();
                                rechargeHistory.setId(jsonObject.getString("Id"));
                                rechargeHistory.setNumber(jsonObject.getString("Number"));
                                rechargeHistory.setRPCode(jsonObject.getString("RPCode"));
                                rechargeHistory.setUsername(jsonObject.getString("Username"));
                                rechargeHistory.setOperator(jsonObject.getString("Operator"));
                                rechargeHistory.setAmount(jsonObject.getString("Amount"));
                                rechargeHistory.setStatus(jsonObject.getString("Status"));
                                rechargeHistory.setRechargeMode(jsonObject.getString("RechargeMode"));
                                rechargeHistory.setRechargeDate(jsonObject.getString("RechargeDate"));
                                rechargeHistory.setBalance(jsonObject.getString("Balance"));
                                rechargeHistory.setCost(jsonObject.getString("Cost"));
                                rechargeHistory.setOPTID(jsonObject.getString("OPTID"));
                                rechargeHistoryList.add(rechargeHistory);
                            }
                            // An empty JSON array reaches showEmptyHistory, which hides the list
                            // and shows the empty view.
                            if (rechargeHistoryList.size() > 0) {
                                mEmpty_view.setVisibility(View.GONE);
                                mMy_recycler_view.setVisibility(View.VISIBLE);
                                transactionHistoryRecyclerAdapter = new TransactionHistoryRecyclerAdapter(mContext, rechargeHistoryList, getActivity());
                                mMy_recycler_view.setAdapter(transactionHistoryRecyclerAdapter);
                            } else {
                                showEmptyHistory();
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showEmptyHistory();
                        // Any rows parsed before the error are cleared by showEmptyHistory before
                        // this toast.
                        Toast.makeText(mContext, "Unable to load history", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As in getHistoryByID, a failed connection only dismisses the dialog and shows a
                // toast.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(mContext, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two date fields register this listener, so other ids fall through the switch.
        int id = v.getId();
        switch (id) {
            case R.id.fromDate:
                // Opens on myCalendar's date, not on the date picked before.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        myDatePickerDialogStartDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );

                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Blocks any date after myCalendar, the instant the fragment was created.
                    datePickerDialog.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                // The end picker has the same limits; it has no minimum tied to the chosen start
                // date.
                DatePickerDialog datePickerDialog1 = DatePickerDialog.newInstance(
                        myDatePickerDialogEndDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );

                datePickerDialog1.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                datePickerDialog1.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialog1.setMaxDate(myCalendar);
                }
                break;
        }
    }

    /**
     * Fixed MM/dd/yyyy in Locale.US keeps the digits and order the same on any device locale; this
     * text is both the request parameter and the source of the export file names.
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        String dateFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * The old adapter shares rechargeHistoryList, so it is notified after clearing; it may still
     * be null before the first successful load.
     */
    private void showEmptyHistory() {
        rechargeHistoryList.clear();
        if (transactionHistoryRecyclerAdapter != null)
            transactionHistoryRecyclerAdapter.notifyDataSetChanged();
        mMy_recycler_view.setVisibility(View.GONE);
        mEmpty_view.setVisibility(View.VISIBLE);
    }

    /**
     * Draws five records per 300x600 page: page 1 holds records 0 to 4, page 2 holds records 5 to
     * 9, and so on, each record as five text lines and a dashed separator.
     */
    private void createPdf(List<RechargeHistory> rechargeHistoryList) {
        Canvas canvas;
        Paint paint;
        PdfDocument myPdfDocument = new PdfDocument();
        // The 1-based page number passed to each PageInfo, raised each time a new page starts.
        int i = 1;
        // The running text baseline in points from the top of the page.
        int endY = 35;
        PdfDocument.Page pg1 = myPdfDocument.startPage(new PdfDocument.PageInfo.Builder(300, 600, i).create());
        for (int j = 0; j < rechargeHistoryList.size(); j++) {
            // Index 0 needs this branch because 0 % 5 == 0 would otherwise finish the first page
            // empty and start a second; index 1 draws the same way the last branch does.
            if (j == 0 || j == 1) {
                RechargeHistory history = rechargeHistoryList.get(j);
                canvas = pg1.getCanvas();
                paint = new Paint();
                paint.setColor(Color.BLACK);
                // The baseline moves 13 before each line, so record 0 puts TransId at 48 and its
                // dashes at 113, and each record takes 78 points.
                endY = endY + 13;
                canvas.drawText("TransId:- " + history.getId(), 35, endY, paint);
                endY = endY + 13;
                canvas.drawText("PhoneNumber:- " + history.getNumber(), 35, endY, paint);
                endY = endY + 13;
                canvas.drawText("Operator:- " + history.getOperator(), 35, endY, paint);
                endY = endY + 13;
                canvas.drawText("Amount:- Rs " + history.getAmount(), 35, endY, paint);
                endY = endY + 13;
                canvas.drawText("Status:- " + history.getStatus(), 35, endY, paint);
                endY = endY + 13;
                canvas.drawText("------------------------------------------------", 35, endY, paint);
            } else {
                // Indexes 5, 10, 15 and so on finish the current page and start the next one.
                if (j % 5 == 0) {
                    i = i + 1;
                    myPdfDocument.finishPage(pg1);
                    RechargeHistory history = rechargeHistoryList.get(j);
                    // The baseline resets to 35 and TransId is drawn before any increment, so
                    // later pages start 13 points higher than page 1: record 5 ends at 100 and
                    // record 9 ends at 412, inside the 600 height.
                    endY = 35;
                    pg1 = myPdfDocument.startPage(new PdfDocument.PageInfo.Builder(300, 600, i).create());
                    canvas = pg1.getCanvas();
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    canvas.drawText("TransId:- " + history.getId(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("PhoneNumber:- " + history.getNumber(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("Operator:- " + history.getOperator(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("Amount:- Rs " + history.getAmount(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("Status:- " + history.getStatus(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("----------------------------------------------------", 35, endY, paint);
                } else {
                    RechargeHistory history = rechargeHistoryList.get(j);
                    canvas = pg1.getCanvas();
                    paint = new Paint();
                    paint.setColor(Color.BLACK);
                    endY = endY + 13;
                    canvas.drawText("TransId:- " + history.getId(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("PhoneNumber:- " + history.getNumber(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("Operator:- " + history.getOperator(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("Amount:- Rs " + history.getAmount(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("Status:- " + history.getStatus(), 35, endY, paint);
                    endY = endY + 13;
                    canvas.drawText("--------------------------------------------------------", 35, endY, paint);
                }
            }
        }
        // The last open page must be finished before writeTo is called.
        myPdfDocument.finishPage(pg1);
        // write the document content
        ProgressDialog dialog = CustomProgressDialog.ctor(getActivity());
        // The progress dialog appears only after all pages are drawn, while the file is written.
        dialog.show();
        String from_date = mFromDate.getText().toString().trim().replace("/", "-");
        String to_date = mToDate.getText().toString().trim().replace("/", "-");
        ExportExcel exportExcel = new ExportExcel(getActivity());
        File filePath;
        // The document is closed after this try/catch, whether writing succeeded or an IOException
        // was caught.
        try {
            // Uses the same MM-dd-yyyy-to-MM-dd-yyyy name as the Excel export, with a file from
            // createPdfFile instead.
            filePath = exportExcel.createPdfFile(from_date + "-to-" + to_date, "history");
            FileOutputStream out = new FileOutputStream(filePath);
            // The finally closes the stream even if writeTo throws; the IOException then goes to
            // the catch below.
            try {
                myPdfDocument.writeTo(out);
            } finally {
                out.close();
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Report");
            alert.setMessage("Report Generated Successfully at " + filePath.getAbsolutePath());
            alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create();
            alert.show();
        } catch (IOException ex) {
            // A failure is logged, the dialog is dismissed and a toast shows the exception; no
            // file path is reported.
            Log.e("main", "error " + ex.toString());
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            Toast.makeText(getActivity(), "Something wrong: " + ex.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        myPdfDocument.close();
    }

}
