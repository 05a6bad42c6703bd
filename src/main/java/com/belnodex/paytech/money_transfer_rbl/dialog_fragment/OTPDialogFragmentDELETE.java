/*
 * Shows a centred, full-width OTP dialog that confirms deactivating the beneficiary named by the
 * "benCode" argument. The host activity must implement OnOTPSUCCESSListener, which onAttach checks
 * by casting. Verify sends the trimmed OTP to ValidateBeneficiaryDeactivation, and resend asks
 * SendBeneficiaryDeactivationOTP for a new code. Both requests use the stored userName, password,
 * sessionID and mobile preferences. Each request shows its own progress dialog, which its callback
 * closes. A response code of "0" closes this dialog and passes "Success" and the server message to
 * the listener.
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

public class OTPDialogFragmentDELETE extends DialogFragment implements View.OnClickListener {
    private EditText mOtpET;
    private TextView mResendOtpBtn;
    private Button mVerifyOtpBtn;
    /**
     * Set in bindViews and read by every preference lookup, so neither request can run before
     * onCreateView has bound the views.
     */
    Context mContext;
    private OnOTPSUCCESSListener mListener;
    /**
     * Replaced by a new service on each request, so no state carries over between calls.
     */
    ServiceCallApiRBL serviceCallApiRBL;
    PrefUtils prefs;

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in bindViews reach this listener, and any other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.verifyOtpBtn:
                ApplicationConstant.hideKeypad(getActivity());
                // Input that is empty or only whitespace sets an error on the field and sends no
                // request; otherwise the trimmed text is sent.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter OTP");
                } else {
                    deleteBeneficiary(mOtpET.getText().toString().trim());
                }
                break;

            case R.id.resendOtpBtn:
                //Need to call resend OTP API
                resendOTP();
                break;
        }
    }

    /**
     * Makes one asynchronous call and returns at once; the result is handled only in the callbacks
     * below.
     */
    private void deleteBeneficiary(String otp) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(getActivity());
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);

        // Each preference lookup passes an empty-string default, and the arguments bundle must
        // hold "benCode" for the request to name a beneficiary.
        Call<OTPSentResponse> call = serviceCallApiRBL.ValidateBeneficiaryDeactivation(
                //security headers
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),

                //constant headers
                PrefUtils.getFromPrefs(mContext, "mobile", ""),

                //variables
                getArguments().getString("benCode"),
                otp);

        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                // Runs before the body is checked, so the spinner closes even when the response
                // cannot be used.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Retrofit gives a null body for non-2xx statuses, so such replies close only the
                // spinner and show nothing.
                if (response != null && response.body() != null) {
                    OTPSentResponse ottpSentResponse = response.body();
                    if (ottpSentResponse != null && ottpSentResponse.getResponseCode() != null) {

                        //check response message and proceed accordingly
                        if (ottpSentResponse.getResponseCode().equals("0")) {
                            // The listener below still runs even if the dialog is already gone.
                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                            // The host receives the message only after this dialog has been
                            // dismissed.
                            mListener.OnOTPSUCCESSListener("Success", ottpSentResponse.getResponseMessage());
                        } else {
                            // Any code other than "0" shows the server status and message, and
                            // leaves the OTP dialog open so the user can retry.
                            ApplicationConstant.DisplayMessageDialog(getActivity(), ottpSentResponse.getStatus(), ottpSentResponse.getResponseMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                // A network failure closes the progress dialog and shows a message. The OTP
                // dialog stays open.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The call can finish after the fragment is detached, and then no toast is shown.
                if (getActivity() != null) {
                    ApplicationConstant.displayToastMessage(getActivity(), "Unable to verify OTP, please try again");
                }
            }
        });

    }

    private void resendOTP() {
        // The resend branch in onClick does not hide the keypad, so this method does it.
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog pDialog = CustomProgressDialog.ctor(getActivity());
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);

        Call<OTPSentResponse> call = serviceCallApiRBL.SendBeneficiaryDeactivationOTP(
                //security headers
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),

                //constant headers
                PrefUtils.getFromPrefs(mContext, "mobile", ""),

                //variables
                getArguments().getString("benCode")
                );

        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if (response != null && response.body() != null) {
                    OTPSentResponse ottpSentResponse = response.body();
                    if (ottpSentResponse != null && ottpSentResponse.getResponseCode() != null) {
                        // Shows the server message for any non-null code, including failures; it
                        // does not check for "0".
                        ApplicationConstant.displayToastMessage(getActivity(), ottpSentResponse.getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                // A failed resend closes the spinner and shows no message.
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
            // If the host does not implement the interface, attaching fails at once instead of
            // failing later on the first success.
            mListener = (OnOTPSUCCESSListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A fresh LayoutParams resets the window attributes to their defaults, with only gravity
        // set.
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
            // The window size is set here because the dialog window exists by onStart; it makes
            // the dialog full width and only as tall as its content.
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
     * Also stores the context that the request methods later read.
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
         * Called once for each successful verification, with the status fixed to "Success" and the
         * server's message.
         */
        void OnOTPSUCCESSListener(String status, String message);
    }
}
