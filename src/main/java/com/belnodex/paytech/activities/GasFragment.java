/*
 * Gas bill payment screen. It inflates the shared utility layout into the frameLayout inherited
 * from MainActivity, hides the fields gas does not use, and fills the operator spinner from the
 * local DBHelper cache. Submitting checks the subscriber ID and the amount, then packs the entries
 * and the selected operator's id into a Bundle and shows UtilityRechargeDialogFragment. The due
 * date field opens a date picker whose listener writes the chosen day back into the field.
 * onComplete, this class's handler for the dialog's listener interface, shows the outcome and
 * clears the form when the status is not 0.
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

public class GasFragment extends MainActivity implements View.OnClickListener, UtilityRechargeDialogFragment.OnCompleteListener {

    private Spinner mSpinnerOperator;
    private EditText mEdSubscriberId;
    Context mContext;
    private EditText mEddueDate;
    private EditText mEdAmount;
    private TextView mTxtOperator;
    private TextView mTxtValidate;
    private TextView  mTxtAmount, mTxtConsumerNumber, mTxtCycle,mTxtBillingUnit;
    private Button mSubmitRequest;
    DBHelper dbHelper;
    private EditText mEditTextBillingUnit;
    private EditText mEditTextCycleNumber;
    private TextView mTxtBillDueDate;
    /**
     * Wraps operatorDataArrayList, so a spinner position is also an index into that list; the two
     * must stay the same list for the lookup in onClick to pick the right operator.
     */
    ArrayAdapter<OperatorList> adapterOperator;
    PrefUtils prefs ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(
                R.layout.utility_screen, frameLayout);
        bindViews();
    }

    /**
     * Taken when the activity is constructed and only ever read: it seeds the picker's initial
     * year, month and day and also its minimum date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Receives the picked year, month and day; its time of day stays at construction time, which
     * the MM/dd/yyyy label ignores.
     */
    Calendar myDueDate = Calendar.getInstance();

    /**
     * Shared by the cache load in bindViews and the operator-id lookup on submit.
     */
    List<OperatorList> operatorDataArrayList = new ArrayList<>();

    private void bindViews() {

        mContext = this;
        dbHelper = new DBHelper(mContext);

        mTxtOperator = findViewById(R.id.txtOperator);
        mSpinnerOperator = findViewById(R.id.spinnerOperator);
        mEdSubscriberId = findViewById(R.id.edSubscriberId);
        mTxtValidate = findViewById(R.id.txtValidate);
        mTxtCycle = findViewById(R.id.txtCycle);
        mEditTextCycleNumber = findViewById(R.id.editTextCycleNumber);
        mTxtBillingUnit=findViewById(R.id.txtBillingUnit);
        mEditTextBillingUnit=findViewById(R.id.editTextBillingUnit);
        mTxtBillDueDate=findViewById(R.id.txtBillDueDate);
        mEddueDate=findViewById(R.id.eddueDate);
        mTxtAmount=findViewById(R.id.txtAmount);
        mEdAmount=findViewById(R.id.edAmount);
        mTxtConsumerNumber = findViewById(R.id.txtConsumerNumber);
        mSubmitRequest = findViewById(R.id.submitRequest);

        mSubmitRequest.setOnClickListener(this);
        mEddueDate.setOnClickListener(this);
        // For gas only the subscriber ID, the due date and the amount stay on screen; the
        // validate, billing unit and cycle views are hidden, and the cycle input is hidden further
        // down.
        mTxtValidate.setVisibility(View.GONE);
        dbHelper = new DBHelper(mContext);
        mTxtBillingUnit.setVisibility(View.GONE);
        mTxtBillDueDate.setVisibility(View.VISIBLE);
        mTxtCycle.setVisibility(View.GONE);
        mEditTextBillingUnit.setVisibility(View.GONE);
        // Cached operators are used only when the count is exactly 1. A count of zero or more than
        // one goes to getGasOperator instead.
        int noOfrow = dbHelper.countNumberOfRecord("operator");
        if (noOfrow == 1){
            operatorDataArrayList.clear();
            // The field is replaced by the DB result, and that same object is handed to the
            // adapter, keeping spinner positions and list indexes aligned.
            operatorDataArrayList = dbHelper.fetchAllOperatorByType("Gas");
            setDataToSpinner(operatorDataArrayList);
        }else {
            getGasOperator();
        }

        mSubmitRequest = findViewById(R.id.submitRequest);
        mSubmitRequest.setText("Submit Request");
        mSubmitRequest.setOnClickListener(this);
        mEddueDate.setOnClickListener(this);
        mEditTextCycleNumber.setVisibility(View.GONE);
        mTxtConsumerNumber.setHint("Subscriber ID");
    }

    /**
     * Only creates and shows a progress dialog; operatorDataArrayList and the spinner are left as
     * they are here.
     */
    private void getGasOperator() {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
    }

    private void setDataToSpinner(List<OperatorList> operatorDataArrayList) {

        adapterOperator = new ArrayAdapter<OperatorList>(this, android.R.layout.simple_spinner_item, operatorDataArrayList);
        // The closed spinner uses the simple item layout and the drop-down uses single-choice
        // rows; both show each OperatorList through its toString, which is ArrayAdapter's default.
        adapterOperator.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerOperator.setAdapter(adapterOperator);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.eddueDate:
                // The picker always opens on myCalendar's day rather than on a previously picked
                // due date; its month argument is zero-based like Calendar.MONTH.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        myDatePickerDialog,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                dpd.setAccentColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Days before the activity's creation day cannot be picked.
                    dpd.setMinDate(myCalendar);
                }
                break;
            case R.id.submitRequest:

                // Checks run in order, subscriber ID first and then amount, and only the first
                // empty field gets an error; clearing the error on pass removes a marker left by
                // an earlier attempt.
                if (TextUtils.isEmpty(mEdSubscriberId.getText().toString().trim())) {
                    mEdSubscriberId.setError("Enter Subscriber Id");
                } else {
                    mEdSubscriberId.setError(null);
                    if (TextUtils.isEmpty(mEdAmount.getText().toString().trim())) {
                        mEdAmount.setError("Enter Amount");
                    } else {
                        mEdAmount.setError(null);
                        // getSelectedItemPosition returns -1 when the spinner has no items, so
                        // this guard keeps the list lookup from running with an invalid index.
                        if (mSpinnerOperator.getSelectedItemPosition() >= 0) {
                            // The subscriber ID goes in the "mobile" slot, the circle is fixed at
                            // "0", and params1 carries the due date text, which is not validated
                            // and may be empty; the remaining params are empty strings.
                            DoRecharge(mEdAmount.getText().toString().trim(), mEdSubscriberId.getText().toString().trim(), operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), "0", "Electricity",mEddueDate.getText().toString().trim(), "", "", "" ,"", "");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    private void DoRecharge(String amount, String mobile, String opcode, String circle, String Mode, String params1, String params2, String Param3, String Param4, String Param5, String Param6) {
        FragmentManager fm = getSupportFragmentManager();
        UtilityRechargeDialogFragment utilityRechargeDialogFragment = new UtilityRechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("mobile", mobile);
        bundle.putString("opcode", opcode);
        bundle.putString("circle", circle);
        bundle.putString("Mode", Mode);
        bundle.putString("params1", params1);
        bundle.putString("params2", params2);
        bundle.putString("Param3", Param3);
        bundle.putString("Param4", Param4);
        bundle.putString("Param5", Param5);
        bundle.putString("Param6", Param6);

        bundle.putString("Extra", "Utility");
        // The operator label is the selected item's toString, the same item whose getOpId filled
        // opcode.
        bundle.putString("operator", mSpinnerOperator.getSelectedItem().toString().trim());
        utilityRechargeDialogFragment.setArguments(bundle);
        // Arguments must be set before show, so the fragment can read them when it is created.
        utilityRechargeDialogFragment.show(fm, "operatorSelectionDialog");
    }


    DatePickerDialog.OnDateSetListener myDatePickerDialog = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // Calendar.MONTH is zero-based like monthOfYear, so the value is copied unchanged;
            // picking the third month passes 2, and updateLabel prints 03.
            myDueDate.set(Calendar.YEAR, year);
            myDueDate.set(Calendar.MONTH, monthOfYear);
            myDueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mEddueDate, myDueDate);

        }

    };
    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {

        String myFormat = "MM/dd/yyyy";
        // Locale.US keeps the digits ASCII, so the MM/dd/yyyy text does not change with the
        // device's language.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format( myNewCalendar.getTime()));

    }

    @Override
    public void onComplete(int status, String msg, String info) {
        // Status 0 only shows the message and keeps every entry, so the user can retry without
        // typing again.
        if (status == 0) {
            ApplicationConstant.DisplayMessageDialog(GasFragment.this, msg, info);
        }else {
            mEdAmount.setText("");
            mEdSubscriberId.setText("");
            mEddueDate.setText("");
            mEditTextBillingUnit.setText("");
            mEditTextCycleNumber.setText("");
            invalidateOptionsMenu();
            // Clearing the inputs and moving back to the first operator readies the form for a new
            // payment before the result dialog appears.
            mSpinnerOperator.setSelection(0);
            ApplicationConstant.DisplayMessageDialog(GasFragment.this, msg, info);
        }
   }
}
