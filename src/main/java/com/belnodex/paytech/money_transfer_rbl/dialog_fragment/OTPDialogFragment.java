/*
 * Shows a dialog that takes an OTP for the beneficiary named by the "benCode" argument, then
 * either submits it for verification or asks for a new one through ServiceCallApiRBL. The host
 * activity must implement OnOTPSUCCESSListener: onAttach casts it and throws ClassCastException if
 * it does not. onCreateView inflates the layout, and bindViews sets mContext and routes both
 * buttons to onClick. A verify reply with code "0" closes the dialog and calls the listener with
 * "Success" and the server message. Other codes show the server's status and message.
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
import com.belnodex.paytech.money_transfer_rbl.utils.RandomJenerator;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * A new service instance is created at the start of each request.
     */
    ServiceCallApiRBL serviceCallApiRBL;
    PrefUtils prefs;
    /**
     * Set in bindViews. Both network calls read stored credentials and the mobile number through
     * this context, so it must be set before any button is tapped.
     */
    Context mContext;
    private EditText mOtpET;
    private TextView mResendOtpBtn;
    private Button mVerifyOtpBtn;

    /**
     * Routes taps by view id. Only the two buttons wired in bindViews reach this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resendOtpBtn: {
                resendOTP();
                break;
            }
            case R.id.verifyOtpBtn: {
                ApplicationConstant.hideKeypad(getActivity());
                // The input is trimmed, so an OTP made only of spaces counts as empty: the field
                // shows an error and no request is sent.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim()))
                    mOtpET.setError("Enter OTP");
                else {
                    deleteBeneficiary(mOtpET.getText().toString().trim());
                }
                break;
            }
        }
    }

    /**
     * Submits the OTP to verifyBeneficiary with the stored credentials, the "benCode" argument and
     * the stored mobile number. The fragment must have been created with an arguments bundle.
     */
    private void deleteBeneficiary(String otp) {

        final ProgressDialog pDialog = CustomProgressDialog.ctor(getActivity());
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        // Each request sends a new value from RandomJenerator.nextIntInRange with bounds 10000 and
        // 99999.
        Call<OTPSentResponse> call = serviceCallApiRBL.verifyBeneficiary(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),
                RandomJenerator.nextIntInRange(10000, 99999),
                getArguments().getString("benCode"),
                PrefUtils.getFromPrefs(mContext, "mobile", ""),
                otp);
        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                // If the body or the response code is missing, the progress dialog closes, but the
                // OTP dialog stays open and no message is shown.
                if (response != null) {
                    if (response.body() != null) {
                        OTPSentResponse _response = response.body();
                        if (_response != null && _response.getResponseCode() != null) {
                            if (_response.getResponseCode().equals("0")) {
                                // The OTP dialog is closed before the listener runs, so the host
                                // handles success with the dialog already gone.
                                Dialog _dialog = OTPDialogFragment.this.getDialog();
                                if (_dialog != null)
                                    _dialog.dismiss();

                                // The status passed to the host is the literal "Success"; the
                                // message is whatever the server returned.
                                mListener.OnOTPSUCCESSListener("Success",
                                        _response.getResponseMessage());
                            } else {
                                ApplicationConstant.DisplayMessageDialog(getActivity(), _response.getStatus(),
                                        _response.getResponseMessage());
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                // The activity may be gone by the time the callback runs, so the toast is skipped
                // when getActivity returns null.
                if (getActivity() != null)
                    ApplicationConstant.displayToastMessage(getActivity(),
                            "Unable to verify OTP, please try again");

            }
        });

    }


    /**
     * Asks the service to send a new OTP for the same beneficiary and mobile number, using a fresh
     * random value, and keeps the dialog open.
     */
    private void resendOTP() {
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog pDialog = CustomProgressDialog.ctor(getActivity());
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        Call<OTPSentResponse> call = serviceCallApiRBL.resendOTP(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),
                RandomJenerator.nextIntInRange(10000, 99999),
                getArguments().getString("benCode"),
                PrefUtils.getFromPrefs(mContext, "mobile", ""));
        call.enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                if (response != null) {
                    if (response.body() != null) {
                        OTPSentResponse _response = response.body();
                        if (_response != null && _response.getResponseCode() != null) {
                            // Whenever a response code is present, the server message is toasted,
                            // whatever that code is.
                            ApplicationConstant.displayToastMessage(getActivity(),
                                    _response.getResponseMessage());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                // On failure only the progress dialog is closed, and the user sees no message.
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();

            }
        });
    }

    /**
     * Set once in onAttach from the host activity and called only after a successful verification.
     */
    private OnOTPSUCCESSListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the activity implements OnOTPSUCCESSListener, and the rethrown
            // exception names that activity.
            mListener = (OnOTPSUCCESSListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new LayoutParams object replaces the window's attributes, resetting them to defaults
        // except for centred gravity.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Implemented by the host activity to learn that OTP verification succeeded.
     */
    public interface OnOTPSUCCESSListener {
        public void OnOTPSUCCESSListener(String status, String message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the dialog window is sized to full width and content
        // height.
        Dialog _dialog = getDialog();
        if (_dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            _dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // The context is captured here, so mContext is null until onCreateView has run.
        mContext = getContext();
        mOtpET = (EditText) view.findViewById(R.id.otpET);
        mResendOtpBtn = (TextView) view.findViewById(R.id.resendOtpBtn);
        mVerifyOtpBtn = (Button) view.findViewById(R.id.verifyOtpBtn);

        mResendOtpBtn.setOnClickListener(this);
        mVerifyOtpBtn.setOnClickListener(this);
    }
}
