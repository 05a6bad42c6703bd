/*
 * Collects an applicant's details for a Micro ATM application and submits them to the server.
 * onCreate binds the views and installs a click handler that checks eight text fields in a fixed
 * order. Only when all are non-empty does it call submitMatm, which adds stored login credentials
 * and sends one asynchronous Retrofit request. Its callbacks close the progress dialog, show the
 * server's reply, and reset the form only when the reply is not an error.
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
import com.belnodex.paytech.pojo.SubmitMATMResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MATMApplyActivity extends AppCompatActivity {
    TextView txtNews;
    EditText editNAme,editMobile,editEmail,editPan,editAadharNo,editState,editAddress,editCity;
    Button BtnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matmapply);
        setTitle("Micro ATM Apply");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must run before the listener is attached, because BtnSubmit and the EditText fields stay
        // null until bindView assigns them.
        bindView();
        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first empty field in this order: name, mobile, email, PAN,
                // Aadhaar, state, city, address. Only zero-length text fails, so a field holding
                // just spaces passes.
                if (editNAme.getText().toString().isEmpty()){
                    editNAme.setError("Enter name of applicant");
                    editNAme.requestFocus();
                }else if (editMobile.getText().toString().isEmpty()){
                    // Each branch clears the error on the field checked just before it, because
                    // reaching this branch means that field is now filled.
                    editNAme.setError(null);
                    editMobile.setError("Enter mobile");
                    editMobile.requestFocus();
                }else if (editEmail.getText().toString().isEmpty()){
                    editMobile.setError(null);
                    editEmail.setError("Enter email");
                    editEmail.requestFocus();
                }else if (editPan.getText().toString().isEmpty()){
                    editEmail.setError(null);
                    editPan.setError("Enter pan no ");
                    editPan.requestFocus();
                }else if (editAadharNo.getText().toString().isEmpty()){
                    editPan.setError(null);
                    editAadharNo.setError("Enter aadhar no ");
                    editAadharNo.requestFocus();
                }else if (editState.getText().toString().isEmpty()){
                    editAadharNo.setError(null);
                    editState.setError("Enter state");
                    editState.requestFocus();
                }else if (editCity.getText().toString().isEmpty()){
                    editState.setError(null);
                    editCity.setError("Enter city");
                    editCity.requestFocus();
                }else if (editAddress.getText().toString().isEmpty()){
                    editCity.setError(null);
                    editAddress.setError("Enter address");
                    editAddress.requestFocus();
                }else{
                    submitMatm(
                            editNAme.getText().toString(),
                            editMobile.getText().toString(),
                            editEmail.getText().toString(),
                            editPan.getText().toString(),
                            editAadharNo.getText().toString(),
                            editState.getText().toString(),
                            editCity.getText().toString(),
                            editAddress.getText().toString()

                    );
                }
            }
        });


    }

    /**
     * Shows a progress dialog, then enqueues the request off the main thread. Exactly one of the
     * two callbacks later dismisses the dialog.
     */
    private void  submitMatm(String name,String mobile,String email,String pan,String adhar,String statename,String city,String address) {

        final ProgressDialog pDialog = CustomProgressDialog.ctor(MATMApplyActivity.this);
        pDialog.show();
        // Credentials come from preferences saved elsewhere and default to empty strings when
        // absent, so the request is still sent without them.
        String userName = PrefUtils.getFromPrefs(this,"userName","");
        String pwd = PrefUtils.getFromPrefs(this,"password","");
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // This argument order differs from submitMatm's own parameters: state, city and address
        // come before pan and Aadhaar. It must match the applyMatm declaration, or the values go
        // to the wrong fields.
        Call<SubmitMATMResponse> call = service.applyMatm(userName,pwd,name,mobile,email,statename,city,address,pan,adhar);
        call.enqueue(new Callback<SubmitMATMResponse>() {
            @Override
            public void onResponse(Call<SubmitMATMResponse> call, Response<SubmitMATMResponse> response) {
                // The dialog is dismissed before any message appears, so the result dialog is not
                // shown beneath it.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A missing body, as on an HTTP error status, shows the HTTP status message
                // instead of server fields.
                if (response.body() == null) {
                    ApplicationConstant.DisplayMessageDialog(MATMApplyActivity.this, "Response", response.message());
                    return;
                }
                // Only the exact status "Error" counts as a failure. Any other status string, for
                // example "Success", takes the success path.
                if (!response.body().getStatus().equals("Error")) {

                    ApplicationConstant.displayMessageDialog(MATMApplyActivity.this, "Response", response.body().getMessage());
                    // Clearing every field after acceptance lets a new application start from an
                    // empty form.
                    editNAme.setText("");
                    editMobile.setText("");
                    editEmail.setText("");
                    editPan.setText("");
                    editAadharNo.setText("");
                    editState.setText("");
                    editAddress.setText("");
                    editCity.setText("");
                } else {
                    ApplicationConstant.DisplayMessageDialog(MATMApplyActivity.this, "Response", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SubmitMATMResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Called for transport-level failures such as no connection or a parse error, and
                // shows the exception's message.
                ApplicationConstant.DisplayMessageDialog(MATMApplyActivity.this, "Response",t.getMessage());
            }
        });
    }
    private void bindView() {
        txtNews = (TextView)findViewById(R.id.txtNews);
        // Marking the view selected is what lets a TextView set to marquee ellipsizing scroll.
        txtNews.setSelected(true);
        editNAme = (EditText)findViewById(R.id.editNAme);
        editMobile = (EditText)findViewById(R.id.editMobile);
        editEmail = (EditText)findViewById(R.id.editEmail);
        editPan = (EditText)findViewById(R.id.editPan);
        editAadharNo = (EditText)findViewById(R.id.editAadharNo);
        editState = (EditText)findViewById(R.id.editState);
        editCity = (EditText)findViewById(R.id.editCity);
        editAddress = (EditText)findViewById(R.id.editAddress);
        BtnSubmit = (Button) findViewById(R.id.BtnSubmit);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's Up arrow closes the screen the same way Back does. Returning true
        // reports the event as handled.
        onBackPressed();
        return true;
    }
}
