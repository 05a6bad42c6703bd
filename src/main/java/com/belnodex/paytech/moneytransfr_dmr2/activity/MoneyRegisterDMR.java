/*
 * Registers a new money-transfer customer. The form is prefilled with a mobile number from the
 * launching intent and collects a first name, a date of birth, an address and an OTP, and it can
 * ask the server to resend that OTP. A Register tap walks a nested chain of field checks before
 * registerUser posts the form. Only a reply whose message equals "Success" in any letter case
 * leads on to calldetails, which looks the customer up, stores their id, balance, name and number
 * in preferences, and opens MoneyDashboardDMR2. Each network call builds a fresh service and shows
 * its own progress dialog, which both callbacks dismiss.
 */
package com.belnodex.paytech.moneytransfr_dmr2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene.DeleteBeneResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust.DMR2ValidCsutomerResponse;
import com.belnodex.paytech.moneytransfr_dmr2.utilsdmr.ServiceCallApiDMR;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the single click listener for the Register button, the resend-OTP button
 * and the date-of-birth field, and onClick tells them apart by view id.
 */
public class MoneyRegisterDMR extends AppCompatActivity implements View.OnClickListener
{

    /**
     * mEditPinCode is set up in bindViews as a free-text address field, and mEditLastName is
     * hidden and never validated or sent.
     */
    private EditText mEditNumber, mEditFirstName, mEditLastName, mEditDOB, mEditPinCode, mEditOTP;
    private Button mBtnRegister, mbtnResendOTPRegister;
    Context mContext;
    ServiceCallApiDMR serviceCallApiDMR;
    LinearLayout mlayoutLastname;
    /**
     * Captured when the activity is constructed, so the date picker opens on that day and cannot
     * go past it.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Holds the picked birth date; only year, month and day are overwritten, and only those reach
     * the text field through updateLabel.
     */
    Calendar myFromCalender = Calendar.getInstance();
    PrefUtils prefs;

    /**
     * The month arrives zero-based, matching Calendar.MONTH, so it is copied without adjustment.
     */
    DatePickerDialog.OnDateSetListener dobSetListener = new DatePickerDialog.OnDateSetListener()
    {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
        {
            myFromCalender.set(Calendar.YEAR, year);
            myFromCalender.set(Calendar.MONTH, monthOfYear);
            myFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(mEditDOB, myFromCalender);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_register);
        bindViews();
    }

    private void bindViews()
    {
        // mContext must be set here first, because the progress dialogs, preference reads and
        // accent colour all use it later.
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Register");
        if (toolbar != null)
        {
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
            });
        }
        mEditNumber = findViewById(R.id.editNumber);
        mEditFirstName = findViewById(R.id.editFirstName);
        mEditLastName = findViewById(R.id.editLastName);
        mBtnRegister = findViewById(R.id.btnRegister);
        mEditDOB = findViewById(R.id.editDOB);
        mEditPinCode = findViewById(R.id.editPinCode);

        mBtnRegister.setOnClickListener(this);

        // If the MOBILENUMBER extra is absent the field stays empty, and the first Register check
        // then reports "Enter Number".
        mEditNumber.setText(getIntent().getStringExtra("MOBILENUMBER"));

        mEditOTP = findViewById(R.id.editOTP);
        mbtnResendOTPRegister = findViewById(R.id.btnResendOTPRegister);
        // The pin code view is reused for the address: the hint and plain-text input type turn it
        // into a free-text line.
        mEditPinCode.setHint("Address");
        mlayoutLastname = findViewById(R.id.layoutLastname);
        mlayoutLastname.setVisibility(View.GONE);
        mEditLastName.setVisibility(View.GONE);
        mEditPinCode.setInputType(InputType.TYPE_CLASS_TEXT);
        mbtnResendOTPRegister.setVisibility(View.VISIBLE);
        mbtnResendOTPRegister.setOnClickListener(this);

        // Tapping the DOB field opens a picker instead of relying on typed input, so the stored
        // text keeps the yyyy-MM-dd form.
        mEditDOB.setOnClickListener(this);

    }


    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {

            // Checks run in order: number, first name, DOB, address, then a 10-character number,
            // then OTP, and only the first failing field shows an error. For example, a number of
            // "98765" with every other field filled passes the emptiness check, fails the length
            // test and shows "Enter Mobile Number" without looking at the OTP.
            case R.id.btnRegister:
                if (TextUtils.isEmpty(mEditNumber.getText().toString().trim()))
                {
                    mEditNumber.setError("Enter Number");
                }
                else
                {
                    mEditNumber.setError(null);
                    if (TextUtils.isEmpty(mEditFirstName.getText().toString().trim()))
                    {
                        mEditFirstName.setError("Enter First Name");
                    }
                    else
                    {
                        mEditFirstName.setError(null);
                        if (TextUtils.isEmpty(mEditDOB.getText().toString().trim()))
                        {
                            mEditDOB.setError("Enter DOB");
                        }
                        else
                        {
                            mEditDOB.setError(null);
                            if (TextUtils.isEmpty(mEditPinCode.getText().toString().trim()))
                            {
                                mEditPinCode.setError("Enter Address");
                            }
                            else
                            {
                                mEditPinCode.setError(null);
                                // The test counts characters after trimming and does not check
                                // that they are digits.
                                if (mEditNumber.getText().toString().trim().length() == 10)
                                {
                                    mEditNumber.setError(null);
                                    if (TextUtils.isEmpty(mEditOTP.getText().toString().trim()))
                                    {
                                        mEditOTP.setError("Enter OTP");
                                    }
                                    else
                                    {
                                        mEditOTP.setError(null);
                                        // Arguments go in the order number, first name, DOB,
                                        // address, OTP; registerUser reorders them for the API.
                                        registerUser(mEditNumber.getText().toString().trim(), mEditFirstName.getText().toString().trim(), mEditDOB.getText().toString().trim(), mEditPinCode.getText().toString().trim(), mEditOTP.getText().toString().trim());
                                    }
                                }
                                else
                                {
                                    mEditNumber.setError("Enter Mobile Number");
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.btnResendOTPRegister:
                // The number is sent trimmed but unchecked, so an empty or short number still
                // reaches the server, which answers in the dialog.
                callResendOTP(mEditNumber.getText().toString().trim());
                break;

            case R.id.editDOB:

                DatePickerDialog dobPickerDialog;
                // The picker always opens on myCalendar's date, not on the last pick.
                dobPickerDialog = DatePickerDialog.newInstance(dobSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dobPickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                dobPickerDialog.setAccentColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= 11)
                {
                    dobPickerDialog.setMaxDate(myCalendar);
                }
                break;
        }
    }

    /**
     * Whatever message the server returns is shown in a dialog whether or not the resend worked; a
     * network failure only closes the progress dialog.
     */
    private void callResendOTP(String number)
    {
        ApplicationConstant.hideKeypad(MoneyRegisterDMR.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        // The stored userName and password preferences authenticate each call and default to empty
        // strings when unset.
        Call<DeleteBeneResponse> call = serviceCallApiDMR.CustomerResendOTPRegistration(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""), number);
        call.enqueue(new Callback<DeleteBeneResponse>()
        {
            @Override
            public void onResponse(Call<DeleteBeneResponse> call, Response<DeleteBeneResponse> response)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                // For a non-2xx response Retrofit leaves the body null, so nothing is shown beyond
                // closing the dialog.
                if (response != null && response.body() != null)
                {
                    DeleteBeneResponse deleteBeneResponse = response.body();
                    if (deleteBeneResponse != null)
                    {
                        ApplicationConstant.DisplayMessageDialog(MoneyRegisterDMR.this, "Response", deleteBeneResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteBeneResponse> call, Throwable t)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Locale.US keeps the digits ASCII; for example, 5 March 1990 becomes "1990-03-05".
     */
    private void updateLabel(EditText ed_date, Calendar myNewCalendar)
    {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myNewCalendar.getTime()));
    }

    private void registerUser(final String registerNumber, String firstName, String dob, String address, String OTP)
    {
        ApplicationConstant.hideKeypad(MoneyRegisterDMR.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        // The service takes address before dob, which is the reverse of this method's parameter
        // order.
        Call<DeleteBeneResponse> call = serviceCallApiDMR.CustomerRegistration(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""), registerNumber, firstName, address, dob, OTP);

        call.enqueue(new Callback<DeleteBeneResponse>()
        {
            @Override
            public void onResponse(Call<DeleteBeneResponse> call, Response<DeleteBeneResponse> response)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null)
                {
                    DeleteBeneResponse deleteBeneResponse = response.body();
                    if (deleteBeneResponse != null)
                    {
                        // The comparison ignores case, so "SUCCESS" or "success" also lead on to
                        // the lookup; any other message is shown in a dialog and the user stays on
                        // the form to retry.
                        if (deleteBeneResponse.getErrorMsg().equalsIgnoreCase("Success"))
                        {
                            Toast.makeText(MoneyRegisterDMR.this, deleteBeneResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            // The lookup reuses the registered number to fetch the customer's id,
                            // wallet balance and name.
                            calldetails(registerNumber);
                        }
                        else
                        {
                            ApplicationConstant.DisplayMessageDialog(MoneyRegisterDMR.this, "Response", deleteBeneResponse.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteBeneResponse> call, Throwable t)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(MoneyRegisterDMR.this, "Response", "Registration failed. Please check your connection and try again.");
            }
        });
    }

    /**
     * Runs only after a successful registration and ends this screen on success.
     */
    private void calldetails(final String registerNumber)
    {
        ApplicationConstant.hideKeypad(MoneyRegisterDMR.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        Call<DMR2ValidCsutomerResponse> call = serviceCallApiDMR.checkRemitter(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""), registerNumber);
        call.enqueue(new Callback<DMR2ValidCsutomerResponse>()
        {
            @Override
            public void onResponse(Call<DMR2ValidCsutomerResponse> call, Response<DMR2ValidCsutomerResponse> response)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }

                // Navigation happens only for a 2xx reply with a body whose message is "SUCCESS"
                // in any case; every other reply just closes the dialog and leaves the form as it
                // is.
                if (response != null)
                {
                    if (response.isSuccessful())
                    {
                        DMR2ValidCsutomerResponse dmr2ValidCsutomerResponse = response.body();
                        if (response.body() != null)
                        {
                            if (dmr2ValidCsutomerResponse.getErrorMsg().equalsIgnoreCase("SUCCESS"))
                            {
                                // The visible fields are cleared before the stored values are
                                // written and the screen moves on.
                                mEditNumber.setText("");
                                mEditFirstName.setText("");
                                mEditLastName.setText("");
                                mEditDOB.setText("");
                                mEditPinCode.setText("");
                                // These keys carry the new customer's id, balance, name and mobile
                                // number to the screens that follow.
                                prefs.saveToPrefs(mContext, "DMR2customerId", dmr2ValidCsutomerResponse.getData().getCustomerId());
                                prefs.saveToPrefs(mContext, "DMR2BALANCE", dmr2ValidCsutomerResponse.getData().getWalletbal());
                                prefs.saveToPrefs(mContext, "DMR2NAME", dmr2ValidCsutomerResponse.getData().getName());
                                prefs.saveToPrefs(mContext, "DMR2MOBILE", registerNumber);

                                Intent intent = new Intent(mContext, MoneyDashboardDMR2.class);
                                startActivity(intent);
                                // Finishing here keeps Back on the dashboard from returning to
                                // this form.
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DMR2ValidCsutomerResponse> call, Throwable t)
            {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                // Because registration has already gone through at this point, the message sends
                // the user to look the number up again rather than register again.
                ApplicationConstant.DisplayMessageDialog(MoneyRegisterDMR.this, "Response", "Unable to reach server. Please look up the number again.");

            }
        });
    }


}
