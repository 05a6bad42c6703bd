/*
 * Changes the signed-in user's password. onClick checks the three fields, then sends the saved
 * user name with the typed current and new passwords. On success it stores the new password in
 * preferences under "password", the key other screens read for their requests. Error replies are
 * expected as a JSON object whose "Message" field is shown; otherwise the HTTP status message is
 * shown.
 */
package com.belnodex.paytech.activities;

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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEditCurrentPassword, mEditNewPassword, mEditConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_form);
        setTitle("Change Password");
        mEditCurrentPassword = findViewById(R.id.edit_current_password);
        mEditNewPassword = findViewById(R.id.edit_new_password);
        mEditConfirmPassword = findViewById(R.id.edit_confirm_password);
        Button mBtnChangePassword = findViewById(R.id.btn_change_password);
        mBtnChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ApplicationConstant.hideKeypad(this);
        String currentPassword = mEditCurrentPassword.getText().toString().trim();
        // Declared final so the callback can save it once the server accepts it.
        final String newPassword = mEditNewPassword.getText().toString().trim();
        String confirmPassword = mEditConfirmPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure, which gets the error hint and
        // focus.
        if (TextUtils.isEmpty(currentPassword)) {
            mEditCurrentPassword.setError("Enter Current Password");
            mEditCurrentPassword.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            mEditNewPassword.setError("Enter New Password");
            mEditNewPassword.requestFocus();
            return;
        }
        // Runs after the empty check, so an empty confirmation against a non-empty new password
        // fails here. Because both values are trimmed, leading and trailing spaces never cause a
        // mismatch.
        if (!newPassword.equals(confirmPassword)) {
            mEditConfirmPassword.setError("New Password & Confirm Password should be same");
            mEditConfirmPassword.requestFocus();
            return;
        }

        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The current password comes from the field, not from preferences, so the server checks
        // what the user typed.
        service.changePassword(PrefUtils.getFromPrefs(this, "userName", ""), currentPassword, newPassword)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            if (response.body() != null) {
                                // The new password is saved before the fields are cleared, so
                                // later requests that read "password" from preferences send the
                                // new value.
                                PrefUtils.saveToPrefs(ChangePasswordActivity.this, "password", newPassword);
                                mEditCurrentPassword.setText("");
                                mEditNewPassword.setText("");
                                mEditConfirmPassword.setText("");
                                // string() reads the whole body once; an IOException here jumps to
                                // the catch, which shows the status message instead.
                                ApplicationConstant.DisplayMessageDialog(ChangePasswordActivity.this, "Response", response.body().string());
                            } else {
                                // If the error body is not JSON, for example an HTML error page,
                                // the JSONException sends control to the catch and only the HTTP
                                // status message is shown.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                // optString falls back to the HTTP status message when the key
                                // "Message" is missing.
                                ApplicationConstant.DisplayMessageDialog(ChangePasswordActivity.this, "Response", jsonObject.optString("Message", response.message()));
                            }
                        } catch (IOException | JSONException e) {
                            ApplicationConstant.DisplayMessageDialog(ChangePasswordActivity.this, "Response", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ChangePasswordActivity.this, "Response", String.valueOf(t.getMessage()));
                    }
                });
    }
}
