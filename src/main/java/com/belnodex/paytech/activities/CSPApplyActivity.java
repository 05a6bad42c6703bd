/*
 * Collects a CSP application from a form and posts it to the server. onCreate binds the views and
 * records the chosen bank from the spinner into CSP_BANK. It also wires the submit button to a
 * chain of checks that stops at the first empty input. Only when every check passes does submitCSP
 * send the inputs, with the stored userName and password preferences, through the Retrofit
 * applyCsp call. The callback dismisses the progress dialog and shows the server's message, and it
 * clears the form when the status is anything other than "Error".
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.SubmitCspResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen whose state lives in its view fields and CSP_BANK; bindView must run before any listener
 * touches those fields.
 */
public class CSPApplyActivity extends AppCompatActivity {

    TextView txtNews;
    EditText editNAme,editMobile,editEmail,editShopAddress,editState,editCity,editAddress;
    Button BtnSubmit;
    Spinner editCspBank;
    /**
     * Text of the bank picked in the spinner; it stays empty until the spinner reports a
     * selection, and an empty value blocks submission.
     */
    String CSP_BANK = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspapply);
        setTitle("CSP Apply");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindView();


        // The listener copies the selected item's toString, so whatever the spinner's adapter
        // holds as items decides the bank value that is sent.
        editCspBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               CSP_BANK = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Checks run in a fixed order and only the first failing one acts. Each branch clears the
        // error left on the field checked just before it, so with name filled but mobile empty the
        // name error is removed and the mobile error is shown.
        BtnSubmit.setOnClickListener(v -> {
            if (editNAme.getText().toString().isEmpty()){
                editNAme.setError("Enter name of applicant");
                editNAme.requestFocus();
            }
            else if (editMobile.getText().toString().isEmpty()){
                editNAme.setError(null);
                editMobile.setError("Enter mobile");
                editMobile.requestFocus();
            }
            else if (editEmail.getText().toString().isEmpty()){
                editMobile.setError(null);
                editEmail.setError("Enter email");
                editEmail.requestFocus();
            }
            else if (CSP_BANK.isEmpty()){
                editEmail.setError(null);
                // The bank has no text field to flag, so a dialog is shown instead of an inline
                // error.
                ApplicationConstant.DisplayMessageDialog(this,"Response","Select CSP Bank");
            }
            else if (editState.getText().toString().isEmpty()){
                // The previous check was the bank dialog, so this branch has no earlier field
                // error to clear.
                editState.setError("Enter state");
                editState.requestFocus();
            }
            else if (editCity.getText().toString().isEmpty()){
                editState.setError(null);
                editCity.setError("Enter city");
                editCity.requestFocus();
            }
            else if (editAddress.getText().toString().isEmpty()){
                editCity.setError(null);
                editAddress.setError("Enter address");
                editAddress.requestFocus();
            }
            else if (editShopAddress.getText().toString().isEmpty()){
                editAddress.setError(null);
                editShopAddress.setError("Enter shop address ");
                editShopAddress.requestFocus();
            }
            else {
                // Values are passed as typed, without trimming, so a field holding only spaces
                // passes the empty checks.
                submitCSP(editNAme.getText().toString(),editMobile.getText().toString(),editEmail.getText().toString(),CSP_BANK,
                        editState.getText().toString(),editCity.getText().toString(),editAddress.getText().toString(),
                        editShopAddress.getText().toString());
            }
        });

    }

    /**
     * Sends one application; the argument order differs from applyCsp's, which takes the bank
     * last.
     */
    private void submitCSP(String name,String mobile,String email,String CspBank,String state,String city,String address,
                           String shopAddress){
        ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();

        // Credentials come from preferences with an empty default, so a missing login is sent as
        // empty strings.
        String userName = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");
        final Call<SubmitCspResponse> call =
                ApiServiceGenerator.createService(ServiceCallApi.class).applyCsp(userName,password,name,mobile,email,
                        state,city,address,shopAddress,CspBank);
        call.enqueue(new Callback<SubmitCspResponse>() {
            @Override
            public void onResponse(Call<SubmitCspResponse> call, Response<SubmitCspResponse> response) {
                // Both the response path and the failure path dismiss the dialog first, so it
                // closes whichever way the call ends.
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                // Retrofit gives a null body for a non-2xx reply, and in that case the HTTP status
                // message is shown instead of a server message.
                if (response.body() == null) {
                    ApplicationConstant.DisplayMessageDialog(CSPApplyActivity.this,
                            "Response", response.message());
                    return;
                }
                // Any status other than the literal "Error" counts as success and resets the form,
                // CSP_BANK included; on "Error" the inputs stay so the user can correct them.
                if (!response.body().getStatus().equals("Error")){
                    ApplicationConstant.displayMessageDialog(CSPApplyActivity.this,
                            "Response", response.body().getMessage());
                    // reset view
                    editNAme.setText("");
                    editMobile.setText("");
                    editEmail.setText("");
                    CSP_BANK = "";
                    editShopAddress.setText("");
                    editState.setText("");
                    editAddress.setText("");
                    editCity.setText("");
                }else {
                    ApplicationConstant.DisplayMessageDialog(CSPApplyActivity.this,
                            "Response",response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SubmitCspResponse> call, Throwable t) {
                if (pDialog!=null&&pDialog.isShowing())
                    pDialog.dismiss();
                // Network or conversion failures show the throwable's message.
                ApplicationConstant.DisplayMessageDialog(CSPApplyActivity.this,
                        "Response",t.getMessage());
            }
        });
    }

    private void bindView() {
        txtNews = findViewById(R.id.txtNews);
        // Putting the news text view in the selected state is what lets a marquee ellipsize
        // scroll, if the layout sets one.
        txtNews.setSelected(true);
        editNAme = findViewById(R.id.editNAme);
        editMobile = findViewById(R.id.editMobile);
        editEmail = findViewById(R.id.editEmail);
        editShopAddress = findViewById(R.id.editShopAddress);
        editCspBank = findViewById(R.id.editCspBank);
        editState = findViewById(R.id.editState);
        editCity = findViewById(R.id.editCity);
        editAddress = findViewById(R.id.editAddress);
        BtnSubmit = findViewById(R.id.BtnSubmit);
    }

    /**
     * The action-bar up arrow behaves like the back button; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
