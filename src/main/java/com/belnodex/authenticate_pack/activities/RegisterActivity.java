/*
 * Collects a shop registration form (shop, owner, contact, location, Aadhar and PAN numbers,
 * address) plus one user type chosen from three checkboxes that act as a single choice, and sends
 * it to the server. onCreate inflates the layout, binds the views and wires the checkbox listeners
 * that keep UserType in step with the checked box. The sign-up click runs validate() first and
 * calls registrationMethod() only if every check passes. The Retrofit call is asynchronous; its
 * callbacks dismiss the progress dialog and show the server's reply or error text in a dialog.
 */
package com.belnodex.authenticate_pack.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.authenticate_pack.services.AuthInterface;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.io.IOException;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    private EditText mEdit_shopname,mEdit_ownername,mEdit_mobileno,mEdit_email_address,mEdit_statename,mEdit_cityname,
            mEdit_aadharno,mEdit_panno,mEdit_shopaddress;
    private CheckBox mCheck_master_distributor,mCheck_distributor,mCheck_retailer;
    private Button mBtn_signup;


    /**
     * Five uppercase letters, four digits, then one uppercase letter, matched against the whole
     * trimmed input: "ABCDE1234F" passes, while "abcde1234f" and "ABCDE1234FG" fail. The
     * parentheses only form a group and do not change what matches.
     */
    String PAN_PATTERN = "([A-Z]{5}[0-9]{4}[A-Z]{1})";
    /**
     * Compiled from PAN_PATTERN when the activity object is constructed, so later changes to that
     * field do not reach this pattern.
     */
    final Pattern pattern = Pattern.compile(PAN_PATTERN);
    /**
     * Empty until a checkbox is checked, and validate() rejects it while empty. Unchecking the box
     * that set the current value empties it again.
     */
    private String UserType ="";
    /**
     * Assigned anew on each registrationMethod() call and used only there.
     */
    private AuthInterface service;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews(), because findViewById only searches the inflated layout and
        // the listener setup below needs non-null views.
        setContentView(R.layout.activity_register);


        bindViews();

        // Checking one box unchecks the other two, and that fires their listeners with isChecked()
        // false. Each of them clears UserType only if it still holds its own label, so the new
        // choice survives: choosing Retailer while Distributor is checked sets "Retailer", then
        // Distributor's listener sees "Retailer" and leaves it alone.
        mCheck_master_distributor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mCheck_master_distributor.isChecked()){
                    UserType = "Master Distributor";
                    mCheck_distributor.setChecked(false);
                    mCheck_retailer.setChecked(false);
                } else if (UserType.equals("Master Distributor")) {
                    UserType = "";
                }
            }
        });
        // Same rule as the master distributor box, with the label "Distributor".
        mCheck_distributor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mCheck_distributor.isChecked()){
                    UserType = "Distributor";
                    mCheck_master_distributor.setChecked(false);
                    mCheck_retailer.setChecked(false);
                } else if (UserType.equals("Distributor")) {
                    UserType = "";
                }
            }
        });
        // Same rule again, with the label "Retailer".
        mCheck_retailer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mCheck_retailer.isChecked()){
                    UserType = "Retailer";
                    mCheck_master_distributor.setChecked(false);
                    mCheck_distributor.setChecked(false);
                } else if (UserType.equals("Retailer")) {
                    UserType = "";
                }
            }
        });

        mBtn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validate() stops at the first bad field, so nothing is sent until every field
                // passes.
                if (validate()) {

                    // The trimmed values are the ones sent; surrounding spaces never reach the
                    // server.
                    String sShopName = mEdit_shopname.getText().toString().trim();
                    String sOwnerName = mEdit_ownername.getText().toString().trim();
                    String sContactNo = mEdit_mobileno.getText().toString().trim();
                    String sEmailAddress = mEdit_email_address.getText().toString().trim();
                    String sState = mEdit_statename.getText().toString().trim();
                    String sCity = mEdit_cityname.getText().toString().trim();
                    String sAadharNumber = mEdit_aadharno.getText().toString().trim();
                    String sPanNumber = mEdit_panno.getText().toString().trim();
                    String sShopAddress = mEdit_shopaddress.getText().toString().trim();

                    // UserType is read at click time, so the type sent is whichever box is checked
                    // at that moment.
                    registrationMethod(sShopName,sOwnerName,sContactNo,sEmailAddress,sState,sCity,sAadharNumber,sPanNumber,sShopAddress,UserType);

                }

            }
        });

    }

    /**
     * Shows a progress dialog, builds the service and enqueues the request, then returns at once;
     * the outcome arrives only through the callback below.
     */
    private void registrationMethod(String sShopName, String sOwnerName, String sContactNo, String sEmailAddress,
                                    String sState, String sCity, String sAadharNumber, String sPanNumber,
                                    String sShopAddress, String userType) {

        // Local to this call and captured by both callbacks, which are the only places that
        // dismiss it; each accepted click opens its own dialog.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();

        service = ApiServiceGenerator.createService(AuthInterface.class);

        // The reply is typed as a plain String, so whatever text the server returns is shown as
        // is.
        Call<String> call = service.registrationProcess(sShopName,sOwnerName,sEmailAddress,sContactNo,sState,
                sCity,sAadharNumber,sPanNumber,sShopAddress,userType);



        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The isShowing() check avoids dismissing a dialog that has already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }

                // Retrofit fills body() only for successful responses; an error status leaves it
                // null and puts the server's text in errorBody() instead.
                if (response.body() != null) {

                    ApplicationConstant.DisplayMessageDialog(RegisterActivity.this, "Response",response.body());

                    // Only the text fields are cleared; the checkboxes and UserType keep their
                    // state, so a following registration reuses the last chosen type.
                    mEdit_shopname.setText("");
                    mEdit_ownername.setText("");
                    mEdit_mobileno.setText("");
                    mEdit_email_address.setText("");
                    mEdit_statename.setText("");
                    mEdit_cityname.setText("");
                    mEdit_aadharno.setText("");
                    mEdit_panno.setText("");
                    mEdit_shopaddress.setText("");


                } else {
                    try {
                        // string() reads the error body stream and can throw IOException; in that
                        // case only the stack trace is printed and no dialog appears, though the
                        // progress dialog is already gone.
                        ApplicationConstant.DisplayMessageDialog(RegisterActivity.this, "Response",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Some throwables have a null message; toString() then gives at least the
                // exception class name.
                ApplicationConstant.DisplayMessageDialog(RegisterActivity.this, "Response",t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first failure, putting an error on that
     * field and focusing it. Mobile must be exactly 10 characters and Aadhar exactly 12 after
     * trimming; only the length is tested here, so "98765 4321" passes the mobile check.
     */
    private boolean validate() {

        if (mEdit_shopname.getText().toString().trim().isEmpty()){
            mEdit_shopname.setError("enter shop name");
            mEdit_shopname.requestFocus();
            return false;
        }else if (mEdit_ownername.getText().toString().trim().isEmpty()){
            mEdit_ownername.setError("enter owner name");
            mEdit_ownername.requestFocus();
            return false;
        }else if (mEdit_mobileno.getText().toString().trim().isEmpty()){
            mEdit_mobileno.setError("enter mobile number");
            mEdit_mobileno.requestFocus();
            return false;
        }else if (mEdit_mobileno.getText().toString().trim().length() != 10){
            mEdit_mobileno.setError("enter correct mobile number");
            mEdit_mobileno.requestFocus();
            return false;
        }else if (mEdit_email_address.getText().toString().trim().isEmpty()){
            mEdit_email_address.setError("enter email address");
            mEdit_email_address.requestFocus();
            return false;
        }else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(mEdit_email_address.getText().toString()).matches()) {
            mEdit_email_address.setError("Enter correct mail id");
            mEdit_email_address.requestFocus();
            return false;
        }else if (mEdit_statename.getText().toString().trim().isEmpty()){
            mEdit_statename.setError("enter state name");
            mEdit_statename.requestFocus();
            return false;
        }else if (mEdit_cityname.getText().toString().trim().isEmpty()){
            mEdit_cityname.setError("enter city name");
            mEdit_cityname.requestFocus();
            return false;
        }else if (mEdit_aadharno.getText().toString().trim().isEmpty()){
            mEdit_aadharno.setError("enter aadhar");
            mEdit_aadharno.requestFocus();
            return false;
        }else if (mEdit_aadharno.getText().toString().trim().length() != 12){
            mEdit_aadharno.setError("enter correct aadhar");
            mEdit_aadharno.requestFocus();
            return false;
        }else if (mEdit_panno.getText().toString().trim().isEmpty()){
            mEdit_panno.setError("enter pan number");
            mEdit_panno.requestFocus();
            return false;
        }else if (!pattern.matcher(mEdit_panno.getText().toString().trim()).matches()) {
            mEdit_panno.setError("enter correct pancard number");
            mEdit_panno.requestFocus();
            return false;
        }else if (mEdit_shopaddress.getText().toString().trim().isEmpty()){
            mEdit_shopaddress.setError("enter shop address");
            mEdit_shopaddress.requestFocus();
            return false;
        }else if (UserType.trim().isEmpty()){
            ApplicationConstant.DisplayMessageDialog(this,"","Select user type");
            return false;
        }

        return true;
    }

    /**
     * The ids belong to activity_register; this must run after setContentView() and before any
     * listener is set in onCreate().
     */
    private void bindViews() {

        mEdit_shopname = findViewById(R.id.edit_shopname);
        mEdit_ownername = findViewById(R.id.edit_ownername);
        mEdit_mobileno = findViewById(R.id.edit_mobileno);
        mEdit_email_address = findViewById(R.id.edit_email_address);

        mEdit_shopaddress = findViewById(R.id.edit_shop_address);
        mEdit_statename = findViewById(R.id.edit_statename);
        mEdit_cityname = findViewById(R.id.edit_cityname);
        mEdit_aadharno = findViewById(R.id.edit_aadharno);
        mEdit_panno = findViewById(R.id.edit_panno);

        mCheck_master_distributor = findViewById(R.id.check_master_distributor);
        mCheck_distributor = findViewById(R.id.check_distributor);
        mCheck_retailer = findViewById(R.id.check_retailer);

        mBtn_signup = findViewById(R.id.btn_signup);
    }
}
