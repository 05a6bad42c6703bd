/*
 * Collects an applicant's details for an Aadhaar center request and submits them with the saved
 * credentials. The submit button checks seven fields in order. Only when all of them are filled
 * does submitAadharCenter post them in the background. The server's reply decides the result: a
 * status other than Error shows its message and clears the form. Error, a missing body or a
 * network failure shows a message and keeps the input.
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
import com.belnodex.paytech.pojo.SubmitAadharCenterResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AadharCenterApplyActivity extends AppCompatActivity {
    TextView txtNews;

    /**
     * Fields are checked and sent in this order: name, mobile, PAN, Aadhaar number, state, city,
     * address.
     */
    EditText editNAme,editMobile,editPan,editAadharNo,editState,editCity,editAddress;
    Button BtnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_center_apply);
        setTitle("Aadhar Center Apply");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Binds the views first; the listener below uses BtnSubmit and the fields, which are null
        // before bindView runs.
        bindView();
        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is tested without trimming, so a field holding only spaces passes and
                // is sent as is.
                if (editNAme.getText().toString().isEmpty()) {
                    editNAme.setError("Enter name of applicant");
                    editNAme.requestFocus();

                }else if (editMobile.getText().toString().isEmpty()) {
                    // Each branch clears only the field just before it, since reaching it means
                    // that field passed; the first empty field gets the error and the focus.
                    editNAme.setError(null);
                    editMobile.setError("Enter mobile");
                    editMobile.requestFocus();

                }else if (editPan.getText().toString().isEmpty()) {
                    editMobile.setError(null);
                    editPan.setError("Enter pan no ");
                    editPan.requestFocus();

                }else if (editAadharNo.getText().toString().isEmpty()) {
                    editPan.setError(null);
                    editAadharNo.setError("Enter aadhar no ");
                    editAadharNo.requestFocus();

                }else if (editState.getText().toString().isEmpty()) {
                    editAadharNo.setError(null);
                    editState.setError("Enter state");
                    editState.requestFocus();

                }else if (editCity.getText().toString().isEmpty()) {
                    editState.setError(null);
                    editCity.setError("Enter city");
                    editCity.requestFocus();

                }else if (editAddress.getText().toString().isEmpty()) {
                    editCity.setError(null);
                    editAddress.setError("Enter address");
                    editAddress.requestFocus();

                }else {
                    submitAadharCenter(
                            editNAme.getText().toString(),
                            editMobile.getText().toString(),
                            editPan.getText().toString(),
                            editAadharNo.getText().toString(),
                            editState.getText().toString(),
                            editCity.getText().toString(),
                            editAddress.getText().toString());
                }
            }
        });
    }
    /**
     * The city field arrives as district; the credentials come from preferences, with empty
     * strings when none are saved.
     */
    private void submitAadharCenter(String applicantName, String mobile,String Pan,String Adhar,String state,String district,String address) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(AadharCenterApplyActivity.this);
        pDialog.show();

        String userName = PrefUtils.getFromPrefs(AadharCenterApplyActivity.this, "userName", "");
        String password = PrefUtils.getFromPrefs(AadharCenterApplyActivity.this, "password", "");

        ApiServiceGenerator.createService(ServiceCallApi.class)
                .applyAadharCenter(userName,password,applicantName,mobile,Adhar,Pan,state,district,address)
                .enqueue(new Callback<SubmitAadharCenterResponse>() {
                    @Override
                    public void onResponse(Call<SubmitAadharCenterResponse> call, Response<SubmitAadharCenterResponse> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A null body means a non-success response; only the HTTP reason phrase is
                        // shown, and the form keeps its input.
                        if (response.body() == null) {
                            ApplicationConstant.DisplayMessageDialog(AadharCenterApplyActivity.this, "Response", response.message());
                            return;
                        }
                        // The comparison is exact and case-sensitive, so any status other than the
                        // literal Error counts as success and clears all seven fields.
                        if (!response.body().getStatus().equals("Error")) {
                            // Success goes through displayMessageDialog, a different helper from
                            // the DisplayMessageDialog used on the other paths.
                            ApplicationConstant.displayMessageDialog(AadharCenterApplyActivity.this, "Response", response.body().getMessage());
                            editNAme.setText("");
                            editMobile.setText("");
                            editPan.setText("");
                            editAadharNo.setText("");
                            editState.setText("");
                            editAddress.setText("");
                            editCity.setText("");
                        } else {
                            ApplicationConstant.DisplayMessageDialog(AadharCenterApplyActivity.this, "Response", response.body().getMessage());
                        }

                    }
                    @Override
                    public void onFailure(Call<SubmitAadharCenterResponse> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // On a transport or parsing failure the throwable's message is shown and
                        // the form is kept.
                        ApplicationConstant.DisplayMessageDialog(AadharCenterApplyActivity.this, "Response", t.getMessage());
                    }
                });
    }
    private void bindView() {
        txtNews = (TextView)findViewById(R.id.txtNews);
        // Selecting the TextView lets marquee-ellipsized text scroll, since a marquee runs only on
        // a selected or focused view.
        txtNews.setSelected(true);

        editNAme =(EditText)findViewById(R.id.editNAme);
        editMobile =(EditText)findViewById(R.id.editMobile);
        editPan =(EditText)findViewById(R.id.editPan);
        editAadharNo =(EditText)findViewById(R.id.editAadharNo);
        editState =(EditText)findViewById(R.id.editState);
        editCity =(EditText)findViewById(R.id.editCity);
        editAddress =(EditText)findViewById(R.id.editAddress);

        BtnSubmit =(Button)findViewById(R.id.BtnSubmit);

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back; returning true marks the navigation handled.
        onBackPressed();
        return true;
    }
}
