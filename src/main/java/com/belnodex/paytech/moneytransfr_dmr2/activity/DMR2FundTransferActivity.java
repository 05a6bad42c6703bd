/*
 * Shows the recipient passed in by the launching Intent, with name, account and IFSC details. The
 * user types an amount on the custom keypad, picks IMPS or NEFT and submits a fund transfer.
 * onCreate inflates the layout and calls bindViews, which wires the views and reads the recipient.
 * The Pay Now click checks the amount and hands off to transferAmount, which makes an asynchronous
 * Retrofit call and shows the server's raw reply in a dialog. The recipient read in bindViews must
 * be set before transferAmount runs, because the request uses its id and name.
 */
package com.belnodex.paytech.moneytransfr_dmr2.activity;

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
import com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint.RecipientListItem;
import com.belnodex.paytech.moneytransfr_dmr2.utilsdmr.ServiceCallApiDMR;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.KeyboardView;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMR2FundTransferActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private Toolbar mToolbar;
    private KeyboardView mKeyboardView;
    private Button mButtonPayNow;
    private Spinner mSpinnerTransferType;


    private ImageView mImage_view;
    private TextView mTxtName;
    private TextView mTxtAcountNumber;
    private TextView mTxtIFSC;
    /**
     * Recipient read from the "BeneficiaryList" Intent extra in bindViews. It supplies the details
     * shown on screen and the id and name sent with the transfer.
     */
    RecipientListItem beneficiary;

    ServiceCallApiDMR serviceCallApiDMR;
    PrefUtils prefs;
    /**
     * Spinner choices in display order. The selected entry's text is sent as the transfer type, so
     * index 0, "IMPS", is preselected.
     */
    String[] transferType = {"IMPS", "NEFT"};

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
            public void onClick(View v) {
                finish();
            }
        });

        mImage_view = findViewById(R.id.image_view);
        mTxtName = findViewById(R.id.txtName);
        mTxtAcountNumber = findViewById(R.id.txtAcountNumber);
        mTxtIFSC = findViewById(R.id.txtIFSC);

        mKeyboardView = (KeyboardView) findViewById(R.id.keyboardView);
        mSpinnerTransferType = findViewById(R.id.spinnerTransferType);
        mButtonPayNow = findViewById(R.id.buttonPayNow);

        // The caller must put a Serializable RecipientListItem under this key, because the three
        // labels below read from it straight away.
        beneficiary = (RecipientListItem) getIntent().getSerializableExtra("BeneficiaryList");

        mTxtName.setText(beneficiary.getRecipientName());
        // udf1 fills the account-number label and udf2 fills the IFSC label.
        mTxtAcountNumber.setText(beneficiary.getUdf1());
        mTxtIFSC.setText(beneficiary.getUdf2());


        ArrayAdapter<String> transferTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, transferType);
        transferTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerTransferType.setAdapter(transferTypeAdapter);

        mButtonPayNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonPayNow) {
            // The amount is only checked for being blank after trimming. Text such as "0" passes
            // through to the server unchanged.
            if (TextUtils.isEmpty(mKeyboardView.getInputText().toString().trim())) {
                Toast.makeText(mContext, "Enter Amount", Toast.LENGTH_LONG).show();
            } else {
                // The spinner text is exactly "IMPS" or "NEFT", so the trim leaves it as it is.
                transferAmount(mKeyboardView.getInputText().toString().trim()
                        , mSpinnerTransferType.getSelectedItem().toString().trim());
            }
        }
    }

    private void transferAmount(String amount, String transferType) {
        ApplicationConstant.hideKeypad(DMR2FundTransferActivity.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(DMR2FundTransferActivity.this);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        // Arguments go in this order: the login credentials, then the DMR2 customer id and mobile
        // saved in preferences (each an empty string when never saved), then recipient id, amount,
        // recipient name, transfer type, and a last argument passed as an empty string.
        serviceCallApiDMR.fundTransfer(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "DMR2customerId", ""),
                PrefUtils.getFromPrefs(mContext, "DMR2MOBILE", ""),
                beneficiary.getRecipientId(),
                amount,
                beneficiary.getRecipientName(),
                transferType,
                "")
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed first in both callbacks, so the screen is never
                // left blocked behind it.
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                if (response != null) {
                    ResponseBody body = response.body();
                    // error responses carry no body
                    if (body == null) {
                        Toast.makeText(mContext, "Transfer failed, please check the transfer status before retrying", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // string() reads the whole body once. The text is shown word for word in
                        // the dialog and is not parsed.
                        String message = body.string();
                        if (message != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DMR2FundTransferActivity.this);
                            builder.setMessage(message.toString());
                            builder.setCancelable(true);
                            builder.setTitle("Response");
                            builder.setPositiveButton("Okay",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Okay closes the dialog and finishes the activity, so
                                            // the user returns to the previous screen after any
                                            // reply.
                                            finish();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Reading the body can fail after the server has already taken the
                        // request, so the user is told to check the status instead of sending
                        // again.
                        Toast.makeText(mContext, "Unable to confirm transfer, please check the transfer status before retrying", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                // A network failure does not prove the transfer was not made, so this message also
                // points the user to the status check.
                Toast.makeText(mContext, "Transfer status unknown, please check the transfer status before retrying", Toast.LENGTH_LONG).show();
            }
        });
    }
}
