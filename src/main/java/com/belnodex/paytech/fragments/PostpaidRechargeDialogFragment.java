/*
 * Sends a postpaid/landline bill payment once the user confirms in the dialog inherited from
 * RechargeDialogFragment. Clicking the confirm button reads opcode, amount, Auth, Account and
 * mobile from the arguments, using "" for any missing key, and posts them with the stored
 * credentials. The reply is reduced to a status and a message and handed to the host activity's
 * OnCompleteListener.PostonComplete, and the dialog closes before the listener runs. onCreateView
 * keeps the parent's view and only changes the operator label.
 */
package com.belnodex.paytech.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.WalletTransferResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms a BSNL postpaid/landline bill payment, as RechargeDialogFragment confirms a recharge, and
 * sends it through getPostPaidRecharge. The result goes to the host's OnCompleteListener.PostonComplete.
 */
public class PostpaidRechargeDialogFragment extends RechargeDialogFragment {

    /**
     * This replaces the parent's click handling without calling it, so clicks on any view other
     * than confirmRecharge do nothing here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmRecharge) {
            DoRecharge(getArguments().getString("opcode", ""), getArguments().getString("amount", ""),
                    getArguments().getString("Auth", ""), getArguments().getString("Account", ""),
                    getArguments().getString("mobile", ""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Overwrites the operator label with the "Operator" argument, or "" when that argument is
        // absent.
        txtOperatorName.setText(getArguments().getString("Operator", ""));
        return view;
    }

    private void DoRecharge(String opcode, String amount, String auth, String account, String number) {
        // The host activity must implement OnCompleteListener, or this cast throws
        // ClassCastException. The listener is captured before the request, because the callbacks
        // call dismiss() first and only then use it.
        final OnCompleteListener listener = (OnCompleteListener) getActivity();
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<WalletTransferResponse> mService = service.getPostPaidRecharge(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                opcode, amount, auth, account, number);
        mService.enqueue(new Callback<WalletTransferResponse>() {
            @Override
            public void onResponse(Call<WalletTransferResponse> call, Response<WalletTransferResponse> response) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // The fragment closes before the listener is told, on both success and failure.
                dismiss();
                WalletTransferResponse body = response.body();
                if (body == null) {
                    listener.PostonComplete("Failure", "An error has occurred");
                    return;
                }
                // The status falls back in order: postPaidStatus, then status, then "Failure". For
                // example, a body with only status "Success" yields "Success".
                String status = body.getPostPaidStatus() != null ? body.getPostPaidStatus()
                        : body.getStatus() != null ? body.getStatus() : "Failure";
                // The message prefers postMessage and otherwise takes message, which may itself be
                // null.
                String message = body.getPostMessage() != null ? body.getPostMessage() : body.getMessage();
                // Only an exactly empty status is reported as "Warning" with the body's error
                // text; any other value, including "Failure", is passed on with the message.
                if (status.equals("")) {
                    listener.PostonComplete("Warning", body.getErrorWarning());
                } else {
                    listener.PostonComplete(status, message);
                }
            }

            @Override
            public void onFailure(Call<WalletTransferResponse> call, Throwable t) {
                // Even a network failure closes the dialog and reaches the listener, with the
                // throwable's message as text.
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                dismiss();
                listener.PostonComplete("Failure", t.getMessage());
            }
        });
    }
}
