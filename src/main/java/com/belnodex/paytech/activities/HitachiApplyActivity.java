/*
 * Collects an applicant's name, mobile, email, shop address, state, city and address for a Hitachi
 * ATM application and posts them to the server. onCreate binds the views through bindView and then
 * wires the submit button. The button's handler checks the fields in a fixed order and stops at
 * the first empty one. Only when all seven are filled does it call submitHitachi, which reads the
 * stored login from preferences, shows a progress dialog and sends the request asynchronously. The
 * callbacks close the dialog and show the server's message, and they clear every field after a
 * reply whose status is not "Error".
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
import com.belnodex.paytech.pojo.SubmitHitachiResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HitachiApplyActivity extends AppCompatActivity {
    TextView txtNews;
    /**
     * These views are null until bindView assigns them, so nothing may touch them before onCreate
     * has run it.
     */
    EditText editNAme, editMobile, editEmail,editShopAddress,editState,editCity,editAddress;
    Button BtnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitachiapply);
        setTitle("Hitachi ATM Apply");

        // getSupportActionBar() is used without a null check, so the activity's theme must supply
        // an action bar or this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // bindView has to run before the listener is attached, because BtnSubmit is still null
        // until then.
        bindView();


        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and only the first empty field gets an error and focus.
                // For example, with name filled and mobile empty, the mobile branch fires and
                // nothing after it is checked. isEmpty means a field holding only spaces passes.
                if (editNAme.getText().toString().isEmpty())
                {
                    editNAme.setError("Enter name of applicant");
                    editNAme.requestFocus();
                }
                else if (editMobile.getText().toString().isEmpty())
                {
                    // Each branch clears the error only on the field checked just before it, since
                    // reaching this branch means that field now has text.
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

                else if (editState.getText().toString().isEmpty())
                {
                    editEmail.setError(null);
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
                else if (editShopAddress.getText().toString().isEmpty())
                {
                    // Shop address is validated last, even though it comes fourth in the argument
                    // list below.
                    editAddress.setError(null);
                    // editShopAddress is the field whose value is passed as shopAddress to
                    // submitHitachi.
                    editShopAddress.setError("Enter shop address");
                    editShopAddress.requestFocus();
                } else {

                    // Argument order must match submitHitachi's parameters: the fourth value
                    // (editShopAddress) becomes shopAddress.
                    submitHitachi(editNAme.getText().toString(), editMobile.getText().toString(), editEmail.getText().toString(),editShopAddress.getText().toString(),editState.getText().toString(),editCity.getText().toString(),editAddress.getText().toString());
                }
            }
        });

    }

    /**
     * The progress dialog is a local that the anonymous callback captures, so the callback can
     * close the dialog that this call opened.
     */
    private void submitHitachi(String name, String mobile, String email, String shopAddress, String state, String city, String address) {
        ProgressDialog pDialog;
        pDialog = CustomProgressDialog.ctor(HitachiApplyActivity.this);
        pDialog.show();
        // The stored credentials default to empty strings when none are saved, and they are sent
        // with every application.
        String userId = PrefUtils.getFromPrefs(this, "userName", "");
        String password = PrefUtils.getFromPrefs(this, "password", "");


        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // applyHitachi takes shopAddress last, after address, which differs from submitHitachi's
        // parameter order.
        Call<SubmitHitachiResponse> call = service.applyHitachi(userId, password, name, mobile, email, state, city, address, shopAddress);


        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can update dialogs and EditTexts directly.
        call.enqueue(new Callback<SubmitHitachiResponse>() {
            @Override
            public void onResponse(Call<SubmitHitachiResponse> call, Response<SubmitHitachiResponse> response) {

                // The dialog is dismissed before any branch runs, so it never stays up once a
                // reply arrives.
                if (pDialog != null && pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                // A null body means Retrofit produced no parsed response, such as on a non-2xx
                // status, so the HTTP status message is shown instead.
                if (response.body() == null) {
                    ApplicationConstant.DisplayMessageDialog(HitachiApplyActivity.this, "Response", response.message());
                    return;
                }
                // Any status other than exactly "Error" counts as success. The server message is
                // then shown and the form is cleared for a new application. An "Error" status
                // keeps the entered values so the user can correct them.
                if (!response.body().getStatus().equals("Error")) {

                    ApplicationConstant.displayMessageDialog(HitachiApplyActivity.this, "Response", response.body().getMessage());

                    editNAme.setText("");
                    editMobile.setText("");
                    editEmail.setText("");
                    editShopAddress.setText("");
                    editState.setText("");
                    editAddress.setText("");
                    editCity.setText("");


                } else {
                    ApplicationConstant.DisplayMessageDialog(HitachiApplyActivity.this, "Response", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SubmitHitachiResponse> call, Throwable t) {
                // Network and conversion failures arrive here instead of onResponse, so the dialog
                // must also be closed on this path.
                if (pDialog != null && pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(HitachiApplyActivity.this, "Response", t.getMessage());

            }
        });
    }

    private void bindView() {
        // A TextView must be selected for marquee ellipsizing to scroll its text.
        txtNews = findViewById(R.id.txtNews);
        txtNews.setSelected(true);
        editNAme=findViewById(R.id.editNAme);
        editMobile=findViewById(R.id.editMobile);
        editEmail=findViewById(R.id.editEmail);
        editShopAddress=findViewById(R.id.editShopAddress);
        editState=findViewById(R.id.editState);
        editCity=findViewById(R.id.editCity);
        editAddress=findViewById(R.id.editAddress);
        BtnSubmit=findViewById(R.id.BtnSubmit);

    }

    /**
     * The action bar's up arrow acts like the back button, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
