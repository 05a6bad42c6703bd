/*
 * Shows the user's saved bank accounts and lets them add a new one through a form dialog backed by
 * a remote API. On start, bindView wires the list views and getAccList loads the accounts. The add
 * button opens the form, and getBankList fills its bank spinner asynchronously. The form's OTP
 * button calls getAddAccOtp, which stores the returned reference in OtpRef and, when the server
 * asks for an OTP, replaces the form with a separate OTP dialog; that dialog, or the form's own
 * add button, then calls getAddAcc. Each request sends the stored user name and password, and a
 * successful add resets the form state and reloads the list.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aeps.aepslib.utils.SearchableSpinner;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.AccountListAdapter;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.AccountListResposne;
import com.belnodex.paytech.pojo.AddAccOtpResponse;
import com.belnodex.paytech.pojo.AddAccResponse;
import com.belnodex.paytech.pojo.BankListResposne;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RefreshAccountList so the account adapter can call refreshList on this activity to
 * reload the whole list.
 */
public class ManageAccountActivity extends AppCompatActivity implements AccountListAdapter.RefreshAccountList {

    /**
     * Selection state shared by the spinner listeners, both validation handlers and getAddAcc; an
     * empty string means nothing is chosen, which is what the isEmpty checks test. OtpRef is
     * written by getAddAccOtp and read by the form's add button.
     */
    String BankName = "", IFSC = "",acc_type = "",OtpRef="";
    /**
     * These view fields are reassigned every time the add form is inflated, so they always point
     * at the views of the most recently opened form.
     */
    SearchableSpinner spinnerBank;
    Spinner spinnerAccType;
    EditText editAccNo, editNAme, editIFSC,editOtp;
    Button addAccount,addAccountOtp;
    LinearLayout LinearNoDetails;
    RecyclerView RecyclerAccounts;
    TextView TextOtp,txtNews;
    Button BtnAddAccount;
    /**
     * Replaced by each successful getBankList; a spinner position is used directly as an index
     * into this list.
     */
    private List<BankListResposne> bankListData = new ArrayList<>();
    private List<AccountListResposne> accData = new ArrayList<>();
    /**
     * Cleared and refilled in place on each bank list load, so it holds exactly one name per entry
     * of bankListData.
     */
    private List<String> updateBankListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_account);
        setTitle("Manage Account");
        // The up arrow enabled here is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // bindView must run before getAccList, because the list callback shows or hides
        // RecyclerAccounts and LinearNoDetails.
        bindView();
        getAccList();

        BtnAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request only queues here; Retrofit delivers Android callbacks on the main
                // thread after this click handler returns, so spinnerBank is already bound below
                // when the response sets its adapter.
                getBankList();
                // A fresh form view is inflated on every click, so values from an earlier dialog
                // are not carried into the new views.
                View addAccountView = getLayoutInflater().inflate(R.layout.layout_add_account, null);
                spinnerBank =  addAccountView.findViewById(R.id.spinnerBank);
                spinnerAccType =  addAccountView.findViewById(R.id.spinnerAccType);
                editAccNo =  addAccountView.findViewById(R.id.editAccNo);
                editNAme =  addAccountView.findViewById(R.id.editNAme);
                editIFSC =  addAccountView.findViewById(R.id.editIFSC);
                TextOtp =  addAccountView.findViewById(R.id.TextOtp);
                editOtp =  addAccountView.findViewById(R.id.editOtp);
                addAccount =  addAccountView.findViewById(R.id.addAccount);
                addAccountOtp =  addAccountView.findViewById(R.id.addAccountOtp);

                AlertDialog alertDialog = new AlertDialog.Builder(ManageAccountActivity.this).create();
                alertDialog.setView(addAccountView);


                // Choosing a bank copies its name and default IFSC, then prefills editIFSC with
                // that code, which the user can still edit. For example, picking position 2 reads
                // bankListData.get(2).getDefaultIFSC().
                spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        BankName = parent.getItemAtPosition(position).toString();
                        IFSC = bankListData.get(position).getDefaultIFSC();
                        editIFSC.setText(IFSC);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spinnerAccType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The account type is the selected item's text, taken as is and sent
                        // unchanged to the server.
                        acc_type = parent.getItemAtPosition(position).toString();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Checks run in order (bank, name, account number, type, IFSC), and only the first
                // failing check reports. The name is not trimmed, unlike the other text fields, so
                // a name made only of spaces passes.
                addAccountOtp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         if (BankName.isEmpty()){
                             ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Required","Please select bank");
                        }else if (editNAme.getText().toString().isEmpty()){
                             editNAme.setError("Enter acc holder name");
                             editNAme.requestFocus();
                        }else if (editAccNo.getText().toString().trim().isEmpty()){
                            // The error on the previous field is cleared only once execution gets
                            // past that field's check.
                            editNAme.setError(null);
                             editAccNo.setError("Enter acc no");
                             editAccNo.requestFocus();
                        }else if (acc_type.isEmpty()){
                            editAccNo.setError(null);
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Required","Please select acc type");
                        }else if (editIFSC.getText().toString().trim().isEmpty()){
                            editIFSC.setError("Enter IFSC");
                            editIFSC.requestFocus();
                        }else {
                            // The form values are passed untrimmed, although the checks above
                            // tested trimmed text.
                            getAddAccOtp(alertDialog,BankName,editNAme.getText().toString(),editAccNo.getText().toString(),acc_type,editIFSC.getText().toString());
                        }

                    }
                });
                // Runs the same checks as the OTP button plus a non-empty OTP, then submits with
                // OtpRef from the last OTP response, or the empty default if none has arrived yet.
                addAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BankName.isEmpty()){
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Required","Please select bank");
                        }else if (editNAme.getText().toString().isEmpty()){
                            editNAme.setError("Enter acc holder name");
                            editNAme.requestFocus();
                        }else if (editAccNo.getText().toString().trim().isEmpty()){
                            editNAme.setError(null);
                            editAccNo.setError("Enter acc no");
                            editAccNo.requestFocus();
                        }else if (acc_type.isEmpty()){
                            editAccNo.setError(null);
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Required","Please select acc type");
                        }else if (editIFSC.getText().toString().trim().isEmpty()){
                            editIFSC.setError("Enter IFSC");
                            editIFSC.requestFocus();
                        }else if (editOtp.getText().toString().trim().isEmpty()){
                            editIFSC.setError(null);
                            editOtp.setError("Enter OTP");
                            editOtp.requestFocus();
                        }else {
                            getAddAcc(alertDialog,BankName,editNAme.getText().toString(),editAccNo.getText().toString(),acc_type,editIFSC.getText().toString(),editOtp.getText().toString(),OtpRef);
                        }

                    }
                });

                alertDialog.show();



            }
        });
    }
    /**
     * Loads the account list and shows either the list or the empty-state panel. It runs at start,
     * after a successful add and whenever the adapter calls refreshList.
     */
    private void getAccList() {
        ProgressDialog pDialog = CustomProgressDialog.ctor(ManageAccountActivity.this);
        pDialog.show();
        String userName = PrefUtils.getFromPrefs(this, "userName","");
        String password = PrefUtils.getFromPrefs(this,"password","");
        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);
        apiService.getMultipleAccList(userName,password)
                .enqueue(new Callback<ArrayList<AccountListResposne>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AccountListResposne>> call, Response<ArrayList<AccountListResposne>> response) {
                        // The progress dialog is dismissed first on every path, so an error
                        // message never appears under it.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A null body, as Retrofit gives for a non-success status, switches to the
                        // empty panel and shows the raw error body text instead.
                        if (response.body()!=null){
                            RecyclerAccounts.setVisibility(View.VISIBLE);
                            LinearNoDetails.setVisibility(View.GONE);
                            accData = response.body();
                            // A new adapter is built on each load and registers this activity as
                            // its refresh listener, so a refresh from the adapter comes back here.
                            AccountListAdapter acclistAdapter = new AccountListAdapter(ManageAccountActivity.this,accData);
                            RecyclerAccounts.setAdapter(acclistAdapter);
                            acclistAdapter.notifyDataSetChanged();
                            acclistAdapter.refreshListListener(ManageAccountActivity.this);
                        }else {
                            LinearNoDetails.setVisibility(View.VISIBLE);
                            RecyclerAccounts.setVisibility(View.GONE);
                            try {
                                // Reading the error body can throw IOException, which is caught
                                // and only printed.
                                ApplicationConstant.displayMessageDialog(ManageAccountActivity.this,"Response",response.errorBody().string());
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
                        // On a network failure the list views keep their current visibility; only
                        // the message is shown.
                        ApplicationConstant.displayMessageDialog(ManageAccountActivity.this,"Response",t.getMessage());
                    }
                });

    }

    /**
     * Asks the server to begin adding an account. Depending on the reply, it either opens an OTP
     * dialog or leaves the form open with a message.
     */
    private void getAddAccOtp(final AlertDialog alertDialog, String bankName, String name, String accno, String acctype, String ifsc) {
        ProgressDialog pDialog = CustomProgressDialog.ctor(ManageAccountActivity.this);
        pDialog.show();
        String userName = PrefUtils.getFromPrefs(this, "userName","");
        String password = PrefUtils.getFromPrefs(this,"password","");
        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);
        apiService.getAddAccOtp(userName,password,bankName,accno,name,ifsc,acctype)
                .enqueue(new Callback<AddAccOtpResponse>() {
                    @Override
                    public void onResponse(Call<AddAccOtpResponse> call, final Response<AddAccOtpResponse> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // With no body, the HTTP status message is shown and the form stays open.
                        if (response.body() == null) {
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Response",response.message());
                            return;
                        }
                        // Any status other than exactly "Error" is treated as success.
                        if (!(response.body().getStatus().equals("Error"))){
                            // The reference is stored even when no OTP is requested, so the form's
                            // own add button can send it.
                            OtpRef = response.body().getOTPRef();
                            // getIsOTP is compared with equals(true), so only a Boolean true opens
                            // the OTP dialog.
                            if (response.body().getIsOTP().equals(true)){
                                // The form is closed, but its view fields stay bound, so the OTP
                                // dialog's button below still reads the bank, name, account number
                                // and IFSC from them.
                                alertDialog.dismiss();
                                final View otpView = getLayoutInflater().inflate(R.layout.layout_otp_beneficiary, null);
                                final EditText edit_otp_number = otpView.findViewById(R.id.edit_otp_number);
                                final TextView textResend = otpView.findViewById(R.id.text_resend);
                                edit_otp_number.setHint("Enter Otp");
                                Button btnSendOtp = otpView.findViewById(R.id.btn_send_otp);
                                ImageView imageCancel = otpView.findViewById(R.id.image_cancel);

                                final AlertDialog otpDialog = new AlertDialog.Builder(ManageAccountActivity.this).create();
                                otpDialog.setView(otpView);
                                otpDialog.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(Color.TRANSPARENT));
                                otpDialog.show();
                                // Back presses and outside touches cannot close this dialog; it
                                // closes through imageCancel or a successful add.
                                otpDialog.setCancelable(false);
                                otpDialog.setCanceledOnTouchOutside(false);
                                imageCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        otpDialog.dismiss();
                                    }
                                });
                                btnSendOtp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Passes otpDialog so that a successful add closes it, and
                                        // uses the reference from this response rather than the
                                        // OtpRef field.
                                        getAddAcc(otpDialog,BankName,editNAme.getText().toString(),editAccNo.getText().toString(),
                                                acc_type,editIFSC.getText().toString(),edit_otp_number.getText().toString(),response.body().getOTPRef());
                                    }
                                });
                            }else {
                                // When no OTP is required, only a toast appears and the form stays
                                // open for the user to submit with the add button.
                                ApplicationConstant.displayToastMessage(ManageAccountActivity.this,response.body().getMessage());
                            }

                        }else {
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Response",response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddAccOtpResponse> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Response",t.getMessage());
                    }
                });

    }

    /**
     * Sends the final add request with the OTP and reference. On success it closes the given
     * dialog, resets the form state and reloads the list.
     */
    private void getAddAcc(final AlertDialog alertDialog, String bankName, String name, String accno, String type, String ifsc, String otp, String otpRef) {
        ProgressDialog pDialog = CustomProgressDialog.ctor(ManageAccountActivity.this);
        pDialog.show();
        String userName = PrefUtils.getFromPrefs(this, "userName","");
        String password = PrefUtils.getFromPrefs(this,"password","");
        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);
        apiService.getAddAcc(userName,password,bankName,accno,name,ifsc,type,otp,otpRef)
                .enqueue(new Callback<AddAccResponse>() {
                    @Override
                    public void onResponse(Call<AddAccResponse> call, Response<AddAccResponse> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A null body shows the HTTP status message and leaves the dialog open so
                        // the user can retry.
                        if (response.body() == null) {
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Response",response.message());
                            return;
                        }
                        if (!(response.body().getStatus().equals("Error"))){
                            alertDialog.dismiss();
                            ApplicationConstant.displayMessageDialog(ManageAccountActivity.this,"Response",response.body().getMessage());
                            // Clearing the selections and fields makes the validation checks fail
                            // again until a new choice is made. The text fields cleared are those
                            // of the last inflated form.
                            BankName = "";
                            acc_type = "";
                            editNAme.setText("");
                            editAccNo.setText("");
                            editIFSC.setText("");
                            editOtp.setText("");
                            // The list is reloaded so the new account appears.
                            getAccList();
                        }else {
                            ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Response",response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddAccResponse> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ManageAccountActivity.this,"Response",t.getMessage());
                    }
                });
    }
    /**
     * Fetches the banks for the form's spinner and rebuilds the name list that lines up index for
     * index with bankListData.
     */
    private void getBankList() {
        ProgressDialog pDialog = CustomProgressDialog.ctor(ManageAccountActivity.this);
        pDialog.show();
        String userName = PrefUtils.getFromPrefs(this, "userName","");
        String password = PrefUtils.getFromPrefs(this,"password","");
        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);
        apiService.getMultipleBankList(userName,password)
                .enqueue(new Callback<ArrayList<BankListResposne>>() {
                    @Override
                    public void onResponse(Call<ArrayList<BankListResposne>> call, Response<ArrayList<BankListResposne>> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A null body is ignored silently, leaving the spinner without entries.
                        if (response.body()!=null){
                            bankListData = response.body();
                            // names must stay index-aligned with bankListData for the IFSC lookup
                            updateBankListData.clear();
                            for (BankListResposne bankListResposne: bankListData){
                                updateBankListData.add(bankListResposne.getBankName());
                            }
                            // A new adapter is set on each load, using the shared name list as its
                            // data.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ManageAccountActivity.this,
                                    android.R.layout.simple_list_item_1,updateBankListData);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerBank.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<BankListResposne>> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // Failure shows the message; the spinner keeps whatever adapter it had,
                        // which is none on a first load.
                        ApplicationConstant.displayMessageDialog(ManageAccountActivity.this,"Response",t.getMessage());
                    }
                });

    }

    /**
     * Binds the views of the main layout. These views persist for the activity's lifetime, unlike
     * the form views, which are rebound on each dialog.
     */
    private void bindView() {
        RecyclerAccounts = findViewById(R.id.RecyclerAccounts);
        LinearNoDetails = findViewById(R.id.LinearNoDetails);
        BtnAddAccount = findViewById(R.id.BtnAddAccount);
        txtNews = findViewById(R.id.txtNews);
        // Selecting the TextView is what lets a marquee ellipsize setting in the layout start
        // scrolling.
        txtNews.setSelected(true);
        // The vertical LinearLayoutManager is set once here, and each adapter from getAccList
        // reuses it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ManageAccountActivity.this);
        RecyclerAccounts.setLayoutManager(layoutManager);
    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void refreshList() {
        getAccList();
    }
}
