/*
 * Runs a cash deposit in three steps: load the bank list, validate the form, then confirm with an
 * OTP before posting the deposit. onCreate binds the views and uses the pinEnable preference to
 * decide whether the PIN field is shown. It then starts getBankList, whose result fills the
 * spinner and two parallel lists that the spinner listener reads by position to set BankName and
 * prefill the IFSC. A passing submit calls getCashDepositOtp. If the server asks for an OTP, a
 * dialog opens whose confirm button calls getCashDeposit with the form values, the typed OTP and
 * the server's OTP reference.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.GetSettelmantOtp;
import com.belnodex.paytech.pojo.BankListResposne;
import com.belnodex.paytech.pojo.CashDepositResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state is shared between the click listeners and the Retrofit callbacks, which Retrofit
 * delivers on the Android main thread.
 */
public class CashDepsitActivity extends AppCompatActivity {

    EditText editNAme,editMobile,editPin,editIFSC,editAccNo,editPan,editAmount,editRemark;
    Button cashDeposit;
    Spinner spinnerBank;
    /**
     * BankName and IFSC are set by the spinner listener, and transaction_type is set by the NEFT
     * row's click listener.
     */
    String BankName = "";
    String IFSC = "";
    String transaction_type = "";
    /**
     * Full bank records from the server; updateBankListData holds their names in the same order,
     * so one spinner position indexes both lists.
     */
    private List<BankListResposne> bankListData = new ArrayList<BankListResposne>();
    private List<String> updateBankListData = new ArrayList<>();

    TextView TextPin,text_neft,text_imps;
    LinearLayout type_neft,type_imps;
    /**
     * EnableTpin keeps the raw pinEnable preference, and Pin is the value sent, which is "0" when
     * no PIN is asked for.
     */
    String EnableTpin = "",Pin="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit);
        setTitle("Cash Deposit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindView();
        EnableTpin = PrefUtils.getFromPrefs(CashDepsitActivity.this, "pinEnable", "");
        // Only the exact string "true" shows the PIN field. Any other stored value, including the
        // empty default, hides it and fixes Pin at "0".
        if (EnableTpin.equals("true")){
            editPin.setVisibility(View.VISIBLE);
            TextPin.setVisibility(View.VISIBLE);
            // This reads the field while the screen is being created; the submit reads it again.
            Pin = editPin.getText().toString().trim();
        } else {
            editPin.setVisibility(View.GONE);
            TextPin.setVisibility(View.GONE);
            Pin = "0";
        }
        getBankList();

        type_imps.setOnClickListener((v)->{
        });

        // Tapping the NEFT row sets the type sent with the deposit; the assignment runs only on
        // API level 16 (JELLY_BEAN) and above.
        type_neft.setOnClickListener((v)->{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                transaction_type = "NEFT";
            }
        });

        type_imps.performClick();

        // Checks stop at the first failure, and each branch clears the error of the field checked
        // before it. For example, a mobile of "98765" passes the empty check, fails the
        // ten-character check and keeps focus on the mobile field.
        cashDeposit.setOnClickListener((v)->{

            if (editNAme.getText().toString().isEmpty()){
                editNAme.setError("Enter Name");
                editNAme.requestFocus();
            }
            else if (editMobile.getText().toString().isEmpty()){
                editNAme.setError(null);
                editMobile.setError("Enter Mobile");
                editMobile.requestFocus();
            }
            else if (editMobile.getText().toString().length() != 10){
                editMobile.setError("Enter Correct Mobile");
                editMobile.requestFocus();
            }
            else if (BankName.isEmpty()){
                editMobile.setError(null);
                ApplicationConstant.DisplayMessageDialog(this,"Required",
                        "Please Select Bank");
            }
            else if (editIFSC.getText().toString().isEmpty()) {
                editIFSC.setError("Enter IFSC");
                editIFSC.requestFocus();
            }
            else if (editAccNo.getText().toString().isEmpty()){
                editIFSC.setError(null);
                editAccNo.setError("Enter Account No");
                editAccNo.requestFocus();
            }
            else if (editPan.getText().toString().isEmpty()){
                editAccNo.setError(null);
                editPan.setError("Enter Pancard Number");
                editPan.requestFocus();
            }
            else if (editAmount.getText().toString().isEmpty()){
                editPan.setError(null);
                editAmount.setError("Enter Amount");
                editAmount.requestFocus();
            }
            else if (transaction_type.isEmpty()){
                editAmount.setError(null);
                ApplicationConstant.DisplayMessageDialog(this,"Required","Please Select Transaction Type");
            }
            else if (editRemark.getText().toString().isEmpty()){
                editRemark.setError("Enter Remark");
                editRemark.requestFocus();
            }
            else if (EnableTpin.equals("true")){
                if (editPin.getText().toString().isEmpty()){
                    editRemark.setError(null);
                    editPin.setError("Enter Pin");
                    editPin.requestFocus();
                } else {
                    Pin = editPin.getText().toString().trim();
                    getCashDepositOtp();
                }
            } else {
                getCashDepositOtp();
            }
        });
    }

    /**
     * Requests the cash-deposit banks with the stored credentials. A null body leaves the spinner
     * empty without any message, while a failure shows the error text.
     */
    private void getBankList() {

        ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();
        String userName = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");
        final Call<ArrayList<BankListResposne>> call =
                ApiServiceGenerator.createService(ServiceCallApi.class).getCDBankList(userName,password);
        call.enqueue(new Callback<ArrayList<BankListResposne>>() {
            @Override
            public void onResponse(Call<ArrayList<BankListResposne>> call, Response<ArrayList<BankListResposne>> response) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                if (response.body()!=null){
                   bankListData = response.body();
                    // Appending in bankListData's order keeps each name at the same position as
                    // its record.
                    for (BankListResposne data: bankListData) {
                        updateBankListData.add(data.getBankName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(CashDepsitActivity.this,
                                    android.R.layout.simple_list_item_1, updateBankListData);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // After the adapter is set, the spinner normally reports its initial
                    // selection, which fills BankName and the IFSC field through the listener set
                    // in bindView.
                    spinnerBank.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<BankListResposne>> call, Throwable t) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.displayMessageDialog(CashDepsitActivity.this, "Response", t.getMessage());
            }
        });
    }


    /**
     * Asks the server whether this deposit needs an OTP; this method only opens the OTP dialog and
     * never posts the deposit itself.
     */
    private void getCashDepositOtp() {
        ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();
        ApiServiceGenerator.createService(ServiceCallApi.class).getcashdepoOtp(
                PrefUtils.getFromPrefs(this, "userName", ""), PrefUtils.getFromPrefs(this, "password", ""))
                .enqueue(new Callback<GetSettelmantOtp>() {
            @Override
            public void onResponse(Call<GetSettelmantOtp> call, Response<GetSettelmantOtp> response) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                // A null body shows the HTTP message and an IsOTP of "false" shows the server's
                // message; both stop here, so no deposit is sent. Any other IsOTP value, null
                // included, goes on to the dialog.
                if (response.body() == null || "false".equals(response.body().getIsOTP())) {
                    ApplicationConstant.displayMessageDialog(CashDepsitActivity.this, "Response",
                            response.body() == null ? response.message() : response.body().getMessage());
                    return;
                }
                View otpView = getLayoutInflater().inflate(R.layout.layout_otp_beneficiary, null);
                EditText editOtp = otpView.findViewById(R.id.edit_otp_number);
                editOtp.setHint("Enter Otp");
                AlertDialog otpDialog = new AlertDialog.Builder(CashDepsitActivity.this).create();
                otpDialog.setView(otpView);
                otpDialog.show();
                // The dialog is not cancelable, so back presses and outside taps leave it open.
                // Only the cancel image or a successful deposit closes it.
                otpDialog.setCancelable(false);
                otpView.findViewById(R.id.image_cancel).setOnClickListener((v) -> otpDialog.dismiss());
                // The reference is captured once per dialog and sent with whatever OTP is typed,
                // so a retry after an "Error" reply reuses it.
                String otpRef = response.body().getOTPRef();
                otpView.findViewById(R.id.btn_send_otp).setOnClickListener((v) -> {
                    if (editOtp.getText().toString().trim().isEmpty()) {
                        editOtp.setError("Enter OTP");
                    } else {
                        // Form fields are read again at confirm time, so edits made after
                        // validation are what get sent.
                        getCashDeposit(editNAme.getText().toString(), editMobile.getText().toString(), BankName,
                                editIFSC.getText().toString(), editAccNo.getText().toString(), editPan.getText().toString(),
                                editAmount.getText().toString(), transaction_type, editRemark.getText().toString(), Pin,
                                editOtp.getText().toString().trim(), otpRef, otpDialog);
                    }
                });
            }

            @Override
            public void onFailure(Call<GetSettelmantOtp> call, Throwable t) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.displayMessageDialog(CashDepsitActivity.this, "Response", t.getMessage());
            }
        });
    }

    /**
     * Posts the deposit. The service call takes its arguments in its own order (account number,
     * amount, IFSC, PAN, remarks, type, OTP, reference, PIN), not this method's, so edits must
     * keep the two matched.
     */
    private void getCashDeposit(String name,String mobile,String bankName,String ifsc,String accNo,
                                String pan, String amount,String txn_type,String remarks,String pin,String OTP,
                                String OTPRef,AlertDialog alertDialog){
        ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();

        // Only an EnableTpin of exactly "false" forces pin to "0" here. Other values that are not
        // "true" already carry "0" from onCreate.
        if (EnableTpin.equals("false")){
            pin = "0";
        }

        String userName = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");
        final Call<CashDepositResponse> call =
                ApiServiceGenerator.createService(ServiceCallApi.class).getCashDeposit(userName,password,name,mobile,bankName,accNo,
                        amount,ifsc,pan,remarks,txn_type,OTP,OTPRef,pin);
        call.enqueue(new Callback<CashDepositResponse>() {
            @Override
            public void onResponse(Call<CashDepositResponse> call, Response<CashDepositResponse> response) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                if (response.body() == null) {
                    ApplicationConstant.displayMessageDialog(CashDepsitActivity.this,
                            "Response", response.message());
                    return;
                }
                // Any status but "Error" counts as success: the form is cleared and the OTP dialog
                // closed. On "Error" the OTP dialog stays open for another try.
                if (!response.body().getStatus().equals("Error")){
                    ApplicationConstant.displayMessageDialog(CashDepsitActivity.this,
                            "Response", response.body().getMessage());
                    editNAme.setText("");
                    editMobile.setText("");
                    // BankName is reloaded from the spinner's current item rather than cleared, so
                    // the bank check passes next time, while the IFSC field is left empty.
                    BankName = spinnerBank.getSelectedItem() != null ? spinnerBank.getSelectedItem().toString() : "";
                    editIFSC.setText("");
                    editAccNo.setText("");
                    editPan.setText("");
                    editAmount.setText("");
                    transaction_type = "";
                    editRemark.setText("");
                    editPin.setText("");
                    alertDialog.dismiss();
                }else {
                    ApplicationConstant.displayMessageDialog(CashDepsitActivity.this,
                            "Response", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<CashDepositResponse> call, Throwable t) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.displayMessageDialog(CashDepsitActivity.this,
                        "Response", t.getMessage());
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Looks up the form views and attaches the spinner listener, which depends on the two bank
     * lists being filled in the same order.
     */
    private void bindView() {
        editNAme = findViewById(R.id.editNAme);
        editMobile = findViewById(R.id.editMobile);
        editPin = findViewById(R.id.editPin);
        editIFSC = findViewById(R.id.editIFSC);
        editAccNo = findViewById(R.id.editAccNo);
        editPan = findViewById(R.id.editPan);
        editAmount = findViewById(R.id.editAmount);
        editRemark = findViewById(R.id.editRemark);
        cashDeposit = findViewById(R.id.cashDeposit);
        TextPin = findViewById(R.id.TextPin);
        text_neft = findViewById(R.id.text_neft);
        text_imps = findViewById(R.id.text_imps);
        type_neft = findViewById(R.id.type_neft);
        type_imps = findViewById(R.id.type_imps);
        spinnerBank = findViewById(R.id.spinnerBank);
        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes both lists, so selecting a bank overwrites whatever was typed
                // in the IFSC field with that bank's default IFSC.
                BankName = updateBankListData.get(position);
                IFSC = bankListData.get(position).getDefaultIFSC();
                editIFSC.setText(IFSC);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
