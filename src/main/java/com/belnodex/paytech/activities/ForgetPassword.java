/*
 * Lets a user ask for a password reset by username. The button handler checks that the field is
 * not blank, shows a progress dialog and sends the trimmed username through
 * ServiceCallApi.forgotPassword as an asynchronous Retrofit call. The callback shows the server's
 * reply in a message dialog. It reads a success body as plain text and an error body as JSON, and
 * it dismisses the progress dialog on both the response and the failure path. The toolbar's back
 * arrow just finishes the activity.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgot Password
 * The user enters a username and the server's reply is shown in a dialog.
 */
public class ForgetPassword extends AppCompatActivity implements View.OnClickListener{
    private Button mBtnForgetPassword;
    /**
     * Set to the activity itself in bindViews, and used to build the progress dialog inside the
     * click handler.
     */
    private Context mContext;
    private EditText mEditBoxForget;

    ServiceCallApi serviceCallApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        mEditBoxForget = findViewById(R.id.editBoxForget);
        mBtnForgetPassword = findViewById(R.id.btnForgetPassword);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // The activity is the button's listener, and onClick filters by view id, so further
        // buttons can share the same handler.
        mBtnForgetPassword.setOnClickListener(this);
    }


    public void onClick(View v) {

        if (v.getId() == R.id.btnForgetPassword) {
            ApplicationConstant.hideKeypad(this);

            // The text is trimmed before the check, so a username of only spaces counts as empty;
            // the value sent is trimmed the same way.
            if (TextUtils.isEmpty(mEditBoxForget.getText().toString().trim())) {
                mEditBoxForget.setError("Enter Username");
            } else {
                mEditBoxForget.setError(null);
                final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
                progressDialog.show();
                // A new service instance is created on every valid click rather than kept in the
                // field between clicks.
                serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
                Call<ResponseBody> call = serviceCallApi.forgotPassword(mEditBoxForget.getText().toString().trim());
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // onResponse and onFailure on the main thread, so the dialogs can be touched
                // directly.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null) {
                            try {

                                if (response.body() != null) {
                                    // OkHttp's string() reads and closes the body, so it can be
                                    // consumed only once; the whole body becomes the dialog
                                    // message with an empty title.
                                    String res = response.body().string();
                                    if (res != null) {
                                        ApplicationConstant.DisplayMessageDialog(ForgetPassword.this, "", res);
                                    }
                                } else {
                                    // A non-2xx reply leaves body() null, and the error body must
                                    // then be a JSON object with a "Message" key; its value is
                                    // shown under the HTTP reason phrase, and non-JSON text or a
                                    // missing key falls into the JSONException branch.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    ApplicationConstant.DisplayMessageDialog(ForgetPassword.this, response.message(), jsonObject.getString("Message"));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                ApplicationConstant.DisplayMessageDialog(ForgetPassword.this, response.message(), "Unable to reset password. Please try again.");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ApplicationConstant.DisplayMessageDialog(ForgetPassword.this, response.message(), "Unable to reset password. Please try again.");
                            }
                        }
                        // This sits after the try block, so the progress dialog is dismissed
                        // whether parsing succeeded, failed, or response was null.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure, where no HTTP response arrived, only closes the
                        // progress dialog and shows no message.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }
    }



}
