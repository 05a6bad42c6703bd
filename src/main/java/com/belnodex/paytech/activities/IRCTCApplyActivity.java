/*
 * Collects an applicant's name, mobile, email, PAN, Aadhar number, state, city and address for an
 * IRCTC application and sends them to the server. onCreate binds the views through bindView and
 * attaches a submit handler. The handler validates the eight fields in order and reports only the
 * first empty one. Once every field has text, submitIrctc adds the saved login from preferences,
 * shows a progress dialog and enqueues the request. The callbacks close the dialog and show the
 * server's reply, and they empty the form only when the status is not "Error".
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.SubmitIRCTCResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IRCTCApplyActivity extends AppCompatActivity {
    TextView txtNews;
    /**
     * All of these are assigned in bindView, and the submit handler reads them directly without
     * null checks.
     */
    EditText editNAme, editMobile, editEmail,editPan,editAadharNo,editState,editCity,editAddress;
    Button BtnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irctcapply);
        setTitle("IRCTC Apply");

        // The action bar is dereferenced directly, which requires a theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Views must be bound here, before setOnClickListener is called on BtnSubmit.
        bindView();


        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation stops at the first empty field: that field gets the error and focus
                // and the later ones are not examined. For example, with name, mobile and email
                // filled but PAN empty, only editPan is flagged. A value of spaces is not empty,
                // so it passes.
                if (editNAme.getText().toString().isEmpty())
                {
                    editNAme.setError("Enter name of applicant");
                    editNAme.requestFocus();
                }
                else if (editMobile.getText().toString().isEmpty())
                {
                    // Each branch clears only the previous field's error, because getting this far
                    // means that field was non-empty.
                    editNAme.setError(null);
                    editMobile.setError("Enter mobile");
                    editMobile.requestFocus();
                }

                else if (editEmail.getText().toString().isEmpty())
                {
                    editMobile.setError(null);
                    editEmail.setError("Enter email");
                    editEmail.requestFocus();
                }
                else if (editPan.getText().toString().isEmpty())
                {
                    editEmail.setError(null);
                    editPan.setError("Enter pan no ");
                    editPan.requestFocus();
                }
                else if (editAadharNo.getText().toString().isEmpty())
                {
                    editPan.setError(null);
                    editAadharNo.setError("Enter aadhar no ");
                    editAadharNo.requestFocus();
                }

                else if (editState.getText().toString().isEmpty())
                {
                    // PAN and Aadhar sit between email and state in this chain, so a missing PAN
                    // is reported before any missing address field.
                    editAadharNo.setError(null);
                    editState.setError("Enter state");
                    editState.requestFocus();
                }
                else if (editCity.getText().toString().isEmpty())
                {
                    editState.setError(null);
                    editCity.setError("Enter city");
                    editCity.requestFocus();
                }

                else if (editAddress.getText().toString().isEmpty())
                {
                    editCity.setError(null);
                    editAddress.setError("Enter address");
                    editAddress.requestFocus();
                }
                else {

                    // Argument order must match submitIrctc: PAN comes fourth and Aadhar fifth.
                    submitIrctc(editNAme.getText().toString(), editMobile.getText().toString(), editEmail.getText().toString(),editPan.getText().toString(),editAadharNo.getText().toString(),editState.getText().toString(),editCity.getText().toString(),editAddress.getText().toString());
                }
            }
        });

    }

    /**
     * The dialog is kept in a local variable that the callback captures, tying each request to the
     * dialog it opened.
     */
    private void submitIrctc(String name, String mobile, String email, String pan, String aadharNo, String state, String city, String address) {
        ProgressDialog pDialog;
        pDialog = CustomProgressDialog.ctor(IRCTCApplyActivity.this);
        pDialog.show();
        // Missing preferences fall back to empty strings, and these credentials go to the server
        // with the form data.
        String userId = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");


        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // applyIrctc takes pan and then aadharNo at the end, after address.
        Call<SubmitIRCTCResponse> call = service.applyIrctc(userId, password, name, mobile, email, state, city, address, pan,aadharNo);


        // The call runs off the main thread, and Retrofit on Android posts these callbacks back to
        // the main thread, so UI updates here need no extra handoff.
        call.enqueue(new Callback<SubmitIRCTCResponse>() {
            @Override
            public void onResponse(Call<SubmitIRCTCResponse> call, Response<SubmitIRCTCResponse> response) {

                // The dialog is closed before the reply is inspected, whatever the outcome.
                if (pDialog != null && pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                // Retrofit leaves the body null when the response was not parsed, for example on a
                // non-2xx code, so response.message(), the HTTP status text, is shown instead.
                if (response.body() == null) {
                    ApplicationConstant.DisplayMessageDialog(IRCTCApplyActivity.this, "Response", response.message());
                    return;
                }
                // Success is any status except the exact string "Error". Only then is the form
                // cleared, so a rejected submission keeps the user's input for editing.
                if (!response.body().getStatus().equals("Error")) {

                    ApplicationConstant.displayMessageDialog(IRCTCApplyActivity.this, "Response", response.body().getMessage());

                    editNAme.setText("");
                    editMobile.setText("");
                    editEmail.setText("");
                    editPan.setText("");
                    editAadharNo.setText("");
                    editState.setText("");
                    editAddress.setText("");
                    editCity.setText("");


                } else {
                    ApplicationConstant.DisplayMessageDialog(IRCTCApplyActivity.this, "Response", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SubmitIRCTCResponse> call, Throwable t) {
                // Transport or parsing failures come here, and the dialog is dismissed the same
                // way as in onResponse.
                if (pDialog != null && pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(IRCTCApplyActivity.this, "Response", t.getMessage());

            }
        });
    }

    private void bindView() {
        txtNews = findViewById(R.id.txtNews);
        // Marking the TextView selected is what lets a marquee-ellipsized TextView scroll.
        txtNews.setSelected(true);
        editNAme=findViewById(R.id.editNAme);
        editMobile=findViewById(R.id.editMobile);
        editPan=findViewById(R.id.editPan);
        editEmail=findViewById(R.id.editEmail);
        editAadharNo=findViewById(R.id.editAadharNo);
        editState=findViewById(R.id.editState);
        editCity=findViewById(R.id.editCity);
        editAddress=findViewById(R.id.editAddress);
        BtnSubmit=findViewById(R.id.BtnSubmit);

    }

    /**
     * The toolbar's up arrow behaves like back, and returning true reports that navigation was
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
