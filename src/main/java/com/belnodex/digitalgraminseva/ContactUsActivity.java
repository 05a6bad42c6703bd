/*
 * Shows contact details fetched from the server. onCreate binds the one TextView and starts
 * getContactInfo at once. getContactInfo shows a progress dialog and enqueues an asynchronous
 * request. On the main thread the reply is then either rendered as HTML in the TextView or shown
 * as a message dialog.
 */
package com.belnodex.digitalgraminseva;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    private TextView mTextContactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_info);
        setTitle("Contact Us");
        mTextContactInfo = findViewById(R.id.text_contact_info);
        getContactInfo();
    }

    private void getContactInfo() {
        // The dialog is shown before the call and dismissed in both callbacks, so every outcome
        // closes it.
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        service.getContactInfo().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Retrofit gives a null body for an unsuccessful reply, so the HTTP status message
                // is shown instead of contact details.
                if (response.body() != null) {
                    // The body is parsed as HTML, so markup such as line breaks formats the text
                    // rather than appearing literally.
                    mTextContactInfo.setText(Html.fromHtml(response.body()));
                } else {
                    ApplicationConstant.DisplayMessageDialog(ContactUsActivity.this, "Response", response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // String.valueOf turns a null exception message into the text "null" instead of
                // throwing.
                ApplicationConstant.DisplayMessageDialog(ContactUsActivity.this, "Response", String.valueOf(t.getMessage()));
            }
        });
    }
}
