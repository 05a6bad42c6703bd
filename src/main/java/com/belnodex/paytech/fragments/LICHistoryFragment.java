/*
 * Shows a date-ranged list of LIC records fetched from a remote service. It lets the user narrow
 * the list by text and writes the loaded rows to a spreadsheet or a PDF file. When the view is
 * created, both date fields are set to today and a fetch runs at once. After that, a fetch runs
 * only when an end date is picked, and each successful fetch clears and refills the shared
 * licHistoryList and binds a new adapter to it. The text filter and both exports read
 * licHistoryList, so an export holds whatever the last fetch loaded, not the filtered subset on
 * screen.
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
import com.belnodex.paytech.adapter.LicHistoryReportAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.ExportExcel;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.LicHistory;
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
 * Acts as its own click listener for the two date fields. The PDF and spreadsheet buttons get
 * their own anonymous listeners in bindViews.
 */
public class LICHistoryFragment extends Fragment implements View.OnClickListener {


    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar mRegistrationProgressBar;

    /**
     * Set from getActivity() in bindViews and then used as the context for dialogs, preference
     * reads and toasts, including inside the network callbacks.
     */
    Context mContext;
    private TextView mEmpty_view;
    private EditText mFromDate, mToDate;
    private TextView mText_search;
    /**
     * Captured once when the fragment is created. Both pickers open on this date and use it as
     * their max date, and later picks never move it.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Hold the picked start and end dates. They only feed the labels, because each fetch reads the
     * date text back from the fields.
     */
    Calendar myFromCalender = Calendar.getInstance();
    Calendar myToCalender = Calendar.getInstance();
    PrefUtils prefs;
    ServiceCallApi service;
    /**
     * Rows of the latest fetch. The list is cleared and refilled in place rather than replaced,
     * and the adapter is built from this same list.
     */
    List<LicHistory> licHistoryList = new ArrayList<>();
    /**
     * Holder for the row being parsed. It is reassigned for each JSON object, so each list entry
     * is a separate instance.
     */
    private LicHistory licHistory;
    LicHistoryReportAdapter licHistoryReportAdapter;
    private Button btn_export;
    private Button Btn_pdf_download;
    private ImageView SearchImageview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain every view id bound in bindViews.
        View rootView = inflater.inflate(R.layout.transaction_history, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View v) {

        // mContext must be set before getLicHistory runs at the end of this method, because the
        // progress dialog and the preference reads use it.
        mContext = getActivity();
        mMy_recycler_view =  v.findViewById(R.id.my_recycler_view);
        mRegistrationProgressBar =  v.findViewById(R.id.registrationProgressBar);
        mEmpty_view =  v.findViewById(R.id.empty_view);
        mFromDate =  v.findViewById(R.id.fromDate);
        mToDate =  v.findViewById(R.id.toDate);
        mText_search =  v.findViewById(R.id.text_search);
        btn_export =  v.findViewById(R.id.btn_export);
        Btn_pdf_download =  v.findViewById(R.id.Btn_pdf_download);
        SearchImageview = v.findViewById(R.id.SearchImageview);
        mLayoutManager = new LinearLayoutManager(getActivity());

        // The inline bar stays hidden, and fetches show a progress dialog instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);

        mFromDate.setOnClickListener(this);
        mToDate.setOnClickListener(this);

        mFromDate.setVisibility(View.VISIBLE);
        mToDate.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        // Both fields start on today's date in month/day/year form, so the first fetch covers a
        // single day.
        updateLabel(mFromDate, calendar);
        updateLabel(mToDate, calendar);
        // Runs straight from view creation, before any picker has been used.
        getLicHistory(mFromDate.getText().toString().trim(),
                mToDate.getText().toString().trim());

        mText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke rebuilds the filtered list from the
                // full data.
                filter(s.toString());
            }
        });
        Btn_pdf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is drawn or written when the list is empty. The spreadsheet button below
                // has no such check and produces a header-only file in that case.
                if (!licHistoryList.isEmpty() ) {
                    createPdf( licHistoryList);
                }
            }
        });
        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown and the whole workbook is written on the click's thread. The
                // dialog is dismissed on the success path and again in finally, so every exit
                // closes it.
                final ProgressDialog nDialog;
                nDialog = CustomProgressDialog.ctor(getActivity());
                nDialog.show();
                WritableWorkbook workbook = null;
                try {

                    // Slashes are swapped for dashes because a slash separates path parts. A
                    // month/day/year field therefore gives a name of the form
                    // MM-dd-yyyy-to-MM-dd-yyyy.
                    String fromDate = mFromDate.getText().toString().trim().replace("/","-");
                    String toDate = mToDate.getText().toString().trim().replace("/","-");
                    ExportExcel exportExcel = new ExportExcel(getActivity());
                    // The returned file is the one the workbook is written to, and its absolute
                    // path is shown to the user on success.
                    File file = exportExcel.createExportFile(fromDate+"-to-"+toDate,"tickets");

                    WorkbookSettings wbSettings = new WorkbookSettings();

                    wbSettings.setLocale(new Locale("en", "EN"));
                    workbook = Workbook.createWorkbook(file, wbSettings);

                    // One sheet is used. Row 0 holds the twelve headers and data rows start at row
                    // 1.
                    WritableSheet sheet = workbook.createSheet("demo", 0);
                    // header row
                    sheet.addCell(new Label(0, 0, "ID"));
                    sheet.addCell(new Label(1, 0, "Full Name"));
                    sheet.addCell(new Label(2, 0, "Mobile No"));
                    sheet.addCell(new Label(3, 0, "Email ID"));
                    sheet.addCell(new Label(4, 0, "Policy No"));
                    sheet.addCell(new Label(5, 0, "Amount"));
                    sheet.addCell(new Label(6, 0, "Recharge ID"));
                    sheet.addCell(new Label(7, 0, "Due Date"));
                    sheet.addCell(new Label(8, 0, "Submitted Date"));
                    sheet.addCell(new Label(9, 0, "Remarks"));
                    sheet.addCell(new Label(10, 0, "Date"));
                    sheet.addCell(new Label(11, 0, "Status"));
                    if(!licHistoryList.isEmpty()) {
                        for (int j = 0; j < licHistoryList.size(); j++) {
                            LicHistory record = licHistoryList.get(j);

                            // Record j goes to row j + 1 because row 0 holds the headers, so the
                            // first record lands in row 1. Column indexes here must line up with
                            // the header labels above.
                            sheet.addCell(new Label(0, j + 1, record.getId()));
                            sheet.addCell(new Label(1, j + 1, record.getFullName()));
                            sheet.addCell(new Label(2, j + 1, record.getMobileNumber()));
                            sheet.addCell(new Label(3, j + 1, record.getEmailAddress()));
                            sheet.addCell(new Label(4, j + 1, record.getPolicyNumber()));
                            // Amount is written as a text label with the "Rs " prefix, so the
                            // sheet has no numeric cell for it.
                            sheet.addCell(new Label(5, j + 1, "Rs "+record.getAmount()));
                            sheet.addCell(new Label(6, j + 1, record.getRechargeID()));
                            sheet.addCell(new Label(7, j + 1, record.getDueDate()));
                            sheet.addCell(new Label(8, j + 1, record.getDateSubmitted()));
                            sheet.addCell(new Label(9, j + 1, record.getAdminRemarks()));
                            sheet.addCell(new Label(10, j + 1, record.getActionDate()));
                            sheet.addCell(new Label(11, j + 1, record.getStatus()));

                        }
                    }
                    // write() must come before close(). Setting the reference to null afterwards
                    // stops the finally block from closing the workbook a second time.
                    workbook.write();
                    workbook.close();
                    workbook = null;
                    // Dismissed before the result dialog appears. The isShowing check makes the
                    // repeat dismiss in finally do nothing.
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report");
                    builder.setMessage("Report Generated Successfully at "+file.getAbsolutePath());
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The exception message is shown to the user as a long toast.
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
                } catch (WriteException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_LONG).show();
                } finally {
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                    // Non-null only when an exception came after createWorkbook but before the
                    // normal close, so a partly written workbook still gets closed.
                    if (workbook != null) {
                        try {
                            workbook.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (WriteException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Matches case-insensitively on status, policy number, full name, mobile number and id. An
     * empty query keeps every row, since any string contains the empty string. licHistoryList
     * itself is never changed here, so the full data stays available for the next query and for
     * both exports.
     */
    private void filter(String text){
        //new array list that will hold the filtered data
        List<LicHistory> filterdNames = new ArrayList<>();

        //looping through existing elements
        if(!licHistoryList.isEmpty()){
            // A row is kept if any one of the five fields contains the query. For example, the
            // query "12" keeps a row whose mobile number contains 12 even if no other field does.
            for (LicHistory s : licHistoryList) {
                //if the existing elements contains the search input
                if (s.getStatus().toLowerCase().contains(text.toLowerCase())
                        || s.getPolicyNumber().toLowerCase().contains(text.toLowerCase())
                        || s.getFullName().toLowerCase().contains(text.toLowerCase())
                        || s.getMobileNumber().toLowerCase().contains(text.toLowerCase())
                        || s.getId().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
            // The adapter is created only when a fetch returns rows, so it may still be null here
            // when an earlier fetch stopped before binding it.
            if (licHistoryReportAdapter != null) {
                // Only the adapter receives the filtered rows, and the fragment keeps no copy of
                // them.
                licHistoryReportAdapter.filter(filterdNames);
            }
        }
    }

    /**
     * Requests the rows between the two dates as they appear in the fields, in month/day/year
     * form, sending the user name and password stored in preferences. The call is asynchronous.
     * Retrofit on Android delivers the callbacks on the main thread, where they update
     * licHistoryList and the recycler view.
     */
    private void getLicHistory(String fromDate, String toDate) {
        mRegistrationProgressBar.setVisibility(View.GONE);
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog nDialog;
        // A new dialog is created for each call, and each callback path dismisses it.
        nDialog = CustomProgressDialog.ctor(mContext);
        nDialog.show();
        // A new service instance is built for each fetch and stored in the field.
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ResponseBody> call = service.getLicHistory(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                fromDate,toDate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses. Those go to the
                // else branch, which only closes the dialog and keeps the old rows.
                if (response != null && response.body() != null) {
                    try {

                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        // string() reads the whole body. An IOException from it happens before
                        // clear(), so the earlier rows stay in the list.
                        String res = response.body().string();

                            if (res != null) {
                                // Cleared before parsing so rows from the previous range do not
                                // mix with the new ones.
                                licHistoryList.clear();
                                // The body must be a top-level JSON array of objects. Anything
                                // else throws JSONException and goes to the catch below.
                                JSONArray jsonArray = new JSONArray(res);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject rec = jsonArray.getJSONObject(i);
                                    licHistory = new LicHistory();

                                    // getString throws JSONException for any missing key. That
                                    // exception ends the loop, and rows added before it are
                                    // dropped in its catch.
                                    licHistory.setId(rec.getString("ID"));
                                    licHistory.setFullName(rec.getString("FullName"));
                                    licHistory.setMobileNumber(rec.getString("MobileNumber"));
                                    licHistory.setEmailAddress(rec.getString("EmailAddress"));
                                    licHistory.setPolicyNumber(rec.getString("PolicyNumber"));
                                    licHistory.setAmount(rec.getString("Amount"));
                                    licHistory.setStatus(rec.getString("Status"));
                                    licHistory.setDueDate(rec.getString("DueDate"));
                                    licHistory.setDateSubmitted(rec.getString("DateSubmitted"));
                                    licHistory.setActionDate(rec.getString("ActionDate"));
                                    licHistory.setAdminRemarks(rec.getString("AdminRemarks"));
                                    licHistory.setRechargeID(rec.getString("RechargeID"));


                                    // Rows keep the server's order, which is also the order used
                                    // by the exports.
                                    licHistoryList.add(licHistory);
                                }

                                // A new adapter is always bound so it matches the new rows. With
                                // zero rows the recycler view keeps its earlier visibility.
                                licHistoryReportAdapter = new LicHistoryReportAdapter(mContext, licHistoryList, getActivity());
                                // The adapter is rebuilt on each successful parse, replacing any
                                // filtered view from an earlier query.
                                mMy_recycler_view.setAdapter(licHistoryReportAdapter);
                                if (licHistoryList.size() > 0) {
                                    mMy_recycler_view.setVisibility(View.VISIBLE);
                                }
                            }

                    } catch (IOException e) {
                         e.printStackTrace();
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure the list is emptied and the recycler hidden, so no
                        // rows from either range are shown.
                        licHistoryList.clear();
                        mMy_recycler_view.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }else {

                    // Only the dialog is closed here, with no message to the user and no change to
                    // the list.
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                }
            }

            // Network failure closes the spinner and shows the error, and the list keeps whatever
            // it showed before.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // The dialog is closed before the error toast is shown.
                if (nDialog != null && nDialog.isShowing()) {
                    nDialog.dismiss();
                }
                Toast.makeText(mContext, "Something wrong: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Both date fields open the same kind of picker. Only the listener differs, and it decides
     * which field is set and whether a fetch follows.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fromDate:
                // The picker opens on myCalendar's date, not on the date currently shown in the
                // field.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        myDatePickerDialogStartDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                dpd.setAccentColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                // The max date blocks any pick later than the moment the fragment was created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dpd.setMaxDate(myCalendar);
                }
                break;
            case R.id.toDate:
                // Same picker setup as the start date, but bound to the end-date listener.
                dpd = DatePickerDialog.newInstance(
                        myDatePickerDialogEndDate,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );

                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                dpd.setAccentColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dpd.setMaxDate(myCalendar);
                }
                break;
        }

    }

    /**
     * Picking a start date clears the end field and hides the list, so no fetch runs until an end
     * date is picked.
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
     * Picking an end date is the only picker action that starts a fetch. It reads the start date
     * back from its field, so the range is whatever that field shows.
     */
    DatePickerDialog.OnDateSetListener myDatePickerDialogEndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myToCalender.set(Calendar.YEAR, year);
            myToCalender.set(Calendar.MONTH, monthOfYear);
            myToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mToDate, myToCalender);
            getLicHistory(mFromDate.getText().toString().trim(),
                    mToDate.getText().toString().trim());
        }
    };

    /**
     * Formats as month/day/year with two-digit month and day and a four-digit year. Locale.US
     * keeps the digits in Western form whatever the device locale. This text is what the fetch
     * sends and what the export file names are built from.
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * Draws each record as thirteen text lines spaced 13 units apart on 300 by 600 pages, then
     * writes the document to a file and shows its path. After page 1, every index divisible by 3
     * starts a new page. Indexes 3 to 5 therefore go on page 2 and indexes 6 to 8 on page 3.
     */
    private void createPdf(List<LicHistory> historyList ){
        PdfDocument document = new PdfDocument();
        int defaultSize = 300;
        int importantSize = 600;
        // Page numbers start at 1, and pageCount tracks the number of the page currently being
        // drawn.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(defaultSize, importantSize, 1).create();
        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);



        // First text line sits at 35 + 13 = 48 on page 1. Records 0 to 2 all land on page 1.
        int yAxiz = 35;
        int pageCount = 1;
        for (int i = 0; i < historyList.size (); i++) {
            // Indexes 0 and 1 always draw on page 1. Index 1 never starts a new page, even though
            // later indexes split every three.
            if(i == 0 || i==1) {
                LicHistory record =  historyList.get(i);
                // page.getCanvas() method gives us canvas for drawing on the page instead of on the entire document
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);


                // Each line advances 13 before it is drawn, so record 0 spans y = 48 to 204 and
                // record 1 spans 217 to 373.
                yAxiz += 13;
                canvas.drawText("Id:- "+record.getId(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Full Name:- "+record.getFullName(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Mobile:- "+record.getMobileNumber(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Email:- "+record.getEmailAddress(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Policy Number:- "+record.getPolicyNumber(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Amount:- "+ "Rs "+record.getAmount(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Due Date:- "+record.getDueDate(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Submitted Date:- "+record.getDateSubmitted(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Date:- "+record.getActionDate(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Response:- "+record.getAdminRemarks(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Recharge ID:- "+record.getRechargeID(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Status:- "+record.getStatus(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("------------------------------------------------", 35, yAxiz, paint);
            }else if (i % 3 == 0) {
                // finish the page
                pageCount += 1;
                // The current page must be finished before the next startPage, because PdfDocument
                // keeps only one page open at a time.
                document.finishPage(page);
                LicHistory record =  historyList.get(i);
                // Unlike page 1, the first line here is drawn at 35 before any increment, so this
                // record ends at 35 + 12 × 13 = 191.
                yAxiz = 35;
                pageInfo = new PdfDocument.PageInfo.Builder(defaultSize, importantSize, pageCount).create();
                page = document.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);






                canvas.drawText("Id:- "+record.getId(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Full Name:- "+record.getFullName(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Mobile:- "+record.getMobileNumber(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Email:- "+record.getEmailAddress(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Policy Number:- "+record.getPolicyNumber(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Amount:- "+ "Rs "+record.getAmount(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Due Date:- "+record.getDueDate(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Submitted Date:- "+record.getDateSubmitted(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Date:- "+record.getActionDate(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Response:- "+record.getAdminRemarks(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Recharge ID:- "+record.getRechargeID(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Status:- "+record.getStatus(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("------------------------------------------------", 35, yAxiz, paint);
            }else {
                LicHistory record =  historyList.get(i);
                // page.getCanvas() method gives us canvas for drawing on the page instead of on the entire document
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);


                // Continues below the previous record's last line. On page 1, index 2 spans 386 to
                // 542. On later pages the second and third records end at 360 and 529, which all
                // fit within the 600-unit height.
                yAxiz += 13;
                canvas.drawText("Id:- "+record.getId(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Full Name:- "+record.getFullName(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Mobile:- "+record.getMobileNumber(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Email:- "+record.getEmailAddress(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Policy Number:- "+record.getPolicyNumber(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Amount:- "+ "Rs "+record.getAmount(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Due Date:- "+record.getDueDate(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Submitted Date:- "+record.getDateSubmitted(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Date:- "+record.getActionDate(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Response:- "+record.getAdminRemarks(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Recharge ID:- "+record.getRechargeID(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("Status:- "+record.getStatus(), 35, yAxiz, paint);
                yAxiz += 13;
                canvas.drawText("------------------------------------------------", 35, yAxiz, paint);

            }
        }
        // finish the page
        document.finishPage(page);
        // The progress dialog appears only after all drawing is done, while the file is being
        // written.
        final ProgressDialog nDialog;
        nDialog = CustomProgressDialog.ctor(getActivity());
        nDialog.show();
        // Same file-name stem as the spreadsheet export, built from the date fields with slashes
        // swapped for dashes.
        String fromDate = mFromDate.getText().toString().trim().replace("/","-");
        String toDate = mToDate.getText().toString().trim().replace("/","-");
        ExportExcel exportExcel = new ExportExcel(getActivity());
        try {

            // write the document content
            File filePath = exportExcel.createPdfFile(fromDate+"-to-"+toDate,"tickets");
            // The inner finally closes the stream even if writeTo fails, and that failure still
            // reaches the outer catch.
            FileOutputStream outputStream = new FileOutputStream(filePath);
            try {
                document.writeTo(outputStream);
            } finally {
                outputStream.close();
            }
            // Dismissed before the result dialog appears, which shows the path of the written
            // file.
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Report");
            builder.setMessage("Report Generated Successfully at "+filePath.getAbsolutePath());
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create();
            builder.show();

        } catch (IOException e) {
            // A failure is logged, the dialog is closed and the error is shown as a toast. The
            // document is closed after the try on both success and failure, which releases its
            // pages.
            Log.e("main", "error " + e.toString());
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        document.close();
    }
}
