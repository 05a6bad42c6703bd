/*
 * Runs one bill payment for a single biller chosen on an earlier screen, in three network round
 * trips that always happen in the same order. On creation it asks the service for the biller's
 * input parameters and builds up to five labelled input slots from them. When the pay button
 * passes validation, it fetches the bill with the customer's entries and shows the result in a
 * dialog with an amount picker. Confirming that dialog sends the payment with the slot values and
 * the fetch results kept in the activity's fields. Activity fields carry data between the stages:
 * slot limits, the request id and the XML-like fragments built from the fetch reply.
 */
package com.belnodex.paytech.bbps.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.bbps.pojo.BBPSBillDetailsResponse;
import com.belnodex.paytech.bbps.pojo.BBPSBillerParamResponse;
import com.belnodex.paytech.bbps.pojo.BillFetchResponse;
import com.belnodex.paytech.bbps.pojo.BillPayResponse;
import com.belnodex.paytech.bbps.pojo.BillerParamData;
import com.belnodex.paytech.bbps.pojo.BillerResponse;
import com.belnodex.paytech.bbps.pojo.InfoData;
import com.belnodex.paytech.bbps.pojo.InputData;
import com.belnodex.paytech.bbps.pojo.OptionData;
import com.belnodex.paytech.bbps.service.BBPSApiInterface;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call is made with Retrofit's enqueue, and Retrofit delivers these callbacks on the
 * Android main thread, so the callbacks can change views and fields directly without extra
 * synchronisation.
 */
public class BbpsBillFetchActivity extends AppCompatActivity {

    /**
     * View references are filled by bindViews, which onCreate calls right after setContentView; no
     * method may read them before that.
     */
    private ImageView mImage_category;
    private TextView mText_category;
    /**
     * Each of the five input slots is a frame, an EditText for the value and a TextView label. A
     * slot counts as used only when its label is non-empty, and the request builders check the
     * label to decide this.
     */
    private FrameLayout mFrame_first;
    private EditText mEdit_first;
    private TextView mText_first;
    private FrameLayout mFrame_second;
    private EditText mEdit_second;
    private TextView mText_second;
    private FrameLayout mFrame_third;
    private EditText mEdit_third;
    private TextView mText_third;
    private FrameLayout mFrame_forth;
    private EditText mEdit_forth;
    private TextView mText_forth;
    private FrameLayout mFrame_fifth;
    private EditText mEdit_fifth;
    private TextView mText_fifth;
    private FrameLayout mFrame_sixth;
    private EditText mEdit_tpin;
    private TextView mText_tpin;
    private EditText edit_mobile;
    private Button mBtn_bill_Payment;

    /**
     * These are overwritten in onCreate from the launching intent's extras; billerId is sent with
     * every request.
     */
    String billerId = "", billerName = "", categoryName = "";
    /**
     * Decides in displayBill whether the amount field can be edited and which payment mode is
     * sent; any value other than "NOT_SUPPORTED" locks the amount and selects "Pay".
     */
    String billFetchRequire = "NOT_SUPPORTED";
    /**
     * One flag per slot, set to true when the biller marks that parameter as not optional;
     * validate checks a slot only if its flag is set and its frame is visible.
     */
    private boolean first_parameter = false, second_parameter = false, third_parameter = false;
    private boolean forth_parameter = false, fifth_parameter = false, validate_allo = false;
    private boolean partial_allo = false;
    String paramName = "";
    /**
     * Length bounds per slot, copied from the biller parameter data and checked in validate as an
     * inclusive range.
     */
    private int min_first, max_first, min_second, max_second, min_third, max_third;
    private int min_forth, max_forth, min_fifth, max_fifth;
    /**
     * Built from the bill fetch reply and sent again with the payment. getBillAmount clears them
     * before every fetch, and the proceed handler rebuilds BillerResponse each time it runs.
     */
    private String TransactionId = "", InputParam = "", BillerResponse = "", AdditionalInfo = "";
    private String RequestId = "", BillPaymentsMode = "", ourCode = "";
    /**
     * Spinner entries in the form "name:amount", where the first entry is the bill amount and the
     * rest are the biller's amount options. displayBill's spinner shows this same list object.
     */
    List<String> listamt = new ArrayList<>();
    /**
     * Holds the amount option whose value equals the confirmed price, or "" if none matches; it is
     * rebuilt on every proceed click.
     */
    private String amountTags ="";
    /**
     * Raw bill amount as the fetch returned it, before toRupees moves the decimal point; it is
     * sent unchanged as FetchBillAmount.
     */
    private String billFetchAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bindViews, because findViewById only finds views after
        // the layout has been inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_bill_fetch);
        setTitle("BBPS Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();

        // The launching intent must carry extras, since getExtras() returns null without them and
        // this chain would throw. Keys that are missing give null strings.
        billerId = getIntent().getExtras().getString("billerId");
        billerName = getIntent().getExtras().getString("billerName");
        categoryName = getIntent().getExtras().getString("categoryName");
        ourCode = getIntent().getExtras().getString("ourCode");
        billFetchRequire = getIntent().getExtras().getString("billerFetchRequiremet");

        mText_category.setText(billerName);
        // All slots start hidden and are shown one by one as getBillerDetails assigns parameters.
        // Until that reply arrives, validate checks only the mobile number because it skips hidden
        // frames.
        mFrame_first.setVisibility(View.GONE);
        mFrame_second.setVisibility(View.GONE);
        mFrame_third.setVisibility(View.GONE);
        mFrame_forth.setVisibility(View.GONE);
        mFrame_fifth.setVisibility(View.GONE);

        // The call is asynchronous, so onCreate returns and the button is wired before the
        // parameter list has loaded.
        getBillerDetails();

        mBtn_bill_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fetch is sent only when the mobile number and every visible mandatory slot
                // pass their checks.
                if (validate()) {
                    getBillAmount();
                }
            }
        });
    }

    /**
     * Sends the customer's entries to the bill-details endpoint. On success it fills listamt,
     * RequestId, billFetchAmount, billFetchRes, InputParam and AdditionalInfo, and then opens
     * displayBill. The payment step needs all of this state, so doBBPSRecharge can only be reached
     * after a successful fetch.
     */
    private void getBillAmount() {
        // The list and the three XML strings are appended to in the callback, so clearing them
        // here stops a second fetch from adding to the first one's entries.
        listamt.clear();
        InputParam = AdditionalInfo = BillerResponse = "";
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // The stored credentials are read from preferences, with "" as the default when none have
        // been saved.
        params.put("UserName", PrefUtils.getFromPrefs(this, "userName",""));
        params.put("Password", PrefUtils.getFromPrefs(this, "password",""));
        params.put("Customermobileno", edit_mobile.getText().toString().trim());
        params.put("Billercode", billerId);
        // A used slot is sent as value, "$", label; for example, typing 1234 under the label
        // "Consumer No" gives "1234$Consumer No". An unused slot, meaning one with an empty label,
        // is sent as "".
        if (!mText_first.getText().toString().trim().isEmpty()) {
            params.put("Consumernumber", mEdit_first.getText().toString().trim() + "$" + mText_first.getText().toString().trim());
        } else {
            params.put("Consumernumber", "");
        }

        if (!mText_second.getText().toString().trim().isEmpty()) {
            params.put("Param2", mEdit_second.getText().toString().trim() + "$"+mText_second.getText().toString().trim());
        } else {
            params.put("Param2", "");
        }

        if (!mText_third.getText().toString().trim().isEmpty()) {
            params.put("Param3", mEdit_third.getText().toString().trim() + "$"+mText_third.getText().toString().trim());
        } else {
            params.put("Param3", "");
        }

        if (!mText_forth.getText().toString().trim().isEmpty()) {
            params.put("Param4", mEdit_forth.getText().toString().trim() + "$"+mText_forth.getText().toString().trim());
        } else {
            params.put("Param4", "");
        }
        if (!mText_fifth.getText().toString().trim().isEmpty()) {
            params.put("Param5", mEdit_fifth.getText().toString().trim() +"$"+ mText_fifth.getText().toString().trim());
        } else {
            params.put("Param5", "");
        }

        ApiServiceGenerator.createService(BBPSApiInterface.class)
                .getBillDetails(params)
                .enqueue(new Callback<BBPSBillDetailsResponse>() {
                    @Override
                    public void onResponse(Call<BBPSBillDetailsResponse> call, Response<BBPSBillDetailsResponse> response) {
                        // The progress dialog is dismissed first, so it closes on every outcome:
                        // success, an error status or an empty body.
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        if (response.body() != null){
                            // "1" is the only status this code treats as success; any other value
                            // shows the server's remarks.
                            if (response.body().getResponseStatus().equals("1")){
                                if (response.body().getData() != null) {
                                    try {
                                        if (response.body().getData() != null) {
                                            // The bill data sits under data, then the bill fetch
                                            // response, then the biller response. Only a
                                            // NumberFormatException is caught below, so any other
                                            // exception from this chain is not handled here.
                                            BillerResponse billerResponse = response.body().getData().getBillFetchResponse().getBillerResponse();
                                            RequestId = billerResponse.getRequestId();
                                            // This entry always comes first, so the spinner's
                                            // default position shows the bill amount. For example,
                                            // a raw amount of "12345" is listed as "bill
                                            // amount:123.45".
                                            listamt.add("bill amount:"+toRupees(billerResponse.getBillAmount()));
                                            billFetchAmount = billerResponse.getBillAmount();
                                            if (billerResponse.getAmountOptions() != null){
                                                // Each amount option adds one "name:value" entry
                                                // after the bill amount, and each value goes through
                                                // the same toRupees conversion.
                                                for (int i=0; i < billerResponse.getAmountOptions().getOption().size();i++) {
                                                    listamt.add(billerResponse.getAmountOptions().getOption().get(i).getAmountName()+":"+toRupees(billerResponse.getAmountOptions().getOption().get(i).getAmountValue()));
                                                }
                                            }
                                            // Must be assigned before displayBill, because the
                                            // dialog's proceed handler later reads the amount
                                            // options from this object.
                                            billFetchRes = response.body().getData().getBillFetchResponse();
                                            displayBill(billerResponse.getCustomerName(), billerResponse.getBillDate(),
                                                    billerResponse.getDueDate(), billerResponse.getBillAmount(),
                                                    response.body().getRemarks(),billerResponse.getBillNumber(),
                                                    billerResponse.getBillPeriod());
                                            // Every returned input parameter is wrapped as
                                            // <input><paramName>…</paramName><paramValue>…</paramValue></input>,
                                            // and the pieces are joined with no separator. The
                                            // values are inserted as they are, without escaping.
                                            if (billFetchRes.getInputParams().getInput() != null){
                                                for (InputData inputData : billFetchRes.getInputParams().getInput()){
                                                    InputParam = InputParam + "<input><paramName>"+inputData.getParamName()+
                                                            "</paramName><paramValue>"+inputData.getParamValue()+
                                                            "</paramValue></input>";
                                                }
                                            }

                                            // Additional info entries are turned into <info>
                                            // fragments in the same way and joined into
                                            // AdditionalInfo, which stays "" when the reply has
                                            // none.
                                            if (billFetchRes.getAdditionalInfo() != null){
                                                for (InfoData infoData : billFetchRes.getAdditionalInfo().getInfo()){
                                                    AdditionalInfo = AdditionalInfo + "<info><infoName>"+infoData.getInfoName()+
                                                            "</infoName><infoValue>"+infoData.getInfoValue()+
                                                            "</infoValue></info>";
                                                }
                                            }
                                        } else {
                                            Toast.makeText(BbpsBillFetchActivity.this, "an error occured", Toast.LENGTH_LONG).show();
                                        }
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                        Toast.makeText(BbpsBillFetchActivity.this, "an error occured", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(BbpsBillFetchActivity.this, "an error occured", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this,"Response",response.body().getRemarks());
                            }
                        } else {
                            // A null body means Retrofit did not read a successful response, so
                            // the raw error body text is shown instead.
                            try {
                                ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this,"Response",response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BBPSBillDetailsResponse> call, Throwable t) {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this,"Resposne",t.getMessage());
                    }
                });

    }

    /**
     * Shows the fetched bill in a custom dialog. The price field is filled from the spinner
     * choice, and the mode chosen here, together with the amount tag and BillerResponse built on
     * proceed, feeds doBBPSRecharge.
     */
    private void displayBill(final String consumername, final String billdate, final String duedate, final String price,
                             String remarks, final String billNumber, final String reference) {

        // The layout is inflated without a parent because the AlertDialog becomes its container
        // through setView.
        View view_alert = getLayoutInflater().inflate(R.layout.layout_bbps_bill, null);
        ImageView image_delete = (ImageView) view_alert.findViewById(R.id.image_delete);
        Button btn_proceed_pay = (Button) view_alert.findViewById(R.id.btn_proceed_pay);
        TextView txt_remarks = (TextView) view_alert.findViewById(R.id.txt_remarks);
        TextView text_consumer_name = (TextView) view_alert.findViewById(R.id.text_consumer_name);
        TextView text_billdate = (TextView) view_alert.findViewById(R.id.text_billdate);
        TextView text_duedate = (TextView) view_alert.findViewById(R.id.text_duedate);
        final EditText text_price = (EditText) view_alert.findViewById(R.id.text_price);
        Spinner mSpinnerAmount = view_alert.findViewById(R.id.spinner_Amount);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view_alert);
        // A transparent window background lets the inflated layout's own background show instead
        // of the dialog's default frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        text_consumer_name.setText(consumername);
        text_billdate.setText("Billdate: "+billdate);
        text_duedate.setText("Duedate: "+duedate);
        // The adapter wraps listamt, so its entries are exactly those that getBillAmount just
        // built.
        mSpinnerAmount.setAdapter(new ArrayAdapter<>(BbpsBillFetchActivity.this,android.R.layout.simple_spinner_dropdown_item, listamt));
        // When the spinner lays out, it selects position 0 and fires this listener, so the price
        // starts at the bill amount.
        mSpinnerAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               try {
                   // The price becomes the piece after the first colon; for example, "bill
                   // amount:123.45" gives "123.45". If the NumberFormatException catch is reached,
                   // the price falls back to the raw amount that was passed in.
                   text_price.setText(""+adapterView.getItemAtPosition(i).toString().split(":")[1]);
               }catch (NumberFormatException e){
                   e.printStackTrace();
                   text_price.setText(price);
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        txt_remarks.setText(remarks);
        text_price.setFocusableInTouchMode(false);

        // For billers that support fetching, the amount cannot be typed and the mode is "Pay". For
        // "NOT_SUPPORTED" the user can edit the amount and the mode is "Offline". This choice
        // overrides the non-focusable setting made just above it.
        if (!billFetchRequire.equals("NOT_SUPPORTED")) {
            text_price.setFocusableInTouchMode(false);
            BillPaymentsMode = "Pay";
        } else {
            text_price.setFocusableInTouchMode(true);
            BillPaymentsMode = "Offline";
        }

        // Closing the dialog leaves every fetched field in place, and a new fetch resets them.
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              alertDialog.dismiss();
            }
        });



        // Rebuilds BillerResponse and amountTags from the fetched amount options and then sends
        // the payment. Both strings are reset first, so pressing proceed again does not repeat any
        // fragments.
        btn_proceed_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillerResponse = "";
                amountTags = "";
                if(billFetchRes.getBillerResponse().getAmountOptions() != null){
                    for (OptionData data : billFetchRes.getBillerResponse().getAmountOptions().getOption()) {
                        // Every option is added to BillerResponse as an <option> fragment, whether
                        // or not it matches the price.
                        BillerResponse = BillerResponse + "<option><amountName>"+data.getAmountName()+
                                "</amountName><amountValue>"+data.getAmountValue()+
                                "</amountValue></option>";
                       try {
                           // The price is compared in the option's unit by moving the decimal
                           // point right by two. For example, "123.45" becomes 12345, which equals
                           // the option "12345". compareTo ignores scale, so "100" (10000) also
                           // matches "10000". If several options match, the last one sets
                           // amountTags.
                           if (new BigDecimal(text_price.getText().toString().trim()).movePointRight(2).compareTo(new BigDecimal(data.getAmountValue())) == 0){
                               amountTags = "<amountTag>"+data.getAmountName()+"</amountTag><value>"+data.getAmountValue()+"</value>";
                           }
                       } catch (NumberFormatException e){
                           e.printStackTrace();
                       }
                    }
                }
               // The price field's text is sent as shown, in the same unit toRupees produced and
               // not the raw fetch unit.
               doBBPSRecharge(consumername,billdate,text_price.getText().toString(),billNumber,duedate,reference);

            }
        });

    }

    /**
     * Assigned in getBillAmount's success path and read only by the proceed handler. It is null
     * until the first successful fetch.
     */
    BillFetchResponse billFetchRes;

    /**
     * Moves the decimal point left by two places and drops trailing zeros. For example, "12345"
     * gives "123.45", and "10000" gives 100.00, which becomes 1E+2 and then "100" through
     * toPlainString. Input that is null or not numeric throws NumberFormatException.
     */
    private static String toRupees(String paise) {
        return new BigDecimal(String.valueOf(paise)).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * Stops at the first failing field, sets its error and focuses it, so only one error shows at
     * a time.
     */
    private boolean validate() {
        // A trimmed mobile number must have at least 10 characters; digits and an upper limit are
        // not checked here.
        if (edit_mobile.getText().toString().isEmpty() || edit_mobile.getText().toString().trim().length() < 10) {
            edit_mobile.setError("Enter correct Mobile number");
            edit_mobile.requestFocus();
            return false;
        } else {
            // A slot is checked only if its frame is visible and the biller marked it mandatory.
            // Optional slots may be empty or any length.
            if (mFrame_first.getVisibility() == View.VISIBLE) {
                if (first_parameter) {
                    if (mEdit_first.getText().toString().isEmpty()) {
                        mEdit_first.setError("should not empty field");
                        mEdit_first.requestFocus();
                        return false;
                    } else if (mEdit_first.getText().toString().length() < min_first || mEdit_first.getText().toString().length() > max_first) {
                        mEdit_first.setError("Character lenght between " + min_first + " to " + max_first);
                        mEdit_first.requestFocus();
                        return false;
                    }
                }
            }
            if (mFrame_second.getVisibility() == View.VISIBLE) {
                if (second_parameter) {
                    if (mEdit_second.getText().toString().isEmpty()) {
                        mEdit_second.setError("should not empty field");
                        mEdit_second.requestFocus();
                        return false;
                    } else if (mEdit_second.getText().toString().length() < min_second || mEdit_second.getText().toString().length() > max_second) {
                        mEdit_second.setError("Character lenght between " + min_second + " to " + max_second);
                        mEdit_second.requestFocus();
                        return false;
                    }
                }
            }

            if (mFrame_third.getVisibility() == View.VISIBLE) {
                if (third_parameter) {
                    if (mEdit_third.getText().toString().isEmpty()) {
                        mEdit_third.setError("should not empty field");
                        mEdit_third.requestFocus();
                        return false;
                    } else if (mEdit_third.getText().toString().length() < min_third || mEdit_third.getText().toString().length() > max_third) {
                        mEdit_third.setError("Character lenght between " + min_third + " to " + max_third);
                        mEdit_third.requestFocus();
                        return false;
                    }
                }
            }

            if (mFrame_forth.getVisibility() == View.VISIBLE) {
                if (forth_parameter) {
                    if (mEdit_forth.getText().toString().isEmpty()) {
                        mEdit_forth.setError("should not empty field");
                        mEdit_forth.requestFocus();
                        return false;
                    } else if (mEdit_forth.getText().toString().length() < min_forth || mEdit_forth.getText().toString().length() > max_forth) {
                        mEdit_forth.setError("Character lenght between " + min_forth + " to " + max_forth);
                        mEdit_forth.requestFocus();
                        return false;
                    }
                }
            }

            if (mFrame_fifth.getVisibility() == View.VISIBLE) {
                if (fifth_parameter) {
                    if (mEdit_fifth.getText().toString().isEmpty()) {
                        mEdit_fifth.setError("should not empty field");
                        mEdit_fifth.requestFocus();
                        return false;
                    } else if (mEdit_fifth.getText().toString().length() < min_fifth || mEdit_fifth.getText().toString().length() > max_fifth) {
                        mEdit_fifth.setError("Character lenght between " + min_fifth + " to " + max_fifth);
                        mEdit_fifth.requestFocus();
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Loads the biller's parameter definitions and turns each one into a visible input slot with
     * its label, length limits, mandatory flag and keyboard type. validate and the two request
     * builders then read those slots.
     */
    private void getBillerDetails() {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        ApiServiceGenerator.createService(BBPSApiInterface.class)
                .getBillParam(billerId)
                .enqueue(new Callback<BBPSBillerParamResponse>() {
                    @Override
                    public void onResponse(Call<BBPSBillerParamResponse> call, Response<BBPSBillerParamResponse> response) {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // An empty body exits early after the error text is shown, so none of the
                        // status checks below run.
                        if (response.body() == null){
                            try {
                                ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this,"Response",response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        if (response.body().getResponseStatus().equals("1")){
                            if (response.body().getData() != null) {
                                if (response.body().getData() != null) {
                                    if (response.body().getData().size() > 0) {
                                        try {
                                            List<BillerParamData> paramDataList = response.body().getData();
                                            if (paramDataList.get(0).getParamName().contains("BU")){
                                                paramName = "BU";
                                            } else {
                                                paramName = "Consumer No";
                                            }
                                            // Each parameter fills the first still-empty input slot
                                            for (BillerParamData billerParamData : paramDataList){
                                                // A slot is taken when its label is still empty and
                                                // the parameter name is written into it, which is
                                                // how later parameters move on to the next slot.
                                                // Parameters beyond the fifth match no branch and
                                                // are dropped.
                                                if (mText_first.getText().toString().trim().isEmpty()) {
                                                    mFrame_first.setVisibility(View.VISIBLE);
                                                    mText_first.setText(billerParamData.getParamName());
                                                    min_first = billerParamData.getMinLength();
                                                    max_first = billerParamData.getMaxLength();
                                                    first_parameter = !billerParamData.getIsOptional();
                                                    // The length filter limits typing to the biller's
                                                    // maximum, and validate checks the minimum.
                                                    mEdit_first.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParamData.getMaxLength())});
                                                    // Only "TEXT" and "NUMERIC" change the keyboard,
                                                    // compared without regard to case; any other data
                                                    // type keeps the input type from the layout.
                                                    if (billerParamData.getDataType().equalsIgnoreCase("TEXT")) {
                                                        mEdit_first.setInputType(InputType.TYPE_CLASS_TEXT);
                                                        mEdit_first.setSelection(mEdit_first.getText().length());
                                                    } else if (billerParamData.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                        mEdit_first.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                        mEdit_first.setSelection(mEdit_first.getText().length());
                                                    }
                                                } else if (mText_second.getText().toString().trim().isEmpty()) {
                                                    mFrame_second.setVisibility(View.VISIBLE);
                                                    second_parameter = !billerParamData.getIsOptional();
                                                    min_second = billerParamData.getMinLength();
                                                    max_second = billerParamData.getMaxLength();
                                                    mText_second.setText(billerParamData.getParamName());
                                                    mEdit_second.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParamData.getMaxLength())});
                                                    if (billerParamData.getDataType().equalsIgnoreCase("TEXT")) {
                                                        mEdit_second.setInputType(InputType.TYPE_CLASS_TEXT);
                                                        mEdit_second.setSelection(mEdit_first.getText().length());
                                                    } else if (billerParamData.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                        mEdit_second.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                        mEdit_second.setSelection(mEdit_first.getText().length());
                                                    }
                                                } else if (mText_third.getText().toString().trim().isEmpty()) {
                                                    mFrame_third.setVisibility(View.VISIBLE);
                                                    third_parameter = !billerParamData.getIsOptional();
                                                    min_third = billerParamData.getMinLength();
                                                    max_third = billerParamData.getMaxLength();
                                                    mText_third.setText(billerParamData.getParamName());
                                                    mEdit_third.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParamData.getMaxLength())});
                                                    if (billerParamData.getDataType().equalsIgnoreCase("TEXT")) {
                                                        mEdit_third.setInputType(InputType.TYPE_CLASS_TEXT);
                                                        mEdit_third.setSelection(mEdit_first.getText().length());
                                                    } else if (billerParamData.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                        mEdit_third.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                        mEdit_third.setSelection(mEdit_first.getText().length());
                                                    }
                                                } else if (mText_forth.getText().toString().trim().isEmpty()) {
                                                    mFrame_forth.setVisibility(View.VISIBLE);
                                                    forth_parameter = !billerParamData.getIsOptional();
                                                    min_forth = billerParamData.getMinLength();
                                                    max_forth = billerParamData.getMaxLength();
                                                    mText_forth.setText(billerParamData.getParamName());
                                                    mEdit_forth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParamData.getMaxLength())});
                                                    if (billerParamData.getDataType().equalsIgnoreCase("TEXT")) {
                                                        mEdit_forth.setInputType(InputType.TYPE_CLASS_TEXT);
                                                        mEdit_forth.setSelection(mEdit_first.getText().length());
                                                    } else if (billerParamData.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                        mEdit_forth.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                        mEdit_forth.setSelection(mEdit_first.getText().length());
                                                    }
                                                } else if (mText_fifth.getText().toString().trim().isEmpty()) {
                                                    mFrame_fifth.setVisibility(View.VISIBLE);
                                                    mText_fifth.setText(billerParamData.getParamName());
                                                    min_fifth = billerParamData.getMinLength();
                                                    max_fifth = billerParamData.getMaxLength();
                                                    mEdit_fifth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(billerParamData.getMaxLength())});
                                                    fifth_parameter = !billerParamData.getIsOptional();
                                                    if (billerParamData.getDataType().equalsIgnoreCase("TEXT")) {
                                                        mEdit_fifth.setInputType(InputType.TYPE_CLASS_TEXT);
                                                        mEdit_fifth.setSelection(mEdit_first.getText().length());
                                                    } else if (billerParamData.getDataType().equalsIgnoreCase("NUMERIC")) {
                                                        mEdit_fifth.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                        mEdit_fifth.setSelection(mEdit_first.getText().length());
                                                    }
                                                }
                                            }
                                        }catch (ArrayIndexOutOfBoundsException e){
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A success status with an empty parameter list shows the
                                        // server's status and remarks, and no slots appear.
                                        ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this, response.body().getStatus(), response.body().getRemarks());
                                    }
                                } else {
                                    Toast.makeText(BbpsBillFetchActivity.this, "an error occured", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(BbpsBillFetchActivity.this, "an error occured", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this, response.body().getStatus(), response.body().getRemarks());
                        }
                    }

                    @Override
                    public void onFailure(Call<BBPSBillerParamResponse> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this,"Response",t.getMessage());
                    }
                });

    }


    /**
     * Looks up every view this activity uses in the inflated layout, and must run after
     * setContentView.
     */
    private void bindViews() {
        mImage_category = (ImageView) findViewById(R.id.image_category);
        mText_category = (TextView) findViewById(R.id.text_category);
        mFrame_first = (FrameLayout) findViewById(R.id.frame_first);
        mEdit_first = (EditText) findViewById(R.id.edit_first);
        mText_first = (TextView) findViewById(R.id.text_first);
        mFrame_second = (FrameLayout) findViewById(R.id.frame_second);
        mEdit_second = (EditText) findViewById(R.id.edit_second);
        mText_second = (TextView) findViewById(R.id.text_second);
        mFrame_third = (FrameLayout) findViewById(R.id.frame_third);
        mEdit_third = (EditText) findViewById(R.id.edit_third);
        mText_third = (TextView) findViewById(R.id.text_third);
        mFrame_forth = (FrameLayout) findViewById(R.id.frame_forth);
        mEdit_forth = (EditText) findViewById(R.id.edit_forth);
        mText_forth = (TextView) findViewById(R.id.text_forth);
        mFrame_fifth = (FrameLayout) findViewById(R.id.frame_fifth);
        mEdit_fifth = (EditText) findViewById(R.id.edit_fifth);
        mText_fifth = (TextView) findViewById(R.id.text_fifth);
        mFrame_sixth = (FrameLayout) findViewById(R.id.frame_sixth);
        mEdit_tpin = (EditText) findViewById(R.id.edit_tpin);
        mText_tpin = (TextView) findViewById(R.id.text_tpin);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        mBtn_bill_Payment = (Button) findViewById(R.id.btn_bill_Payment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sends the payment using the values passed from the bill dialog and the state saved by the
     * last fetch. If the server reports success, a dialog is shown whose button closes the
     * activity.
     */
    private void doBBPSRecharge(final String consumer_name, final String billdate, final String price, String billNumber, String dueDate,
                                String reference) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserName", PrefUtils.getFromPrefs(this, "userName",""));
        params.put("Password", PrefUtils.getFromPrefs(this, "password",""));
        params.put("Billercode", billerId);
        params.put("BillerId", billerId);
        // ourCode comes from the launching intent and is sent as given.
        params.put("Ourcode", ourCode);
        params.put("BillAmount", price);
        params.put("Customermobileno", edit_mobile.getText().toString().trim());
        params.put("customerName", consumer_name);
        params.put("BillDate", billdate);
        params.put("DueDate", dueDate);
        params.put("BillNumber", billNumber);
        params.put("BillPeriod", reference);
        // The later put for "Transactionid" replaces this entry in the HashMap, so the request
        // carries RequestId under that key.
        params.put("Transactionid", "");
        params.put("InputParam", InputParam);
        params.put("BillerResponse", BillerResponse);
        params.put("AdditionalInfo", AdditionalInfo);
        params.put("RequestId", RequestId);
        params.put("Transactionid", RequestId);
        // BillPaymentsMode was set in displayBill; until that dialog has been shown it is still
        // "".
        params.put("BillpaymentsMode", BillPaymentsMode);
        params.put("FetchBillAmount",billFetchAmount);
        params.put("AmountTag", amountTags);
        // Slot values are read again from the fields at this moment, so edits made after the fetch
        // are included in the payment. They use the same value, "$", label format as the fetch.
        if (!mText_first.getText().toString().trim().isEmpty()) {
            params.put("Consumernumber", mEdit_first.getText().toString().trim() + "$" + mText_first.getText().toString().trim());
        } else {
            params.put("Consumernumber", "");
        }

        if (!mText_second.getText().toString().trim().isEmpty()) {
            params.put("Param2", mEdit_second.getText().toString().trim()+"$"+mText_second.getText().toString().trim());
        } else {
            params.put("Param2", "");
        }

        if (!mText_third.getText().toString().trim().isEmpty()) {
            params.put("Param3", mEdit_third.getText().toString().trim()+ "$"+mText_third.getText().toString().trim());
        } else {
            params.put("Param3", "");
        }

        if (!mText_forth.getText().toString().trim().isEmpty()) {
            params.put("Param4", mEdit_forth.getText().toString().trim()+ "$"+mText_forth.getText().toString().trim());
        } else {
            params.put("Param4", "");
        }
        if (!mText_fifth.getText().toString().trim().isEmpty()) {
            params.put("Param5", mEdit_fifth.getText().toString().trim() +"$"+ mText_fifth.getText().toString().trim());
        } else {
            params.put("Param5", "");
        }

        ApiServiceGenerator.createService(BBPSApiInterface.class)
                .getBillPay(params)
                .enqueue(new Callback<BillPayResponse>() {
                    @Override
                    public void onResponse(Call<BillPayResponse> call, Response<BillPayResponse> response) {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        if (response.body() != null){
                            response.body().getData();
                            // The payment reply is judged by a "Success" status string, not the
                            // "1" code the other two calls check.
                            if (response.body().getStatus().equals("Success")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(BbpsBillFetchActivity.this);
                                builder.setMessage(response.body().getRemarks());
                                builder.setCancelable(true);
                                builder.setTitle("Response");
                                builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Pressing the button closes the dialog and finishes the
                                        // activity, which returns the user to the previous screen.
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();


                            } else {
                                // Any other status shows the remarks and keeps the activity open,
                                // so the user can try again.
                                ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this, "Response",response.body().getRemarks());

                            }

                        } else {
                            // Without a body, the error text from the server is shown, and a
                            // failure to read it is only logged.
                            try {
                                ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this, "Response",response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<BillPayResponse> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // Network or parsing failures show the exception message, and the activity
                        // stays open.
                        ApplicationConstant.DisplayMessageDialog(BbpsBillFetchActivity.this,"Response",t.getMessage());
                    }
                });
    }

}
