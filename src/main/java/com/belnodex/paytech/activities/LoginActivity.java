/*
 * Signs a user in and prepares the session. login validates the fields and posts the credentials
 * with the device's ANDROID_ID and PORTAL_ID. A reply whose status equals "Success", ignoring
 * case, is stored by saveLogin. getOperators then refreshes the local operator table, and
 * openDashboard finishes this screen. The progress dialog created in login is passed along this
 * chain and is dismissed only at its end or on a failed login.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.authenticate_pack.activities.RegisterActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.login.LoginCheck;
import com.belnodex.paytech.pojo.operator.OperatorData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent unchanged as the last login parameter.
     */
    private static final String PORTAL_ID = "6927";

    private EditText mEditUserName, mEditPassword;
    /**
     * Kept in a field so getOperators reuses the instance created in login; getOperators therefore
     * only works after login has set it.
     */
    private ServiceCallApi service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_form);
        mEditUserName = findViewById(R.id.edit_login_username);
        mEditPassword = findViewById(R.id.edit_login_password);
        Button mBtnLogin = findViewById(R.id.btn_login);
        TextView mTextForgotPassword = findViewById(R.id.text_login_forgot_password);
        TextView mTextRegister = findViewById(R.id.text_login_register);
        mBtnLogin.setOnClickListener(this);
        mTextForgotPassword.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        // Prefills the last saved user name; the password field always starts empty.
        mEditUserName.setText(PrefUtils.getFromPrefs(this, "userName", ""));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.text_login_forgot_password) {
            startActivity(new Intent(this, ForgetPassword.class));
        } else if (id == R.id.text_login_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }

    private void login() {
        ApplicationConstant.hideKeypad(this);
        final String userName = mEditUserName.getText().toString().trim();
        final String password = mEditPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            mEditUserName.setError("Enter Username");
            mEditUserName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mEditPassword.setError("Enter Password");
            mEditPassword.requestFocus();
            return;
        }

        // Settings.Secure.getString can return null, so a null id is replaced by an empty string
        // below.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The fourth argument is always sent as an empty string.
        service.login(userName, password, deviceId == null ? "" : deviceId, "", PORTAL_ID)
                .enqueue(new Callback<LoginCheck>() {
                    @Override
                    public void onResponse(Call<LoginCheck> call, Response<LoginCheck> response) {
                        LoginCheck login = response.body();
                        // Any other status, or a null body from an unsuccessful reply, counts as a
                        // failed login.
                        if (login != null && "Success".equalsIgnoreCase(login.getStatus())) {
                            // Preferences are written before the operator call, so the dashboard
                            // finds the new session even if that call fails.
                            saveLogin(userName, password, login);
                            getOperators(progressDialog);
                            // Returning here leaves the dialog showing; openDashboard dismisses it
                            // at the end of the operator step.
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The message is chosen in this order: the login object's message, then
                        // "Message" from a JSON error body, then the HTTP status message. For
                        // example, an error reply whose body is {"Message":"Invalid"} shows
                        // "Invalid".
                        String message = response.message();
                        if (login != null) {
                            message = login.getMessage();
                        } else if (response.errorBody() != null) {
                            try {
                                message = new JSONObject(response.errorBody().string()).optString("Message", message);
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ApplicationConstant.DisplayMessageDialog(LoginActivity.this, "Login", message);
                    }

                    @Override
                    public void onFailure(Call<LoginCheck> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(LoginActivity.this, "Login", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Each field of the login reply is stored under its own preference key for other screens to
     * read back. HelpSupportActivity, ChangePasswordActivity and Payment_Request read "userName"
     * from these keys, and HelpSupportActivity and Payment_Request also read "password".
     */
    private void saveLogin(String userName, String password, LoginCheck login) {
        PrefUtils.saveToPrefs(this, "userName", userName);
        PrefUtils.saveToPrefs(this, "password", password);
        PrefUtils.saveToPrefs(this, "userType", login.getUserType());
        PrefUtils.saveToPrefs(this, "Name", login.getName());
        PrefUtils.saveToPrefs(this, "Email", login.getEmail());
        PrefUtils.saveToPrefs(this, "Mobile", login.getMobile());
        PrefUtils.saveToPrefs(this, "token", login.getToken());
        PrefUtils.saveToPrefs(this, "KYCStatus", login.getKYCStatus());
        PrefUtils.saveToPrefs(this, "AgentCode", login.getAgentCode());
        PrefUtils.saveToPrefs(this, "ParterId", login.getParterId());
    }

    private void getOperators(final ProgressDialog progressDialog) {
        service.getOperator().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // Gson signals malformed JSON with a RuntimeException, which the catch
                        // below handles together with read errors.
                        List<OperatorData> operators = new Gson().fromJson(response.body().string(),
                                new TypeToken<List<OperatorData>>() {
                                }.getType());
                        // Gson returns null for an empty body. The old rows are deleted only after
                        // a non-null list is parsed, so an empty or bad reply keeps the previous
                        // operators in place.
                        if (operators != null) {
                            DBHelper dbHelper = new DBHelper(LoginActivity.this);
                            dbHelper.deleteAllExistingOperatorOperator();
                            for (OperatorData operator : operators) {
                                // Every parsed operator goes into the mobile operator table.
                                dbHelper.insertOperator(operator, DBHelper.DataTable.TABLE_OPERATORMOBILE);
                            }
                        }
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // The dashboard opens whatever the outcome of the operator call: success, error
                // reply or network failure.
                openDashboard(progressDialog);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                openDashboard(progressDialog);
            }
        });
    }

    private void openDashboard(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // finish removes the login screen, so Back from the dashboard does not return to it.
        startActivity(new Intent(this, DashBoardFragment.class));
        finish();
    }
}
