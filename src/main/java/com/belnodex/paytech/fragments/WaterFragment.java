/*
 * Builds a water-utility payment screen inside the MainActivity frame: it loads the water
 * operators from the local DBHelper table into a spinner and shows extra input fields based on the
 * selected operator's id. On submit it checks the required fields and passes them, with the
 * amount, to a UtilityRechargeDialogFragment as a Bundle. That dialog reports back through
 * onComplete. A non-zero status clears the inputs, and a message dialog is shown either way. The
 * spinner adapter and operatorDataArrayList must be the same list so that spinner positions index
 * into it.
 */
package com.belnodex.paytech.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.MainActivity;
import com.belnodex.paytech.R;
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

public class WaterFragment extends MainActivity implements View.OnClickListener, UtilityRechargeDialogFragment.OnCompleteListener {

    /**
     * Captured once when the screen is created. It sets the date picker's starting date and its
     * minimum date, and picking a date never changes it.
     */
    Calendar myCalendar = Calendar.getInstance();

    PrefUtils prefs;
    DBHelper dbHelper;

    /**
     * Receives the date picked in the dialog and is what gets formatted into mEddueDate.
     */
    Calendar myDueDate = Calendar.getInstance();
    Context mContext;


    private TextView mTxtOperator;
    private Spinner mSpinnerOperator;
    private EditText mEdSubscriberId;
    private TextView mTxtValidate;
    private TextView mTxtCycle;
    private EditText mEditTextCycleNumber;
    private TextView mTxtBillingUnit;
    private EditText mEditTextBillingUnit;
    private TextView mTxtBillDueDate;
    private EditText mEddueDate;
    private TextView mTxtAmount;
    private EditText mEdAmount;
    private Button mSubmitRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the screen into the frameLayout inherited from MainActivity. This must run
        // before bindViews, or every findViewById there returns null.
        getLayoutInflater().inflate(R.layout.utility_screen, frameLayout);
        bindViews();

    }

    /**
     * Built in setDataToSpinner over operatorDataArrayList itself, so adapter positions and list
     * indexes match.
     */
    ArrayAdapter<OperatorList> adapterOperator;
    List<OperatorList> operatorDataArrayList = new ArrayList<>();

    private void bindViews() {
        mContext=this;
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
        mSubmitRequest = (Button) findViewById(R.id.submitRequest);
        mSubmitRequest.setText("Submit Request");
        mSubmitRequest.setOnClickListener(this);
        mEddueDate.setOnClickListener(this);
        mTxtValidate.setOnClickListener(this);

        // All three optional fields start hidden. setValidationData reveals the ones the selected
        // operator needs.
        SetVisibilityGone(mEddueDate);

        SetVisibilityGone(mEditTextCycleNumber);
        SetVisibilityGone(mEditTextBillingUnit);

        mEdSubscriberId.setHint("Consumer Number");

        // The local operator table is used only when the count is exactly 1. Any other count takes
        // the getElectricityOperator path.
        if(dbHelper.countNumberOfRecord("operator") == 1){

            operatorDataArrayList.clear();
            // Replaces the list object rather than filling it, so the clear above only empties the
            // previous list. The new list is handed straight to the adapter.
            operatorDataArrayList = dbHelper.fetchAllOperatorByType("Water");
            setDataToSpinner(operatorDataArrayList);

        } else {
            // This path only shows a progress dialog. The spinner gets no adapter and the list
            // stays empty, so onClick sees position -1 and stops.
            getElectricityOperator();
        }

        mSpinnerOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Guards get(position) when the list is empty.
                if (operatorDataArrayList.size() >0) {

                    setValidationData(operatorDataArrayList.get(position));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Shows fields by operator id. ER needs a numeric cycle number, EM needs numeric cycle and
     * billing-unit fields, and ET reuses the cycle field as a text "City" field. Fields are only
     * made visible here and are not hidden again, so a field shown for one operator stays on
     * screen after switching to another.
     */
    private void setValidationData(OperatorList operatorList) {

        if (operatorList.getOpId().equals("ER")) {
            SetVisibilityVisible(mEditTextCycleNumber);
            mEditTextCycleNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (operatorList.getOpId().equals("EM")) {
            SetVisibilityVisible(mEditTextCycleNumber);
            SetVisibilityVisible(mEditTextBillingUnit);
            mEditTextCycleNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditTextBillingUnit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (operatorList.getOpId().equals("ET")) {
            mEditTextCycleNumber.setHint("City");
            SetVisibilityVisible(mEditTextCycleNumber);
            mEditTextCycleNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        mTxtValidate.setVisibility(View.VISIBLE);
    }

    private void getElectricityOperator() {

        CustomProgressDialog customProgressDialog = CustomProgressDialog.ctor(mContext);
        customProgressDialog.show();


    }


    /**
     * ArrayAdapter labels each item with OperatorList.toString(). ValidateOperator later reads the
     * same text back from getSelectedItem().
     */
    private void setDataToSpinner(List<OperatorList> operatorDataArrayList) {
        adapterOperator = new ArrayAdapter<OperatorList>(this,
                android.R.layout.simple_spinner_item, operatorDataArrayList);
        adapterOperator
                .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerOperator.setAdapter(adapterOperator);

    }



    private void SetVisibilityGone(EditText mEd) {

        mEd.setVisibility(View.GONE);

    }

    /**
     * Formats as MM/dd/yyyy with US digits. For example, monthOfYear 2 and dayOfMonth 5 show as
     * "03/05/" followed by the four-digit year, because Calendar months count from 0.
     */
    private void updateLabel(EditText ed_date,Calendar myNewCalendar) {

        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        ed_date.setText(sdf.format(myNewCalendar.getTime()));

    }

    private void SetVisibilityVisible(EditText mEd) {

        mEd.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eddueDate:


                // Opens on the date held in myCalendar. The result arrives in myDatePickerDialog.
                DatePickerDialog select_due_date = DatePickerDialog.newInstance(myDatePickerDialog, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                select_due_date.show(getSupportFragmentManager(), "Datepickerdialog");
                select_due_date.setAccentColor(getResources().getColor(R.color.colorPrimary));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Blocks picking any day before myCalendar.
                    select_due_date.setMinDate(myCalendar);
                }

                break;
            case R.id.submitRequest:
            // Submit and validate share one path: check the inputs, then open the confirmation
            // dialog.
            case R.id.txtValidate:
                ApplicationConstant.hideKeypad(this);

                if (TextUtils.isEmpty(mEdSubscriberId.getText().toString().trim())) {

                    mEdSubscriberId.setError("Enter ConsumerID");

                } else {

                    mEdSubscriberId.setError(null);

                    // The position is -1 when the spinner has no items. Stopping here keeps get()
                    // below from failing.
                    if (mSpinnerOperator.getSelectedItemPosition() < 0) {
                        break;
                    }

                    // Each branch checks only the fields its operator shows. ER requires the
                    // cycle, EM requires the billing unit and then the cycle, and ET and other
                    // operators need only the consumer number.
                    if (operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId().equals("ER")) {

                        if (TextUtils.isEmpty(mEditTextCycleNumber.getText().toString().trim())) {
                            mEditTextCycleNumber.setError("Enter Cycle");
                        } else {
                            mEditTextCycleNumber.setError(null);
                            // The cycle value fills the billingUnit slot, so it travels as params1
                            // and params2 is empty.
                            ValidateOperator(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), mEdSubscriberId.getText().toString().trim(),
                                    mEditTextCycleNumber.getText().toString().trim(), "");
                        }

                    } else if (operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId().equals("EM")) {


                        if (TextUtils.isEmpty(mEditTextBillingUnit.getText().toString().trim())) {

                            mEditTextBillingUnit.setError("Enter Bil Unit");


                        } else {

                            mEditTextBillingUnit.setError(null);
                            if (TextUtils.isEmpty(mEditTextCycleNumber.getText().toString().trim())) {
                                mEditTextCycleNumber.setError("Enter Cycle");
                            } else {

                                mEditTextCycleNumber.setError(null);


                                // Billing unit goes to params1 and cycle to params2. For example,
                                // unit "12" and cycle "3" give params1 "12" and params2 "3".
                                ValidateOperator(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), mEdSubscriberId.getText().toString().trim(),
                                        mEditTextBillingUnit.getText().toString().trim(),
                                        mEditTextCycleNumber.getText().toString().trim());

                            }
                        }
                    } else if (operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId().equals("ET")) {
                        // For ET, the city text from the cycle field goes to params1.
                        ValidateOperator(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), mEdSubscriberId.getText().toString().trim(),
                                mEditTextCycleNumber.getText().toString().trim(), "");
                    } else {
                        ValidateOperator(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), mEdSubscriberId.getText().toString().trim(), "", "");
                    }
                }
                break;
        }

    }

    /**
     * Packs the request under the keys the dialog reads. The consumer number travels as "mobile",
     * circle is fixed at "0", Mode at "Water" and Extra at "Utility". The amount is read from
     * mEdAmount here, trimmed.
     */
    private void ValidateOperator(String opcode, String subScriberId, String billingUnit, String cycleNumber) {
        UtilityRechargeDialogFragment confirmDialog = new UtilityRechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", mEdAmount.getText().toString().trim());
        bundle.putString("mobile", subScriberId);
        bundle.putString("opcode", opcode);
        bundle.putString("circle", "0");
        bundle.putString("Mode", "Water");
        bundle.putString("params1", billingUnit);
        bundle.putString("params2", cycleNumber);
        bundle.putString("Extra", "Utility");
        // getSelectedItem is non-null here because onClick already ruled out position -1.
        bundle.putString("operator", mSpinnerOperator.getSelectedItem().toString().trim());
        confirmDialog.setArguments(bundle);
        confirmDialog.show(getSupportFragmentManager(), "operatorSelectionDialog");
    }

    @Override
    public void onComplete(int status, String msg, String info) {
        // On a non-zero status the inputs are cleared for a fresh entry. On status 0 they are kept
        // so the user can retry, and the message is shown in both cases.
        if (status != 0) {
            mEdAmount.setText("");
            mEdSubscriberId.setText("");
            mEditTextBillingUnit.setText("");
            mEditTextCycleNumber.setText("");
        }
        ApplicationConstant.DisplayMessageDialog(WaterFragment.this, msg, info);
    }



    DatePickerDialog.OnDateSetListener myDatePickerDialog = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Copies the picked day into myDueDate. monthOfYear uses the same 0-based numbering as
            // Calendar.MONTH, so no shift is needed.
            myDueDate.set(Calendar.YEAR, year);
            myDueDate.set(Calendar.MONTH, monthOfYear);
            myDueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mEddueDate,myDueDate);
        }

    };

}
