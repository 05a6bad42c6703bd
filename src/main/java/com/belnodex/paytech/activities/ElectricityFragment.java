/*
 * Runs an electricity bill payment screen inside MainActivity's frame, using subscriber id,
 * billing unit, processing cycle and amount fields. Electricity operators are read from the local
 * database, and a default operator is inserted when none exist. On submit, the fields are checked
 * in a fixed order and the amount must parse as a positive int. The values are then packed into a
 * UtilityBill and posted to MSEDCBillPay. The raw JSON reply is parsed by hand, and its Status and
 * Message, or a fallback warning, are shown in a message dialog.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnodex.paytech.MainActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.pojo.UtilityBill;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends MainActivity rather than a plain activity, so its content is inflated into the inherited
 * frameLayout instead of being set with setContentView.
 */
public class ElectricityFragment extends MainActivity implements View.OnClickListener {

    private TextView mTxtOperator, mTxtValidate, mTxtCycle, mTxtBillingUnit, mTxtBillDueDate, mTxtAmount;
    private EditText mEdSubscriberId, mEditTextCycleNumber, mEditTextBillingUnit, mEddueDate, mEdAmount;
    private Button mSubmitRequest;
    ArrayAdapter<OperatorList> adapterOperator;
    private Spinner mSpinnerOperator;
    String amount;
    DBHelper dbHelper;

    Calendar myCalendar = Calendar.getInstance();
    Calendar myDueDate = Calendar.getInstance();
    List<OperatorList> operatorDataArrayList = new ArrayList<>();
    Context mContext;
    PrefUtils prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.utility_screen, frameLayout);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        mTxtOperator = findViewById(R.id.txtOperator);
        mSpinnerOperator = findViewById(R.id.spinnerOperator);
        mEdSubscriberId = findViewById(R.id.edSubscriberId);
        mTxtValidate = findViewById(R.id.txtValidate);
        mTxtCycle = findViewById(R.id.txtCycle);
        mEditTextCycleNumber = findViewById(R.id.editTextCycleNumber);
        mTxtBillingUnit = findViewById(R.id.txtBillingUnit);
        mEditTextBillingUnit = findViewById(R.id.editTextBillingUnit);
        mTxtBillDueDate = findViewById(R.id.txtBillDueDate);
        mEddueDate = findViewById(R.id.eddueDate);
        mTxtAmount = findViewById(R.id.txtAmount);
        mEdAmount = findViewById(R.id.edAmount);
        mSubmitRequest = findViewById(R.id.submitRequest);
        mSubmitRequest.setOnClickListener(this);

        mTxtBillDueDate.setOnClickListener(this);
        mTxtValidate.setOnClickListener(this);
        // Every optional field is hidden first, and the block below re-shows the cycle and
        // billing-unit rows. The net result is that only the due-date row and the validate link
        // stay hidden.
        SetVisibilityGone(mEddueDate);
        SetVisibilityGone(mEditTextCycleNumber);
        SetVisibilityGone(mEditTextBillingUnit);
        mTxtBillingUnit.setVisibility(View.GONE);
        mTxtBillDueDate.setVisibility(View.GONE);
        mTxtCycle.setVisibility(View.GONE);

        dbHelper = new DBHelper(mContext);
        // Operators load whatever the operator table count is. An
        // empty Electricity result seeds a default operator.
        if (dbHelper.countNumberOfRecord("operator") >= 0) {
            operatorDataArrayList.clear();
            // Replaces the list reference with the database result, so the clear above only
            // affects the previous list object.
            operatorDataArrayList = dbHelper.fetchAllOperatorByType("Electricity");
            if (operatorDataArrayList.size() > 0) {
                setDataToSpinner(operatorDataArrayList);
            } else {
                getElectricityOperator();
            }

        }

        SetVisibilityVisible(mEditTextCycleNumber);
        // Subscriber id, cycle number and billing unit all get numeric keyboards.
        mEdSubscriberId.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditTextCycleNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        mTxtCycle.setVisibility(View.VISIBLE);
        mTxtBillingUnit.setVisibility(View.VISIBLE);
        mEditTextBillingUnit.setVisibility(View.VISIBLE);
        mEditTextBillingUnit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTxtValidate.setVisibility(View.GONE);


    }

    // Seeds the default electricity operator when none is stored yet.
    private void getElectricityOperator() {
        // The fixed operator code, type and commission value inserted when the Electricity list is
        // empty. The list is then re-read so the spinner shows the stored row.
        String operatorcode = "MSEDC", operatortype = "Electricity", operatorcomissionType = "120";
        dbHelper.insertOperator(operatorcode, operatortype, operatorcomissionType);
        operatorDataArrayList.clear();
        operatorDataArrayList = dbHelper.fetchAllOperatorByType("Electricity");
        if (operatorDataArrayList.size() > 0) {
            setDataToSpinner(operatorDataArrayList);
        }
    }

    /**
     * Creates a fresh adapter over the given list and binds it to the operator spinner.
     */
    private void setDataToSpinner(List<OperatorList> operatorDataArrayList) {
        adapterOperator = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, operatorDataArrayList);
        adapterOperator.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerOperator.setAdapter(adapterOperator);
    }


    /**
     * Small helpers that change only the visibility of an EditText.
     */
    private void SetVisibilityGone(EditText mEd) {

        mEd.setVisibility(View.GONE);
    }

    private void SetVisibilityVisible(EditText mEd) {

        mEd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        // Only the submit button has a case; the fields are checked in the order subscriber id,
        // amount, billing unit, cycle number, amount again, and only the first failing field gets
        // an error.
        switch (v.getId()) {
            case R.id.submitRequest:
                if (TextUtils.isEmpty(mEdSubscriberId.getText().toString().trim())) {
                    mEdSubscriberId.setError("Enter Subscriber Id");
                } else {
                    mEdSubscriberId.setError(null);
                    if (TextUtils.isEmpty(mEdAmount.getText().toString().trim())) {
                        mEdAmount.setError("Enter Amount");
                    } else {
                        mEdAmount.setError(null);
                        if (TextUtils.isEmpty(mEditTextBillingUnit.getText().toString().trim())) {
                            mEditTextBillingUnit.setError("Enter Billing Unit");
                        } else {
                            mEditTextBillingUnit.setError(null);

                            if (TextUtils.isEmpty(mEditTextCycleNumber.getText().toString().trim())) {
                                mEditTextCycleNumber.setError("Enter Cycle Number");
                            } else {
                                mEditTextCycleNumber.setError(null);


                                if (TextUtils.isEmpty(mEdAmount.getText().toString().trim())) {
                                    mEdAmount.setError("Enter Amount");
                                } else {
                                    mEdAmount.setError(null);
                                    // The amount is kept untrimmed, so input such as " 150" passes
                                    // the trimmed empty check but then fails parseInt and is
                                    // rejected as "Enter Amount".
                                    amount = mEdAmount.getText().toString();
                                    // Anything that does not parse as an int stays 0 and is
                                    // rejected as "Enter Amount". That covers decimals like
                                    // "150.50" and values past 2147483647. A negative value such
                                    // as "-5" parses but is rejected as well.
                                    int amunt = 0;
                                    try {
                                        amunt = Integer.parseInt(amount);
                                    } catch (NumberFormatException e) {
                                    }
                                    if (amunt <= 0) {
                                        mEdAmount.setError("Enter Amount");
                                    } else {
                                        mEdAmount.setError(null);
                                        // The parsed int amount and the trimmed subscriber id,
                                        // billing unit and cycle number are what get sent.
                                        DoRecharge(amunt, mEdSubscriberId.getText().toString().trim(),
                                                mEditTextBillingUnit.getText().toString().trim(),
                                                mEditTextCycleNumber.getText().toString().trim());

                                    }
                                }
                            }
                        }

                    }

                }
                break;
        }

    }

    /**
     * Fills a UtilityBill with the stored credentials and form values, shows a progress dialog,
     * and posts it with MSEDCBillPay. Every reply or failure is reported through onComplete.
     */
    private void DoRecharge(int amunt, String consumerID, String billingUnit, String cycleNumber) {

        UtilityBill utilityBill = new UtilityBill();

        utilityBill.Username = PrefUtils.getFromPrefs(mContext, "userName", "");
        utilityBill.Password = PrefUtils.getFromPrefs(mContext, "password", "");
        utilityBill.CONSUMERNUMBER = consumerID;
        utilityBill.AMOUNT = amunt;
        utilityBill.BILLINGUNIT = billingUnit;
        utilityBill.PROCESSINGCYCLE = cycleNumber;

        ApplicationConstant.hideKeypad(ElectricityFragment.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(this.mContext);
        pDialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The reply is taken as a raw ResponseBody and parsed as JSON here rather than mapped to a
        // model.
        retrofit2.Call<ResponseBody> call = service.MSEDCBillPay(utilityBill);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before anything else, so every later branch, including the exception
                // paths, runs with the progress dialog closed.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            // The body can be read only once; a read error falls through to the
                            // IOException handler below.
                            String jsonResponse = response.body().string();
                            if (jsonResponse != null) {
                                JSONObject jo = new JSONObject(jsonResponse);
                                String status;
                                String tranid = "";
                                // A reply without a Status key is treated as "Failure", which then
                                // reports its Message.
                                if (jo.has("Status")) {
                                    status = jo.getString("Status");
                                } else {
                                    status = "Failure";
                                }
                                // A TranID whose text is the literal "null" is treated as absent.
                                if (jo.has("TranID") && !jo.getString("TranID").equals("null")) {
                                    tranid = " Trans ID " + jo.getString("TranID");
                                }

                                // An empty status shows "ErrorWarning"; every other status shows
                                // "Message". If that key is absent, getString throws a
                                // JSONException and a warning dialog appears.
                                if (status.equals("Failure")) {
                                    onComplete(status, jo.getString("Message"));
                                } else if (status.equals("")) {
                                    onComplete("Warning", jo.getString("ErrorWarning"));
                                } else {
                                    onComplete(status, jo.getString("Message"));
                                }

                            }
                        } else {
                            // Retrofit leaves the body null for unsuccessful HTTP responses, so
                            // the HTTP reason text is shown as a warning.
                            onComplete("Warning", response.message());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onComplete("Warning", "Unable to read the server response. Please check the transaction status before retrying.");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onComplete("Warning", "Unable to read the server response. Please check the transaction status before retrying.");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A failed call gets the same check-before-retry advice, since the request may
                // still have reached the server.
                onComplete("Warning", "Unable to reach the server. Please check the transaction status before retrying.");
            }
        });

    }

    /**
     * Shows the status and message in a dialog and leaves the form fields as they were entered.
     */
    private void onComplete(String status, String message) {
        ApplicationConstant.DisplayMessageDialog(this, status, message);
    }
}
