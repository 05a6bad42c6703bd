/*
 * Lets an agent enter a customer's mobile number and send it to one of two remittance services. On
 * creation it asks the RBL service for a session ID, stores it in preferences under "sessionID",
 * and loads a news string into a banner. The DMR button checks the customer with the DMR service
 * and opens either its dashboard or its registration screen. The RBL path checks the remitter
 * using the stored session ID. It then opens the RBL dashboard, or requests an OTP and opens
 * MoneyRegisterRBL. Each RBL step writes back the session ID it receives, so the next call reads
 * the latest one from preferences.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.pojo.check_remitter.CheckRemitter;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.session_check.LoginRBL;
import com.belnodex.paytech.money_transfer_rbl.utils.RandomJenerator;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.moneytransfr_dmr2.activity.MoneyDashboardDMR2;
import com.belnodex.paytech.moneytransfr_dmr2.activity.MoneyRegisterDMR;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust.DMR2ValidCsutomerResponse;
import com.belnodex.paytech.moneytransfr_dmr2.utilsdmr.ServiceCallApiDMR;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyLoginActivityRBL extends AppCompatActivity implements View.OnClickListener {

    private EditText mOtpET;
    private Button mVerifyOtpBtn, mResendOtpBtn;
    /**
     * Sent unchanged as the request type argument of the OTP request in
     * sendOtpToUserForNewCustomer.
     */
    String RequestType = "R";
    ServiceCallApiRBL serviceCallApiRBL;
    PrefUtils prefs;
    /**
     * Holds the session ID from getSessionID, but the later calls read the ID from preferences
     * rather than from this field.
     */
    String sessionID;
    Context mContext;
    TextView mMoneyTrnsfernews;
    ServiceCallApiDMR serviceCallApiDMR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the dialog_confirm layout: its OTP field becomes the mobile number input, and its
        // two OTP buttons become the RBL and DMR choices.
        setContentView(R.layout.dialog_confirm);
        setTitle("Money Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        mVerifyOtpBtn = (Button) findViewById(R.id.verifyOtpBtn);
        mOtpET = (EditText) findViewById(R.id.otpET);
        mMoneyTrnsfernews = (TextView) findViewById(R.id.MoneyTrnsfernews);
        mMoneyTrnsfernews.setVisibility(View.VISIBLE);
        mMoneyTrnsfernews.setSelected(true);
        mResendOtpBtn = (Button) findViewById(R.id.resendOtpBtn);
        // The RBL button is hidden, so as laid out only the DMR button is visible to the user.
        mVerifyOtpBtn.setVisibility(View.GONE);
        mVerifyOtpBtn.setText("RBL ");
        mResendOtpBtn.setText("DMR ");
        mResendOtpBtn.setVisibility(View.VISIBLE);
        mVerifyOtpBtn.setOnClickListener(this);
        mResendOtpBtn.setOnClickListener(this);
        mOtpET.setHint("Mobile Number");
        // Both requests run asynchronously. The session ID that getSessionID stores is what
        // getUserDetails and sendOtpToUserForNewCustomer later read from preferences.
        getSessionID();
        callDMRBanknews();
    }

    private void callDMRBanknews() {
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        serviceCallApiDMR.getdmrnabknews().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful response updates the banner, so on an HTTP error or onFailure
                // the banner keeps the layout's text.
                if (response != null && response.isSuccessful()) {

                    try {
                        // string() reads the whole body at once. An IOException while reading is
                        // caught and logged, and the banner is left unchanged.
                        String news = response.body().string();
                        if (news != null) {
                            mMoneyTrnsfernews.setText(news);
                            mMoneyTrnsfernews.setSelected(true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.verifyOtpBtn:
                // The text is trimmed before the check, so a field holding only spaces counts as
                // empty. This path has no length check, unlike the DMR path.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter UserName");
                } else {
                    mOtpET.setError(null);
                    getUserDetails(mOtpET.getText().toString().trim());
                }
                break;
            case R.id.resendOtpBtn:
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter UserName");
                } else {
                    mOtpET.setError(null);
                    // Counts characters, not digits, after trimming the ends only. For example,
                    // "98765 43210" has length 11 and is rejected, while any 10-character text
                    // passes.
                    if (mOtpET.getText().toString().trim().length() == 10) {
                        getCallDMR(mOtpET.getText().toString().trim());
                    } else {
                        ApplicationConstant.DisplayMessageDialog(this, "Response", "Enter Valid Mobile Number");
                    }
                }
                break;

        }
    }

    /**
     * Sends the stored userName and password with the number to the DMR remitter check. The
     * progress dialog is dismissed on both outcomes before any screen change or message.
     */
    private void getCallDMR(final String mobileNumber) {
        ApplicationConstant.hideKeypad(MoneyLoginActivityRBL.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        serviceCallApiDMR.checkRemitter(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""), mobileNumber).enqueue(new Callback<DMR2ValidCsutomerResponse>() {
            @Override
            public void onResponse(Call<DMR2ValidCsutomerResponse> call, Response<DMR2ValidCsutomerResponse> response) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                if (response != null && response.isSuccessful()) {
                    DMR2ValidCsutomerResponse validCsutomerResponse = response.body();

                    if (response.body() != null) {
                        // Any error message other than "SUCCESS", in any letter case, is treated
                        // as an unregistered customer. That case opens MoneyRegisterDMR with the
                        // number in the "MOBILENUMBER" extra.
                        if (validCsutomerResponse.getErrorMsg().equalsIgnoreCase("SUCCESS")) {
                            // Stores the customer ID, wallet balance, name and entered number
                            // under the DMR2 keys, so they persist after this screen closes.
                            prefs.saveToPrefs(mContext, "DMR2customerId", validCsutomerResponse.getData().getCustomerId());
                            prefs.saveToPrefs(mContext, "DMR2BALANCE", validCsutomerResponse.getData().getWalletbal());
                            prefs.saveToPrefs(mContext, "DMR2NAME", validCsutomerResponse.getData().getName());
                            prefs.saveToPrefs(mContext, "DMR2MOBILE", mobileNumber);
                            Intent newdmr= new Intent(mContext, MoneyDashboardDMR2.class);
                            startActivity(newdmr);
                            // The field is cleared only on the success path, so after returning
                            // from DMR registration the number is still filled in.
                            mOtpET.setText("");
                        } else {
                            Intent intent = new Intent(mContext, MoneyRegisterDMR.class);
                            intent.putExtra("MOBILENUMBER", mobileNumber);
                            startActivity(intent);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DMR2ValidCsutomerResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog(MoneyLoginActivityRBL.this, "Response", "Unable to reach server. Please try again.");

            }
        });
    }

    /**
     * Logs in to the RBL service with the stored credentials. It dismisses the dialog on either
     * outcome and shows nothing to the user on failure.
     */
    private void getSessionID() {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.getSessionDetails(prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", "")).enqueue(new Callback<LoginRBL>() {
            @Override
            public void onResponse(Call<LoginRBL> call, Response<LoginRBL> response) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                if (response != null && response.body() != null) {
                    LoginRBL loginResponse = response.body();
                    // Any non-null response code is accepted. The session ID is stored without
                    // checking the code's value.
                    if (loginResponse != null && loginResponse.getResponseCode() != null) {
                        sessionID = loginResponse.getSessionID();
                        prefs.saveToPrefs(mContext, "sessionID", sessionID);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginRBL> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * Looks up the remitter on the RBL service with the credentials, the current session ID, a
     * random number and the mobile number. It then branches on the response code.
     */
    private void getUserDetails(final String mobileNumber) {
        ApplicationConstant.hideKeypad(MoneyLoginActivityRBL.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL .class);
        serviceCallApiRBL.checkRemitter(prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", ""),
                prefs.getFromPrefs(mContext, "sessionID", ""),
                RandomJenerator.nextIntInRange(10000, 999999)
                , mobileNumber).enqueue(new Callback<CheckRemitter>() {
            @Override
            public void onResponse(Call<CheckRemitter> call, Response<CheckRemitter> response) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                if (response != null && response.body() != null) {
                    CheckRemitter remitter = response.body();
                    if (remitter != null && remitter.getResponseCode() != null) {
                        // Code "0" is success. The remitter profile is saved through
                        // saveMoneyPref, and the session ID and available limit are replaced with
                        // the values from this response before the RBL dashboard opens.
                        if (remitter.getResponseCode().equals("0")) {
                            prefs.saveMoneyPref(mContext, remitter.getFirstName(), remitter.getLastName(), remitter.getMobile(), remitter.getDateOfBirth(), remitter.getPinCode(), remitter.getTransactionStatus());
                            prefs.saveToPrefs(mContext, "sessionID", remitter.getSessionID());
                            prefs.saveToPrefs(mContext, "availLimit", remitter.getAvailLimit());
                            Intent intent = new Intent(mContext, MoneyDashboardRBL.class);
                            startActivity(intent);
                        } else if (remitter.getResponseCode().equals("274")) {
                            // Unknown remitter: send an OTP and continue with registration
                            sendOtpToUserForNewCustomer(mobileNumber);

                        } else {
                            // Any other code shows the server's status as the dialog title and its
                            // response message as the body.
                            ApplicationConstant.DisplayMessageDialog(MoneyLoginActivityRBL.this, remitter.getStatus(), remitter.getResponseMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckRemitter> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * On the "274" path getUserDetails has not updated "sessionID", so this request uses the ID
     * stored by getSessionID.
     */
    private void sendOtpToUserForNewCustomer(final String mobileNumber) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.getOTPForNewUser(prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", ""),
                mobileNumber,
                RequestType,
                prefs.getFromPrefs(mContext, "sessionID", "")
        ).enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                if (response != null && response.body() != null) {
                    OTPSentResponse otpResponse = response.body();
                    if (otpResponse != null && otpResponse.getResponseCode() != null) {
                        if (otpResponse.getResponseCode().equals("0")) {
                            // The new session ID must be saved before MoneyRegisterRBL starts,
                            // because that screen reads "sessionID" from preferences when it
                            // submits the registration.
                            prefs.saveToPrefs(mContext, "sessionID", otpResponse.getSessionID());
                            Intent intent = new Intent(mContext, MoneyRegisterRBL.class);
                            // The extra key is "mobileNumber", the key MoneyRegisterRBL reads. The
                            // DMR path uses "MOBILENUMBER" instead.
                            intent.putExtra("mobileNumber", mobileNumber);
                            startActivity(intent);
                        } else {
                            ApplicationConstant.DisplayMessageDialog(MoneyLoginActivityRBL.this, otpResponse.getStatus(), otpResponse.getResponseMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar's up arrow behave like the back button and reports the event as
        // handled.
        onBackPressed();
        return true;
    }
}
