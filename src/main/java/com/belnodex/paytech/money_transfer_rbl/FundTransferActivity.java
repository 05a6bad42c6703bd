/*
 * Shows one beneficiary, takes an amount from a custom keypad and an IMPS or NEFT choice, and
 * sends a fund-transfer request through Retrofit. The launching intent must carry the beneficiary
 * under "BeneficiaryList". bindViews fills the labels from it and wires the spinner and the Pay
 * Now button. onClick checks the amount and calls transferAmount, which shows a progress dialog,
 * sends the stored user name, password, session id and mobile with the amount, type, beneficiary
 * code and name, and reports the outcome. Response code "0" shows an alert whose Okay button
 * closes the screen; any other code, or a network failure, shows a message dialog.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list.BeneficiaryDetail;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.KeyboardView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mImage_view;
    private TextView mTxtName;
    private TextView mTxtAcountNumber;
    private TextView mTxtIFSC;
    private KeyboardView mKeyboardView;
    private Spinner mSpinnerTransferType;
    private Button mButtonPayNow;

    private Context mContext;
    private Toolbar mToolbar;
    PrefUtils prefs;
    /**
     * Spinner order follows this array, and a freshly set adapter selects position 0, so IMPS is
     * the default transfer type.
     */
    String[] transferType = {"IMPS", "NEFT"};
    ServiceCallApiRBL serviceCallApiRBL;

    BeneficiaryDetail beneficiary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_spaisa);

        bindViews();
    }

    private void bindViews() {
        mContext = this;
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setTitle("Fund Transfer");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mImage_view = findViewById(R.id.image_view);
        mTxtName = findViewById(R.id.txtName);
        mTxtAcountNumber = findViewById(R.id.txtAcountNumber);
        mTxtIFSC = findViewById(R.id.txtIFSC);
        mKeyboardView = findViewById(R.id.keyboardView);
        mSpinnerTransferType = findViewById(R.id.spinnerTransferType);
        mButtonPayNow = findViewById(R.id.buttonPayNow);

        // getSerializableExtra returns null when the extra is absent, and the next line would then
        // throw, so every caller must supply this key.
        beneficiary = (BeneficiaryDetail) getIntent().getSerializableExtra("BeneficiaryList");
        mTxtName.setText(beneficiary.getName());
        mTxtAcountNumber.setText(beneficiary.getBankAccountNumber());
        mTxtIFSC.setText(beneficiary.getBankIfscode());


        ArrayAdapter<String> transferTypeAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, transferType);
        transferTypeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerTransferType.setAdapter(transferTypeAdapter);

        mButtonPayNow.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonPayNow:
                // The text is trimmed first, so an amount made only of spaces counts as empty and
                // only the toast is shown.
                if (TextUtils.isEmpty(mKeyboardView.getInputText().toString().trim())) {
                    Toast.makeText(mContext, "Enter Amount", Toast.LENGTH_LONG).show();
                } else {
                    // The selected spinner label ("IMPS" or "NEFT") is sent as the transfer type
                    // string.
                    transferAmount(mKeyboardView.getInputText().toString().trim(), mSpinnerTransferType.getSelectedItem().toString().trim());
                }


                break;
        }
    }

    private void transferAmount(String amount, String transferType) {

        // The keypad is hidden before the progress dialog appears so it does not cover the result
        // dialogs.
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(FundTransferActivity.this);
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.fundTransfer(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),
                PrefUtils.getFromPrefs(mContext, "mobile", ""),
                amount,
                transferType,
                beneficiary.getBeneficiaryCode(),
                beneficiary.getName()
        ).enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {

                // Both callbacks dismiss the dialog first, so it never outlives the request
                // whatever the outcome.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // A response with no body, or a body with no response code, only dismisses the
                // progress dialog and shows nothing else.
                if (response != null && response.body() != null) {
                    OTPSentResponse transferResponse = response.body();
                    if (transferResponse != null && transferResponse.getResponseCode() != null)
                        if (transferResponse.getResponseCode().equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FundTransferActivity.this);
                            builder.setMessage(transferResponse.getResponseMessage());
                            // Because the alert is cancelable, dismissing it with back or an
                            // outside tap leaves this screen open; only Okay calls finish.
                            builder.setCancelable(true);
                            builder.setTitle(transferResponse.getStatus());

                                    builder.setPositiveButton(
                                            "Okay",
                                            new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            ApplicationConstant.DisplayMessageDialog(FundTransferActivity.this, transferResponse.getStatus(), transferResponse.getResponseMessage());
                        }
                }
            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // On failure the request may still have reached the server, so the user is sent to
                // the history instead of being invited to resend.
                ApplicationConstant.DisplayMessageDialog(FundTransferActivity.this, "Error", "Unable to confirm the transfer status. Please check your transaction history before trying again.");
            }
        });
    }
}
