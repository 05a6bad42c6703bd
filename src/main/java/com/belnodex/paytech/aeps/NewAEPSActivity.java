/*
 * Extends MainActivity and draws its layout into the inherited frameLayout. The done button starts
 * AepsActivity from the aeps library for a result under request code 300. It passes the stored
 * agent code, color resource ids and a client transaction ID built from the clock and a random
 * number. onActivityResult shows the returned message in a dialog, and showAlertDialog posts a
 * cash withdrawal through ServiceCallApi and turns the JSON reply into a dialog title and text.
 */
package com.belnodex.paytech.aeps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.aeps.aepslib.newCode.AepsActivity;
import com.belnodex.paytech.MainActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAEPSActivity extends MainActivity {
    Context mContext;
    CardView mBtnDone, mBtnRefumd;
    PrefUtils prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // The layout is attached to frameLayout, so the findViewById calls below find its views in
        // the activity's hierarchy.
        inflater.inflate(R.layout.laeps, frameLayout);
        // Set before any listener can fire, because the listeners and the response callbacks read
        // prefs and show dialogs through mContext.
        mContext = this;
        mBtnDone = findViewById(R.id.BtnDone);
        mBtnRefumd = findViewById(R.id.BtnRefumd);
        mBtnRefumd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewAEPSActivity.this, AepsActivity.class);
                // Reads the agent code stored under "AgentCode", and sends "" when nothing is
                // stored.
                intent.putExtra("agent_id", prefs.getFromPrefs(mContext, "AgentCode", ""));
                intent.putExtra("developer_id", "YOUR_DEVELOPER_ID");
                intent.putExtra("password", "YOUR_DEVELOPER_PASSWORD");
                // These are color resource ids, the ints from R.color, not resolved color values.
                intent.putExtra("primary_color", R.color.colorPrimary);
                intent.putExtra("accent_color", R.color.black);
                intent.putExtra("primary_dark_color", R.color.colorPrimary);
                // A new ID is built on each tap, so two launches don't share one.
                intent.putExtra("clientTransactionId", createMultipleTransactionID());
                startActivityForResult(intent, 300);
            }
        });

    }

    // Method for Refund transaction
    private void CallRefundAEPSTransaction() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogview = inflater.inflate(R.layout.tiphashgeneration, null);
        final ImageView view = (ImageView) dialogview.findViewById(R.id.image_cancel);
        final Button mBtnGeneratePassword = (Button) dialogview.findViewById(R.id.btn_send_password);
        final EditText mEditTPin = (EditText) dialogview.findViewById(R.id.edit_user_name);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogview);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        mBtnGeneratePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TPin is trimmed before the empty check, so a field holding only spaces also
                // gets the error.
                if (TextUtils.isEmpty(mEditTPin.getText().toString().trim())) {
                    mEditTPin.setError("Enter Valid TPin");

                } else {
                    mEditTPin.setError(null);
                    ApplicationConstant.hideKeypad(NewAEPSActivity.this);
                    ProgressDialog progressDialog = CustomProgressDialog.ctor(NewAEPSActivity.this);
                        progressDialog.show();
                        ServiceCallApi apiService = ApiServiceGenerator.createService(ServiceCallApi.class);

                }
            }
        });
        alertDialog.show();
    }

    // For generate transaction id
    public final String createMultipleTransactionID() {
        String transactionID = "";
        try {
            String TransactionID = new SimpleDateFormat("yyMMddHHmmssSS").format(new Date());
            Random random = new Random();
            int min = (int) Math.pow(10, 5);
            int max = (int) (Math.pow(10, 6) - min);
            transactionID = TransactionID + String.valueOf(random.nextInt(max) + min);
        } catch (Throwable e) {
        }
        return transactionID;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a launch under request code 300 that came back RESULT_OK is handled; a cancelled
        // launch shows nothing.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String message = data.getStringExtra("message");
            String statusCode = data.getStringExtra("statusCode");
            // A statusCode extra equal to "0" takes the success path, and any other value goes to
            // the branches below.
            if (statusCode.equals("0")) {
                // A balance-enquiry reply only shows its message. Other successes show the message
                // and then parse the "data" extra as JSON; because the dialog comes first, a parse
                // failure is only logged.
                if (message.contains("Available Balance is")) {
                    ApplicationConstant.DisplayMessageDialog(NewAEPSActivity.this, "Response", message);
                } else {
                    try {
                        ApplicationConstant.DisplayMessageDialog(NewAEPSActivity.this, "Response", message);
                        String transactionResponse = data.getStringExtra("data");
                        JSONObject jsonObject = new JSONObject(transactionResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (message.contains("CURRENTLY THIS BANK AEPS SERVICES IS NOT AVAILAVLE, PLEASE TRY AFTER SOME TIME.") ||
                    message.contains("BIOMETRIC DATA DID NOT  MATCH")) {
                ApplicationConstant.DisplayMessageDialog(NewAEPSActivity.this, "Response", message);
            } else {
                ApplicationConstant.DisplayMessageDialog(NewAEPSActivity.this, "Response", message);
            }
        }
    }

    private void showAlertDialog(final String message, final String bankName, final String bankRefrenceNo, final String service,
                                 final String stanNo, final String transactionAmount,
                                 final String transactionId, final String transactionNO, final String uidNo) {
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(NewAEPSActivity.this);
        progressDialog.show();
        // Sends the userName and password stored in prefs along with bankName and
        // transactionAmount. The reply is read as a raw ResponseBody so it can be parsed by hand
        // below.
        ApiServiceGenerator.createService(ServiceCallApi.class)
                .withdrwalcash(prefs.getFromPrefs(mContext, "userName", ""), prefs.getFromPrefs(mContext, "password", ""), "12321", "testpaytech", bankName,
                        "9632587412", "remark", transactionAmount).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // The progress dialog is dismissed before any branch runs, so it closes on the
                // error path as well as on success.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A non-2xx status shows a fixed error text without reading the body.
                if (!response.isSuccessful()) {
                    ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", "An error has occurred");
                } else {
                    if (response != null) {
                        String remitterDetailString = null;
                        try {
                            // string() reads the body stream once. A read failure or malformed
                            // JSON is only logged, and then no dialog appears.
                            remitterDetailString = response.body().string();
                            if (remitterDetailString != null) {
                                JSONObject js = new JSONObject(remitterDetailString);
                                // ExceptionMessage is checked before Status, and if neither key
                                // exists the dialog reads "Response" / "Failure". For
                                // {"Status":"Success","Message":"Done"} the title is "Success" and
                                // the text "Done". For {"Status":"Pending","Message":"x"} the
                                // title is "Response" and the text "Pending". For
                                // {"ExceptionMessage":"Timeout"} they are "Response" and
                                // "Timeout".
                                String statusCode = "Failure";
                                String status = "Failure";
                                if (js.has("ExceptionMessage")) {
                                    statusCode = js.getString("ExceptionMessage");
                                    status = "Failure";
                                } else if (js.has("Status")) {
                                    statusCode = js.getString("Status");
                                    if (statusCode.equalsIgnoreCase("Success")) {
                                        statusCode = js.getString("Status");
                                        status = js.getString("Message");
                                    } else {
                                        status = js.getString("Message");
                                    }
                                }
                                // The check ignores case, so "SUCCESS" also shows the Message text
                                // as the body.
                                if (statusCode.equalsIgnoreCase("Success")) {
                                    ApplicationConstant.DisplayMessageDialog((Activity) mContext, statusCode, status);
                                } else {
                                    ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", statusCode);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure only closes the progress dialog; no message is shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

}
