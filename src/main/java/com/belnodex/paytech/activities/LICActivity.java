package com.belnodex.paytech.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.SubmitLicResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Collects an LIC premium payment request through seven text fields and a platform date picker for
 * the due date. Submit checks the fields in order, then sends them with the stored user name and
 * password through the Retrofit getSubmitLic call. A progress dialog covers the request. On any
 * status other than "Error" the form is cleared, and every outcome ends in a message dialog.
 */
public class LICActivity extends AppCompatActivity {
  /**
   * Read once in onCreate to seed mYear, mMonth and mDay. The picker therefore always opens on the
   * creation date, not on a previously chosen one.
   */
  private   Calendar myCalendar;
    EditText editNAme,editMobile,editAmount,editPolicyNo,editDueDate,editEmail,editRemark;
    Button BtnSubmit;
    private int mYear, mMonth, mDay;
    TextView txtNews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licactivity);
        setTitle("LIC Insurance Premium");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must run before the listeners below are attached, because they use the fields it
        // assigns.
        bindView();
        myCalendar = Calendar.getInstance();
        mYear = myCalendar.get(Calendar.YEAR);
        mMonth = myCalendar.get(Calendar.MONTH);
        mDay = myCalendar.get(Calendar.DAY_OF_MONTH);


        editDueDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(new ContextThemeWrapper(LICActivity.this, R.style.DialogTheme),new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        editDueDate.setText((monthOfYear + 1) + "/"
                                + dayOfMonth + "/" + year);

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chain stops at the first empty field, which gets the error and the focus.
                // Reaching a later branch means every earlier field is non-empty, so each branch
                // clears only the error of the field just before it. Text is not trimmed, so a
                // field holding only spaces passes.
                if (editNAme.getText().toString().isEmpty()){
                    editNAme.setError("Enter name of applicant");
                    editNAme.requestFocus();
                }else if (editMobile.getText().toString().isEmpty()){
                    editNAme.setError(null);
                    editMobile.setError("Enter mobile");
                    editMobile.requestFocus();
                }else if (editAmount.getText().toString().isEmpty()){
                    editMobile.setError(null);
                    editAmount.setError("Enter amount ");
                    editAmount.requestFocus();
                }else if (editPolicyNo.getText().toString().isEmpty()){
                    editAmount.setError(null);
                    editPolicyNo.setError("Enter policy no ");
                    editPolicyNo.requestFocus();
                }else if (editDueDate.getText().toString().isEmpty()){
                    editPolicyNo.setError(null);
                    editDueDate.setError("Enter due date ");
                    editDueDate.requestFocus();
                }else if (editEmail.getText().toString().isEmpty()){
                    editDueDate.setError(null);
                    editEmail.setError("Enter email ");
                    editEmail.requestFocus();
                }else if (editRemark.getText().toString().isEmpty()){
                    editEmail.setError(null);
                    editRemark.setError("Enter remark ");
                    editRemark.requestFocus();
                }else {

                    // Values are passed untrimmed, in the order the fields appear on screen.
                    submitLIC(editNAme.getText().toString(),editMobile.getText().toString(),
                            editAmount.getText().toString(),editPolicyNo.getText().toString(),
                            editDueDate.getText().toString(),editEmail.getText().toString(),
                            editRemark.getText().toString());
                }

            }
        });


    }
    /**
     * The parameters are reordered for the API call below: credentials first, then phone, email,
     * policy number, name, due date, amount and remark.
     */
    private void submitLIC(String fullName, String phonenumber, String amount, String policyNumber, String dueDate, String email, String remark
    ) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();


        // Credentials come from PrefUtils and default to empty strings when nothing is stored.
        String userName= PrefUtils.getFromPrefs(LICActivity.this, "userName","");
        String password=PrefUtils.getFromPrefs(LICActivity.this, "password","");

        ApiServiceGenerator.createService(ServiceCallApi.class).
                getSubmitLic(userName,password,phonenumber,email,policyNumber,fullName,dueDate,amount,remark)
                .enqueue(new Callback<SubmitLicResponse>() {
                    @Override
                    public void onResponse(Call<SubmitLicResponse> call, Response<SubmitLicResponse> response) {
                        // The progress dialog is dismissed first in both callbacks, so it never
                        // stays up whatever the outcome.
                        if (pDialog!=null && pDialog.isShowing())
                            pDialog.dismiss();

                        // Retrofit leaves body() null for non-2xx responses or an empty body. In
                        // that case the HTTP status message is shown and nothing is cleared.
                        if (response.body() == null) {
                            ApplicationConstant.DisplayMessageDialog(LICActivity.this, "Response", response.message());
                            return;
                        }

                        // Only an exact "Error" status counts as failure. Any other value is
                        // treated as success and clears the form. On "Error" the inputs are kept
                        // so the user can correct them and resubmit.
                        if (!response.body().getStatus().equals("Error")) {

                            ApplicationConstant.displayMessageDialog(LICActivity.this, "Response", response.body().getMessage());
                            editNAme.setText("");
                            editMobile.setText("");
                            editAmount.setText("");
                            editDueDate.setText("");
                            editEmail.setText("");
                            editPolicyNo.setText("");
                            editRemark.setText("");

                        }else {
                            ApplicationConstant.DisplayMessageDialog(LICActivity.this, "Response", response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<SubmitLicResponse> call, Throwable t) {
                        if (pDialog!=null && pDialog.isShowing())
                            pDialog.dismiss();

                        ApplicationConstant.DisplayMessageDialog(LICActivity.this, "Response", t.getMessage());
                    }
                });
    }
    private void bindView() {
        txtNews=(TextView)findViewById(R.id.txtNews);
        // Selecting the TextView is what starts a marquee scroll, if the layout sets marquee
        // ellipsizing.
        txtNews.setSelected(true);
        editNAme=(EditText)findViewById(R.id.editNAme);
        editMobile=(EditText)findViewById(R.id.editMobile);
        editAmount=(EditText)findViewById(R.id.editAmount);
        editPolicyNo=(EditText)findViewById(R.id.editPolicyNo);
        editDueDate=(EditText)findViewById(R.id.editDueDate);
        editEmail=(EditText)findViewById(R.id.editEmail);
        editRemark=(EditText)findViewById(R.id.editRemark);

        BtnSubmit=(Button)findViewById(R.id.BtnSubmit);



    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
