/*
 * Runs the settlement request screen. On open it fetches the user's bank details into text fields
 * and the list of settlement accounts into a spinner, using two asynchronous Retrofit calls.
 * Submitting checks the amount and remark and then asks the server for an OTP. If one is issued, a
 * dialog collects a six-digit code and makePaymentRequest sends the amount, remark, OTP, OTP
 * reference and chosen account id. getAccList fills accData (the raw accounts) and
 * settlementAccountDataArrayList (the spinner labels) together, and makePaymentRequest turns a
 * label back into an account id by rebuilding labels from accData. Every call reads the
 * credentials from PrefUtils under "userName" and "password".
 */
package com.belnodex.paytech.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.GetSettelmantOtp;
import com.belnodex.paytech.pojo.AccountListResposne;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.pojo.UserBankDetails;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SattelmentRequestActvity extends AppCompatActivity implements View.OnClickListener {

    TextView mTxtLabel;
    /**
     * Spinner model. Each OperatorList here pairs an account id (opId) with its display label
     * (opName).
     */
    List<OperatorList> settlementAccountDataArrayList = new ArrayList<>();
    ArrayAdapter<OperatorList> adapterSettlementAccount;
    DBHelper dbHelper;
    Context mContext;
    ServiceCallApi service;
    PrefUtils prefs;
    private EditText mText_AccType;
    private EditText mText_IFSC;
    private EditText mText_account;
    private EditText mText_name;
    private EditText mText_bank;
    private Button mBtn_submit;
    private Spinner msettlementAccounts;
    private EditText mEditTextRemark;
    private EditText mEditText_balance;
    /**
     * Raw accounts from getAccList; makePaymentRequest searches it to find the id for the selected
     * label.
     */
    private List<AccountListResposne> accData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_balance);
        setTitle("Settlement Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must run before the two fetches, because it sets mContext, which getUserBankDetails
        // passes to CustomProgressDialog and PrefUtils.
        InitilizeControl();

        // Both requests run at once, each with its own progress dialog, so the spinner may fill
        // before or after the bank details.
        getUserBankDetails();

        getAccList();

    }

    private void getUserBankDetails() {
        // Each callback branch dismisses this dialog itself, so it never stays on screen after the
        // call ends.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<UserBankDetails> call = service.getUserBankDetails(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""));
        call.enqueue(new Callback<UserBankDetails>() {
            @Override
            public void onResponse(Call<UserBankDetails> call, Response<UserBankDetails> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    UserBankDetails userBankDetails = response.body();
                    // Each field gets a readable prefix, for example "Acc No : " followed by the
                    // account number; any exception is only logged.
                    try {

                        mText_name.setText("Acc Holder Name : " + userBankDetails.getAccountHolderName());
                        mText_account.setText("Acc No : " + userBankDetails.getAccountNo());

                        mText_bank.setText("Bank Name : " + userBankDetails.getName());
                        mText_AccType.setText("Acc Type : " + userBankDetails.getAccountType());

                        mText_IFSC.setText("IFSC : " + userBankDetails.getIFSC());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // When there is no body, the raw error body text is shown; reading it can
                    // throw IOException, which is only logged.
                    try {
                        ApplicationConstant.displayMessageDialog(mContext, "Reponse", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBankDetails> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void InitilizeControl() {
        // mContext is this activity; getSettelmentOTP later casts it to Activity to inflate the
        // OTP layout.
        mContext = SattelmentRequestActvity.this;
        mEditText_balance = (EditText) findViewById(R.id.editText_balance);
        msettlementAccounts = (Spinner) findViewById(R.id.settlementAccounts);
        // The layout's mobile-number field is used here as the remark field: it is made visible
        // and given a "Remark" hint and plain text input.
        mEditTextRemark = (EditText) findViewById(R.id.editTextMobileNumber);
        mBtn_submit = (Button) findViewById(R.id.btn_submit);
        mTxtLabel = (TextView) findViewById(R.id.TxtLabel);

        //--------- info
        mText_name = findViewById(R.id.text_name);
        mText_bank = findViewById(R.id.text_bank);
        mText_account = findViewById(R.id.text_account);
        mText_IFSC = findViewById(R.id.text_IFSC);
        mText_AccType = findViewById(R.id.text_AccType);


        // The amount can be at most 7 characters, so 9999999 is the largest whole number it can
        // take.
        ApplicationConstant.setEditTextMaxLength(mEditText_balance, 7);

        mEditTextRemark.setVisibility(View.VISIBLE);
        mEditTextRemark.setHint("Remark");
        mEditTextRemark.setInputType(InputType.TYPE_CLASS_TEXT);
        mTxtLabel.setVisibility(View.GONE);
        mBtn_submit.setText("Settlement Request");
        mBtn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A blank or whitespace-only amount falls to the else branch with "Enter Amount". A
        // non-blank amount still needs a non-blank remark before the OTP request is sent.
        if (viewId == R.id.btn_submit) {
            if (mEditText_balance.getText().toString().trim().length() > 0) {
                if (TextUtils.isEmpty(mEditText_balance.getText().toString().trim())) {
                    mEditText_balance.setError("Enter Ammount");

                } else if (TextUtils.isEmpty(mEditTextRemark.getText().toString().trim())) {
                    mEditTextRemark.setError("Enter Remark");
                } else {
                    mEditTextRemark.setError(null);
                    // Hides the keyboard before the OTP dialog opens.
                    ApplicationConstant.hideKeypad(SattelmentRequestActvity.this);
                    getSettelmentOTP();
                }
            } else {
                mEditText_balance.setError("Enter Amount");
            }

        }
    }

    private void getAccList() {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();
        String userID = PrefUtils.getFromPrefs(SattelmentRequestActvity.this, "userName", "");
        String pwd = PrefUtils.getFromPrefs(SattelmentRequestActvity.this, "password", "");
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ArrayList<AccountListResposne>> call = service.getMultipleAccList(userID, pwd);
        call.enqueue(new Callback<ArrayList<AccountListResposne>>() {
            @Override
            public void onResponse(Call<ArrayList<AccountListResposne>> call, Response<ArrayList<AccountListResposne>> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }


                if (response.body() != null) {

                    // accData is replaced by the response, while the loop adds to
                    // settlementAccountDataArrayList without clearing it first.
                    accData = response.body();

                    for (AccountListResposne accountListResposne : accData) {
                        OperatorList operatorList = new OperatorList();
                        operatorList.setOpId(accountListResposne.getId());
                        // Builds a label such as "12345 / my bank / abcd0000123", which becomes
                        // "12345 / MY BANK / ABCD0000123"; makePaymentRequest matches it back
                        // ignoring case.
                        operatorList.setOpName((accountListResposne.getAccountNo() + " / " + accountListResposne.getBankName() + " / " + accountListResposne.getIfsc()).toUpperCase());
                        settlementAccountDataArrayList.add(operatorList);
                    }

                    // The spinner has no adapter until this runs, so its selection stays null
                    // until the list arrives; makePaymentRequest checks for that.
                    setDataToSpinner();

                } else {
                    try {
                        ApplicationConstant.displayMessageDialog(SattelmentRequestActvity.this, "Response", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AccountListResposne>> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // On network failure the throwable's message is shown in a dialog.
                ApplicationConstant.displayMessageDialog(SattelmentRequestActvity.this, "Response", t.getMessage());
            }
        });
    }

    private void setDataToSpinner() {
        adapterSettlementAccount = new ArrayAdapter<OperatorList>(SattelmentRequestActvity.this, android.R.layout.simple_spinner_item, settlementAccountDataArrayList);
        adapterSettlementAccount.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        msettlementAccounts.setAdapter(adapterSettlementAccount);
    }

    private void getSettelmentOTP() {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<GetSettelmantOtp> call = service.getSettalmentOtp(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""));
        call.enqueue(new Callback<GetSettelmantOtp>() {
            @Override
            public void onResponse(Call<GetSettelmantOtp> call, Response<GetSettelmantOtp> response) {
                // A null body only dismisses the progress dialog, so the user sees no message.
                if (response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        // Only the exact string "false" takes the no-OTP branch, which shows the
                        // server's message. Any other value opens the OTP dialog, and a null flag
                        // throws into the catch below.
                        if (response.body().getIsOTP().equals("false")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ApplicationConstant.DisplayMessageDialog(SattelmentRequestActvity.this, response.message(), response.body().getMessage());
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The OTP reference is stored in prefs and read back when the OTP is
                            // submitted, so it must be saved before the dialog can be used.
                            PrefUtils.saveToPrefs(mContext, "OTPRefrence", response.body().getOTPRef());
                            View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_otp_beneficiary, null);
                            EditText edit_otp_number = (EditText) dialogView.findViewById(R.id.edit_otp_number);
                            edit_otp_number.setHint("Enter Otp");
                            Button button = (Button) dialogView.findViewById(R.id.btn_send_otp);
                            ImageView cancelImage = (ImageView) dialogView.findViewById(R.id.image_cancel);
                            AlertDialog otpAlert = new AlertDialog.Builder(mContext).create();
                            otpAlert.setView(dialogView);
                            otpAlert.show();
                            // The dialog can't be cancelled by back or an outside tap; it closes
                            // only through the cancel image or a successful payment response.
                            otpAlert.setCancelable(false);
                            otpAlert.setCanceledOnTouchOutside(false);
                            cancelImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    otpAlert.dismiss();
                                }
                            });

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (TextUtils.isEmpty(edit_otp_number.getText().toString().trim())) {
                                        edit_otp_number.setError("Enter OTP");
                                    } else if (edit_otp_number.getText().toString().trim().length() != 6) {
                                        edit_otp_number.setError("Enter Valid OTP");
                                        edit_otp_number.requestFocus();
                                    } else {
                                        // Amount and remark are read when this button is clicked,
                                        // so any edits made after the OTP was requested are what
                                        // get sent.
                                        makePaymentRequest(mEditText_balance.getText().toString().trim(), mEditTextRemark.getText().toString().trim(), edit_otp_number.getText().toString().trim(), PrefUtils.getFromPrefs(mContext, "OTPRefrence", ""), otpAlert);
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSettelmantOtp> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.displayMessageDialog(SattelmentRequestActvity.this, "Response", String.valueOf(t.getMessage()));
            }
        });
    }


    private void makePaymentRequest(String ammount, String remark, String otp, String otpref, final AlertDialog otpAlert) {
        // The selection is null until getAccList has filled the spinner, or when the server
        // returned no accounts.
        if (msettlementAccounts.getSelectedItem() == null) {
            ApplicationConstant.displayMessageDialog(SattelmentRequestActvity.this, "Response", "Select settlement account");
            return;
        }
        String settlementAccount = msettlementAccounts.getSelectedItem().toString().trim();
        OperatorList operatorList = new OperatorList();
        // Rebuilds each label without upper-casing and compares it ignoring case, so "12345 / my
        // bank / x" matches the spinner's "12345 / MY BANK / X". If two accounts match, the later
        // one wins because the loop doesn't stop early.
        for (AccountListResposne accountListResposne : accData) {
            if ((accountListResposne.getAccountNo() + " / " + accountListResposne.getBankName() + " / " + accountListResposne.getIfsc()).equalsIgnoreCase(settlementAccount)) {
                operatorList.setOpId(accountListResposne.getId());
                operatorList.setOpName(accountListResposne.getAccountNo() + " / " + accountListResposne.getBankName() + " / " + accountListResposne.getIfsc());
            }
        }
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Sends credentials, amount, remark, OTP, OTP reference and the matched account id.
        service.sattelmentrequestNew1(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                ammount, remark,
                otp, otpref,
                operatorList.getOpId()
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if (response != null) {
                    String errorText = null;
                    try {
                        // On success the body text is shown as is, the amount and remark are
                        // cleared and the OTP dialog closes. On error the dialog stays open so a
                        // new code can be tried.
                        if (response.body() != null) {
                            String resp = response.body().string();

                            if (resp != null) {
                                ApplicationConstant.DisplayMessageDialog(SattelmentRequestActvity.this, "", resp);
                                mEditText_balance.setText("");
                                mEditTextRemark.setText("");
                                otpAlert.dismiss();
                            }
                        } else {
                            errorText = response.errorBody().string();
                            // The error body is parsed as JSON and its "Message" value is shown;
                            // if it isn't valid JSON, the catch below shows the raw text instead.
                            JSONObject obj = new JSONObject(errorText);
                            ApplicationConstant.DisplayMessageDialog(SattelmentRequestActvity.this, response.message(), obj.getString("Message"));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // errorText is still null here only if reading the error body failed, but
                        // that case throws IOException and never reaches this handler.
                        ApplicationConstant.DisplayMessageDialog(SattelmentRequestActvity.this, response.message(), errorText);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // On network failure the message is shown and the OTP dialog stays open.
                ApplicationConstant.displayMessageDialog(SattelmentRequestActvity.this, "Response", String.valueOf(t.getMessage()));
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
