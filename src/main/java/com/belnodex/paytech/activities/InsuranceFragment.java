/*
 * Shows a payment form for an insurance policy and hands the entered values to
 * UtilityRechargeDialogFragment. onCreate inflates the shared utility_screen layout and then
 * adapts it: it hides the billing unit and cycle fields, relabels the consumer number as a policy
 * number, and fills the operator spinner with "Insurance" operators read from DBHelper. The due
 * date is picked with a Material date picker that cannot go earlier than the activity's creation
 * day. Submit checks the policy number and amount, then builds the argument Bundle for the dialog.
 * The dialog reports back through onComplete, which clears the form when the status is non-zero.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.MainActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.fragments.UtilityRechargeDialogFragment;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class InsuranceFragment extends MainActivity implements View.OnClickListener, UtilityRechargeDialogFragment.OnCompleteListener {
    private Spinner mSpinnerOperator;
    private EditText mEdSubscriberId;
    private TextView mTxtOperator, mTxtValidate, mTxtBillingUnit, mTxtCycle, mTxtBillDueDate, mTxtAmount, mTxtConsumerNumber;
    private EditText mEditTextCycleNumber, mEditTextBillingUnit, mEddueDate, mEdAmount;
    private Button mSubmitRequest;
    DBHelper dbHelper;
    Context mContext;
    PrefUtils prefs;

    ArrayAdapter<OperatorList> adapterOperator;
    /**
     * Set once when the activity is created. It is the picker's starting date and also its minimum
     * date, so no due date before that day can be chosen.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Receives the date picked in the dialog. formatting it into mEddueDate is the only way the
     * choice reaches the form.
     */
    Calendar myDueDate = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // frameLayout is inherited from MainActivity, so this screen's views sit inside the parent
        // activity's frame. bindViews has to come after this, because the findViewById calls need
        // the inflated views.
        getLayoutInflater().inflate(R.layout.utility_screen, frameLayout);

        bindViews();
    }

    private void bindViews() {
        mContext = this;
        dbHelper = new DBHelper(mContext);

        mTxtOperator = (TextView) findViewById(R.id.txtOperator);
        mSpinnerOperator = (Spinner) findViewById(R.id.spinnerOperator);
        mEdSubscriberId = (EditText) findViewById(R.id.edSubscriberId);
        mTxtValidate = (TextView) findViewById(R.id.txtValidate);
        mTxtCycle = (TextView) findViewById(R.id.txtCycle);
        mEditTextCycleNumber = (EditText) findViewById(R.id.editTextCycleNumber);
        mTxtBillingUnit = (TextView) findViewById(R.id.txtBillingUnit);
        mEditTextBillingUnit = (EditText) findViewById(R.id.editTextBillingUnit);
        mTxtBillDueDate = (TextView) findViewById(R.id.txtBillDueDate);
        mEddueDate = (EditText) findViewById(R.id.eddueDate);
        mTxtAmount = (TextView) findViewById(R.id.txtAmount);
        mEdAmount = (EditText) findViewById(R.id.edAmount);
        mTxtConsumerNumber = (TextView) findViewById(R.id.txtConsumerNumber);
        mSubmitRequest = (Button) findViewById(R.id.submitRequest);

        mSubmitRequest.setOnClickListener(this);
        mEddueDate.setOnClickListener(this);

        mTxtValidate.setVisibility(View.GONE);
        dbHelper = new DBHelper(mContext);
        mTxtBillingUnit.setVisibility(View.GONE);
        mTxtBillDueDate.setVisibility(View.VISIBLE);
        mTxtCycle.setVisibility(View.GONE);
        mEditTextBillingUnit.setVisibility(View.GONE);

        // The spinner is filled from the local database only when countNumberOfRecord("operator")
        // returns exactly 1. Any other count goes to getInsuranceOperator, which at present only
        // shows a progress dialog and leaves the spinner without an adapter.
        if (dbHelper.countNumberOfRecord("operator") == 1) {
            operatorDataArrayList.clear();
            // The field is given the database result for type "Insurance". The same list object is
            // then given to the adapter, so spinner positions match list indexes in onClick.
            operatorDataArrayList = dbHelper.fetchAllOperatorByType("Insurance");
            setDataToSpinner(operatorDataArrayList);
        } else {
            getInsuranceOperator();
        }


        mSubmitRequest = (Button) findViewById(R.id.submitRequest);
        mSubmitRequest.setText("Submit Request");
        mSubmitRequest.setOnClickListener(this);
        mEddueDate.setOnClickListener(this);


        mEditTextCycleNumber.setVisibility(View.GONE);
        mTxtConsumerNumber.setHint("Policy Number");
    }

    private void getInsuranceOperator() {
        ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
    }

    /**
     * Shared by setDataToSpinner and the submit branch of onClick. Submit reads the operator id by
     * indexing this list with the spinner's selected position.
     */
    List<OperatorList> operatorDataArrayList = new ArrayList<>();

    /**
     * The parameter shadows the field of the same name. The adapter shows the list it is given and
     * uses each OperatorList's toString as the row text.
     */
    private void setDataToSpinner(List<OperatorList> operatorDataArrayList) {
        adapterOperator = new ArrayAdapter<OperatorList>(this, android.R.layout.simple_spinner_item, operatorDataArrayList);
        adapterOperator.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerOperator.setAdapter(adapterOperator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eddueDate:
                // The picker always opens on myCalendar's date (the creation day), even if a due
                // date was picked earlier.
                final DatePickerDialog myDatePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        myDueDate.set(Calendar.YEAR, year);
                        // The picker's month is zero-based, like Calendar.MONTH, so it is stored
                        // as it comes, with no offset.
                        myDueDate.set(Calendar.MONTH, monthOfYear);
                        myDueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        updateLabel(mEddueDate, myDueDate);
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                myDatePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                myDatePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));


                // The lower bound on the picker is set only when this SDK check passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    myDatePickerDialog.setMinDate(myCalendar);
                }
                break;
            case R.id.submitRequest:
                // The checks are nested, so only the first failing field (policy number, then
                // amount) shows an error. Each passing field has its old error cleared.
                if (TextUtils.isEmpty(mEdSubscriberId.getText().toString().trim()))
                    mEdSubscriberId.setError("Enter Policy Number");
                else {
                    mEdSubscriberId.setError(null);
                    if (TextUtils.isEmpty(mEdAmount.getText().toString().trim()))
                        mEdAmount.setError("Enter Amount");
                    else {
                        mEdAmount.setError(null);
                        // If the spinner has no selection, submit does nothing and shows no
                        // message. Otherwise the trimmed amount and policy number, the selected
                        // operator's id, circle "0", mode "Electricity" and the due date text as
                        // params1 are passed on, and params2 to params6 are empty.
                        if (mSpinnerOperator.getSelectedItemPosition() != Spinner.INVALID_POSITION)
                            DoRecharge(mEdAmount.getText().toString().trim(), mEdSubscriberId.getText().toString().trim(), operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), "0", "Electricity", mEddueDate.getText().toString().trim(), "", "", "", "", "");
                    }
                }
                break;


        }

    }

    /**
     * Copies the values into a Bundle under fixed keys and shows the dialog. The receiver must
     * read these exact keys, including the mixed case: "params1" and "params2" are lowercase,
     * while "Param3" to "Param6" are capitalised. "Extra" is always "Utility".
     */
    private void DoRecharge(String amount, String subscriberId, String opId, String circleCode,
                            String mode, String params1, String params2, String params3, String params4,
                            String params5, String params6) {
        FragmentManager fm = getSupportFragmentManager();
        UtilityRechargeDialogFragment utilityRechargeDialogFragment = new UtilityRechargeDialogFragment();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("mobile", subscriberId);
        args.putString("opcode", opId);
        args.putString("circle", circleCode);
        args.putString("Mode", mode);
        args.putString("params1", params1);
        args.putString("params2", params2);
        args.putString("Param3", params3);
        args.putString("Param4", params4);
        args.putString("Param5", params5);
        args.putString("Param6", params6);
        args.putString("Extra", "Utility");
        // The operator's display name is the same toString text the adapter shows for the selected
        // row.
        args.putString("operator", mSpinnerOperator.getSelectedItem().toString().trim());
        utilityRechargeDialogFragment.setArguments(args);
        utilityRechargeDialogFragment.show(fm, "operatorSelectionDialog");
    }

    /**
     * MM is zero-padded and counts from 01. So a picked month index of 0 and day 5 becomes
     * "01/05/" followed by the four-digit year. Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * Called by UtilityRechargeDialogFragment. A responseStatus of 0 leaves every input as typed
     * so the user can retry. Any other value clears the inputs and resets the spinner to its first
     * entry. The dialog's status and message are shown in both cases.
     */
    @Override
    public void onComplete(int responseStatus, String status, String message) {
        if (responseStatus == 0)
            ApplicationConstant.DisplayMessageDialog(this, status, message);
        else {
            mEdAmount.setText("");
            mEdSubscriberId.setText("");
            mEddueDate.setText("");
            mEditTextBillingUnit.setText("");
            mEditTextCycleNumber.setText("");
            // Asks the framework to rebuild the options menu, so any menu state drawn by
            // MainActivity is refreshed after a completed payment.
            invalidateOptionsMenu();
            mSpinnerOperator.setSelection(0);
            ApplicationConstant.DisplayMessageDialog(this, status, message);
        }

    }

}
