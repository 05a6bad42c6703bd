/*
 * Lets the user raise a support complaint. onCreate wires the form and prefills it from the
 * launching intent's optional TXNID and NUMBER extras. onClick checks the fields, then sends the
 * login name and password saved in preferences with the subject, transaction id and message as one
 * asynchronous call. The reply, or the server's raw error body, is shown in a message dialog.
 */
package com.belnodex.digitalgraminseva;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpSupportActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEditSubject, mEditTransactionId, mEditMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support_ticket);
        setTitle("Help & Support");
        mEditSubject = findViewById(R.id.edit_ticket_subject);
        mEditTransactionId = findViewById(R.id.edit_ticket_txn_id);
        mEditMessage = findViewById(R.id.edit_ticket_message);
        Button mBtnSubmit = findViewById(R.id.btn_submit_ticket);
        mBtnSubmit.setOnClickListener(this);

        // Extras are read with get rather than getString, so a TXNID stored as a number or another
        // type still shows through String.valueOf.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("TXNID") != null) {
                mEditTransactionId.setText(String.valueOf(extras.get("TXNID")));
            }
            if (extras.get("NUMBER") != null) {
                // With NUMBER 12345 the subject becomes "Complaint for 12345"; the user can still
                // edit it.
                mEditSubject.setText("Complaint for " + extras.get("NUMBER"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keypad is hidden first so error hints and the result dialog are not covered.
        ApplicationConstant.hideKeypad(this);
        String subject = mEditSubject.getText().toString().trim();
        String transactionId = mEditTransactionId.getText().toString().trim();
        String message = mEditMessage.getText().toString().trim();
        // Only subject and message are required; the transaction id may stay empty and is then
        // sent as an empty string. The checks run top to bottom, so only the first empty field
        // gets an error and focus.
        if (TextUtils.isEmpty(subject)) {
            mEditSubject.setError("Enter Subject");
            mEditSubject.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(message)) {
            mEditMessage.setError("Enter Message");
            mEditMessage.requestFocus();
            return;
        }

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // If nothing was saved at login, both credentials default to empty strings and the server
        // decides the outcome.
        service.raiseComplaint(PrefUtils.getFromPrefs(this, "userName", ""),
                PrefUtils.getFromPrefs(this, "password", ""),
                subject, transactionId, message)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.body() != null) {
                            // Only the message is cleared on success; subject and transaction id
                            // stay, so a follow-up complaint can reuse them.
                            mEditMessage.setText("");
                            ApplicationConstant.DisplayMessageDialog(HelpSupportActivity.this, "Response", response.body());
                        } else {
                            String error = response.message();
                            // When the error body can be read, it replaces the HTTP status
                            // message; if reading throws an IOException, the status message is
                            // kept.
                            try {
                                error = response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ApplicationConstant.DisplayMessageDialog(HelpSupportActivity.this, "Response", error);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(HelpSupportActivity.this, "Response", String.valueOf(t.getMessage()));
                    }
                });
    }
}
