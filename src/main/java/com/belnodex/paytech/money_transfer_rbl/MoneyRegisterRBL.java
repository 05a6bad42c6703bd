/*
 * Collects a new RBL remitter's details and the OTP sent to their mobile, then submits a
 * registration request. The mobile number arrives in the "mobileNumber" intent extra from
 * MoneyLoginActivityRBL. The request uses the stored credentials, the "AgentCode" preference, and
 * the "sessionID" that activity saved after the OTP was sent. Date of birth is picked from a date
 * dialog capped at the date this screen opened, and is written as yyyy-MM-dd. On a "Success"
 * status the activity shows the server message and closes; otherwise it shows the status and
 * message in a dialog.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.pojo.verify.VerifyBeneficiary;
import com.belnodex.paytech.money_transfer_rbl.utils.RandomJenerator;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyRegisterRBL extends AppCompatActivity implements View.OnClickListener {

    private EditText mEditNumber, mEditFirstName, mEditLastName, mEditDOB, mEditPinCode, mEditOTP;
    private Button mBtnRegister;
    ServiceCallApiRBL serviceCallApiRBL;
    Context mContext;
    PrefUtils prefs;
    /**
     * Captured when the activity is created. It serves as both the picker's initial date and its
     * maximum date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Holds the chosen birth date. Because it is a separate instance, picking a date never moves
     * the picker's maximum.
     */
    Calendar myFromCalender = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_register);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        // This screen uses its own toolbar, and the toolbar's navigation arrow simply finishes the
        // activity.
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Register");
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MoneyRegisterRBL.this.finish();
                }
            });
        }
        mEditNumber = (EditText) findViewById(R.id.editNumber);
        mEditFirstName = (EditText) findViewById(R.id.editFirstName);
        mEditLastName = (EditText) findViewById(R.id.editLastName);
        mBtnRegister = (Button) findViewById(R.id.btnRegister);
        mEditDOB = (EditText) findViewById(R.id.editDOB);
        mEditPinCode = (EditText) findViewById(R.id.editPinCode);
        mBtnRegister.setOnClickListener(this);
        // Prefilled from the login screen, but still editable, and validated again on submit.
        mEditNumber.setText(getIntent().getStringExtra("mobileNumber"));
        mEditOTP = (EditText) findViewById(R.id.editOTP);
        // Tapping the date of birth field opens the date picker handled in onClick.
        mEditDOB.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                // Each check runs only after the previous one passes, so only the first failing
                // field shows an error. For example, a 5-character number with every field filled
                // passes the emptiness checks and then gets "Enter Mobile Number".
                if (TextUtils.isEmpty(mEditNumber.getText().toString().trim())) {
                    mEditNumber.setError("Enter Number");
                } else {
                    mEditNumber.setError(null);
                    if (TextUtils.isEmpty(mEditFirstName.getText().toString().trim())) {
                        mEditFirstName.setError("Enter First Name");
                    } else {
                        mEditFirstName.setError(null);
                        if (TextUtils.isEmpty(mEditLastName.getText().toString().trim())) {
                            mEditLastName.setError("Enter Last Name");
                        } else {
                            mEditLastName.setError(null);
                            if (TextUtils.isEmpty(mEditDOB.getText().toString().trim())) {
                                mEditDOB.setError("Enter DOB");
                            } else {
                                mEditDOB.setError(null);
                                if (TextUtils.isEmpty(mEditPinCode.getText().toString().trim())) {
                                    mEditPinCode.setError("Enter Pin Code");
                                } else {
                                    mEditPinCode.setError(null);
                                    // Length rules follow the emptiness checks: the number must be
                                    // exactly 10 characters and the pin code exactly 6. The OTP is
                                    // checked last.
                                    if (mEditNumber.getText().toString().trim().length() == 10) {
                                        mEditNumber.setError(null);
                                        if (mEditPinCode.getText().toString().trim().length() == 6) {
                                            mEditPinCode.setError(null);
                                            if (TextUtils.isEmpty(mEditOTP.getText().toString().trim())) {
                                                mEditOTP.setError("Enter OTP");
                                            } else {
                                                mEditOTP.setError(null);
                                                registerUser(mEditNumber.getText().toString().trim(),
                                                        mEditFirstName.getText().toString().trim(),
                                                        mEditLastName.getText().toString().trim(),
                                                        mEditDOB.getText().toString().trim(),
                                                        mEditPinCode.getText().toString().trim(),
                                                        mEditOTP.getText().toString().trim()
                                                );
                                            }

                                        } else {
                                            mEditPinCode.setError("Enter Pin Code");
                                        }
                                    } else {
                                        mEditNumber.setError("Enter Mobile Number");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.editDOB:
                // The picker always opens at the activity's creation date, not at the last chosen
                // date.
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog dobPickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        dobSetListener,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)

                );
                dobPickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                dobPickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {


                    // Setting the maximum to the creation date stops a future date from being
                    // chosen as a birth date.
                    dobPickerDialog.setMaxDate(myCalendar);
                }
                break;

        }

    }

    DatePickerDialog.OnDateSetListener dobSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            myFromCalender.set(Calendar.YEAR, year);
            // Calendar.MONTH is zero-based, the same as the month value this listener receives, so
            // it is passed through unchanged. For example, a value of 2 formats as "03".
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabel(mEditDOB, myFromCalender);
        }
    };

    private void updateLabel(EditText ed_date, Calendar myNewCalendar) {
        // Locale.US keeps the digits in ASCII whatever the device locale is, giving text such as
        // "1990-03-05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    /**
     * Sends the stored credentials, session ID, a random number, the form values and the agent
     * code to the RBL registration call. The dialog is dismissed in both callbacks.
     */
    private void registerUser(final String registerNumber, String firstName, String lastName, String dob, String pinCode, String OTP) {
        ApplicationConstant.hideKeypad(MoneyRegisterRBL.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.CustomerRegistration(prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", ""),
                prefs.getFromPrefs(mContext, "sessionID", ""),
                RandomJenerator.nextIntInRange(10000, 999999),
                registerNumber, firstName, lastName, dob, pinCode, OTP,
                prefs.getFromPrefs(mContext, "AgentCode", "")
        ).enqueue(new Callback<VerifyBeneficiary>() {
            @Override
            public void onResponse(Call<VerifyBeneficiary> call, Response<VerifyBeneficiary> response) {
                // These fields are cleared on any server response, before the status is checked,
                // so a rejected registration must be typed in again. The OTP field keeps its text.
                mEditNumber.setText("");
                mEditFirstName.setText("");
                mEditLastName.setText("");
                mEditDOB.setText("");
                mEditPinCode.setText("");

                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                if (response != null && response.body() != null) {
                    VerifyBeneficiary registerResponse = response.body();
                    if (registerResponse != null && registerResponse.getStatus() != null) {
                        // The status is compared ignoring case. When the status is null, nothing
                        // is shown and the screen stays open.
                        if (registerResponse.getStatus().equalsIgnoreCase("Success")) {
                            Toast.makeText(MoneyRegisterRBL.this, registerResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                            MoneyRegisterRBL.this.finish();
                        } else {
                            ApplicationConstant.DisplayMessageDialog(MoneyRegisterRBL.this, registerResponse.getStatus(), registerResponse.getResponseMessage());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyBeneficiary> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // On a network failure the fields keep their values, so the user can submit again
                // without retyping.
                Toast.makeText(MoneyRegisterRBL.this, "Registration failed. Please check your connection and try again.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
