package com.belnodex.paytech.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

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
 * Confirms a BSNL postpaid/landline bill payment and sends it through getPostPaidRecharge. The
 * result goes to the host's RechargeDialogFragment.OnCompleteListener.PostonComplete.
 */
public class PostpaidRechargeDialogFragment extends DialogFragment implements View.OnClickListener {
    Button confirmRecharge;
    Context mContext;
    ServiceCallApi service;
    TextView txtAmount, txtMobileNumber, txtOperatorName;
    private RechargeDialogFragment.OnCompleteListener mListener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmRecharge) {
            DoRecharge(getArguments().getString("opcode", ""), getArguments().getString("amount", ""),
                    getArguments().getString("Auth", ""), getArguments().getString("Account", ""),
                    getArguments().getString("mobile", ""));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (RechargeDialogFragment.OnCompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_detail, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mContext = getContext();
        txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        txtMobileNumber = (TextView) view.findViewById(R.id.txtMobileNumber);
        txtOperatorName = (TextView) view.findViewById(R.id.txtOperatorName);
        confirmRecharge = (Button) view.findViewById(R.id.confirmRecharge);

        txtAmount.setText(mContext.getResources().getString(R.string.Rs) + getArguments().getString("amount", ""));
        txtMobileNumber.setText(getArguments().getString("mobile", ""));
        txtOperatorName.setText(getArguments().getString("Operator", ""));
        confirmRecharge.setOnClickListener(this);
    }

    private void DoRecharge(String opcode, String amount, String auth, String account, String number) {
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
                dismiss();
                WalletTransferResponse body = response.body();
                if (body == null) {
                    mListener.PostonComplete("Failure", "An error has occurred");
                    return;
                }
                String status = body.getPostPaidStatus() != null ? body.getPostPaidStatus()
                        : body.getStatus() != null ? body.getStatus() : "Failure";
                String message = body.getPostMessage() != null ? body.getPostMessage() : body.getMessage();
                if (status.equals("")) {
                    mListener.PostonComplete("Warning", body.getErrorWarning());
                } else {
                    mListener.PostonComplete(status, message);
                }
            }

            @Override
            public void onFailure(Call<WalletTransferResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                dismiss();
                mListener.PostonComplete("Failure", t.getMessage());
            }
        });
    }
}
