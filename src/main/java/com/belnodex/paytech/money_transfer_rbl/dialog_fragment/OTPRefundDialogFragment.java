/*
 * Shows the same OTP dialog to confirm refunding a transaction described by six arguments:
 * remitterCode, beneficiaryCode, remittanceType, amount, ackNo and tranRefNo. Resend calls
 * refundTransaction with all six as strings. Verify calls verifyRefundTransaction with the same
 * values plus the trimmed OTP, but sends the amount scaled by 100 and rounded to a long. The host
 * activity must implement this class's OnOTPSUCCESSListener. A response code of "0" closes the
 * dialog and notifies the host; other codes show a message dialog and leave it open.
 */
package com.belnodex.paytech.money_transfer_rbl.dialog_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPRefundDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText mOtpET;
    private TextView mResendOtpBtn;
    private Button mVerifyOtpBtn;
    /**
     * Set only in bindViews; every preference lookup and the resend toast depend on it.
     */
    Context mContext;
    private OnOTPSUCCESSListener mListener;
    /**
     * Created again for each request.
     */
    ServiceCallApiRBL serviceCallApiRBL;
    PrefUtils prefs;

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the two buttons that bindViews registers.
        switch (v.getId()) {
            case R.id.verifyOtpBtn:
                ApplicationConstant.hideKeypad(getActivity());
                // Input that is blank after trimming stops here with a field error and sends no
                // request.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter OTP");
                } else {
                    refundTransaction(mOtpET.getText().toString().trim());
                }
                break;

            case R.id.resendOtpBtn:
                //Need to call resend OTP API
                resendOTP();
                break;
        }
    }

    /**
     * Sends the refund confirmation asynchronously; the outcome arrives only in the callbacks.
     */
    private void refundTransaction(String otp) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(getActivity());
        pDialog.show();

        // Double.valueOf throws if the argument is missing or not numeric. Math.round later fixes
        // float error: "0.29" gives 28.999999999999996, which rounds to 29, and "250.75" gives
        // 25075.
        double amount = Double.valueOf(getArguments().getString("amount"))*100;

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);

        // Every argument key must be present in the bundle; only amount is converted, and the
        // other values are passed as stored.
        Call<OTPSentResponse> call = serviceCallApiRBL.verifyRefundTransaction(
                //security headers
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),

                //variables
                getArguments().getString("remitterCode"),
                getArguments().getString("beneficiaryCode"),
                getArguments().getString("remittanceType"),
                Math.round(amount),
                getArguments().getString("ackNo"),
                getArguments().getString("tranRefNo"),
                otp);

        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                // Closing the spinner first means it goes away even if the body is unusable.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // A non-2xx reply has a null body under Retrofit, so it only closes the spinner.
                if (response != null && response.body() != null) {
                    OTPSentResponse ottpSentResponse = response.body();
                    if (ottpSentResponse != null && ottpSentResponse.getResponseCode() != null) {

                        //check response message and proceed accordingly
                        if (ottpSentResponse.getResponseCode().equals("0")) {
                            // Guards against the dialog already being gone; the listener is still
                            // called.
                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                            // The host is notified only after the dialog has been dismissed.
                            mListener.OnOTPSUCCESSListener("Success", ottpSentResponse.getResponseMessage());
                        } else {
                            // A code other than "0" shows the server status and message, and the
                            // OTP field stays open for another attempt.
                            ApplicationConstant.DisplayMessageDialog(getActivity(), ottpSentResponse.getStatus(), ottpSentResponse.getResponseMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                // A network failure closes the progress dialog and shows a message.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Skipped if the fragment is no longer attached when the call fails.
                if (getActivity() != null) {
                    ApplicationConstant.displayToastMessage(getActivity(), "Unable to verify OTP, please check the status before trying again");
                }
            }
        });

    }

    /**
     * Neither this method nor the resend branch in onClick hides the keypad.
     */
    private void resendOTP() {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(getActivity());
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);

        // Here amount is sent as the raw argument string, with no scaling by 100.
        Call<OTPSentResponse> call = serviceCallApiRBL.refundTransaction(
                //security headers
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),

                //variables
                getArguments().getString("remitterCode"),
                getArguments().getString("beneficiaryCode"),
                getArguments().getString("remittanceType"),
                getArguments().getString("amount"),
                getArguments().getString("ackNo"),
                getArguments().getString("tranRefNo"));

        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if (response != null && response.body() != null) {
                    OTPSentResponse ottpSentResponse = response.body();
                    if (ottpSentResponse != null && ottpSentResponse.getResponseCode() != null) {
                        // Toasts the message for any non-null code, whether or not it is "0",
                        // using the context cached in bindViews.
                        Toast.makeText(mContext, ottpSentResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                // A failed resend closes the spinner and tells the user nothing.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casts to this class's nested interface, so a host built for another dialog's
            // listener fails here unless it implements both.
            mListener = (OTPRefundDialogFragment.OnOTPSUCCESSListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // New LayoutParams replace the window's attributes, keeping only the centre gravity set
        // here.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets full width and content height once the window exists.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_dialog, container, false);
        setStyle(STYLE_NORMAL, 0);
        bindViews(view);
        return view;
    }

    /**
     * Caches the context that later request calls need.
     */
    private void bindViews(View view) {
        mContext = getContext();
        mOtpET = (EditText) view.findViewById(R.id.otpET);
        mResendOtpBtn = (TextView) view.findViewById(R.id.resendOtpBtn);
        mVerifyOtpBtn = (Button) view.findViewById(R.id.verifyOtpBtn);
        mResendOtpBtn.setOnClickListener(this);
        mVerifyOtpBtn.setOnClickListener(this);
    }

    //---------listeners-----------
    public interface OnOTPSUCCESSListener {
        /**
         * Called only on a "0" response code, after the dialog is dismissed.
         */
        void OnOTPSUCCESSListener(String status, String message);
    }
}
