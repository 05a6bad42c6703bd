/*
 * Shows a confirmation dialog for a utility or bill recharge, then sends the request to the
 * recharge service and reports the result to the host activity. onAttach keeps the host as the
 * OnCompleteListener. onCreateView inflates the layout, and bindViews fills in amount, number and
 * operator, then picks which extra rows to show from the opcode. Pressing the confirm button
 * passes the arguments and the stored username and password to DoRecharge. DoRecharge shows a
 * progress dialog, builds a key/value body and enqueues the Retrofit call, whose callbacks close
 * the progress dialog and call onComplete.
 */
package com.belnodex.paytech.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsRechargeResponse;
import com.belnodex.digitalgraminseva.bbps_pack.services.BbpsInterface;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilityRechargeDialogFragment extends DialogFragment implements View.OnClickListener{
    Context mContext;

    /**
     * Both Retrofit callbacks report every outcome through this reference, which is set in
     * onAttach.
     */
    private OnCompleteListener mListener;

    private TextView mTxtOperatorName;
    private TextView mTxtCycleName;
    private TextView mTxtMobileNumber;
    private TextView mTxtAmount;
    private Button mConfirmRecharge;

    private TextView mTxtBillingUnit;
    private TextView mTxtDueDate;
    private TextView mTxtmsgCycle;
    private TextView mTxtmsgBillingUnit;
    private TextView mTxtmsgDueDate;

    PrefUtils prefs;

    // make sure the Activity implemented it
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here, at attach time, with a message
        // naming the activity, rather than later when a result arrives.
        try {
            this.mListener = (OnCompleteListener)activity;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }
    // Container Activity must implement this interface
    public interface OnCompleteListener {
        /**
         * status is 1 for an accepted reply and 0 for a missing body, a "Failure" status or a
         * network error. title and message come from the reply, or from "Warning" plus the error
         * text.
         */
        public abstract void onComplete(int status, String title, String message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background means the default dialog frame is not drawn behind the
        // inflated layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.confirmRecharge) {

            // Missing keys become empty strings. The key names differ in case ("params1",
            // "params2" versus "Param3" to "Param6"), and the caller has to use the same spelling.
            // The credentials come from the preferences keys "userName" and "password".
            DoRecharge(getArguments().getString("mobile", ""), getArguments().getString("amount", ""),
                    getArguments().getString("circle", ""), getArguments().getString("opcode", ""),
                    getArguments().getString("Mode", ""), getArguments().getString("params1", ""),
                    getArguments().getString("params2", ""), getArguments().getString("Param3", ""),
                    getArguments().getString("Param4", ""), getArguments().getString("Param5", ""), getArguments().getString("Param6", ""),
                    PrefUtils.getFromPrefs(mContext, "userName",""), PrefUtils.getFromPrefs(mContext, "password",""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.transaction_detail_utility, container, false);
        setStyle(0,0);
        bindViews(view);
        return view;
    }

    private void bindViews(View v){
        mContext = getContext();

        mTxtmsgCycle =(TextView) v.findViewById(R.id.txtmsgCycle);
        mTxtmsgBillingUnit= (TextView)v.findViewById(R.id.txtmsgBillingUnit);
        mTxtmsgDueDate= (TextView)v.findViewById(R.id.txtmsgDueDate);

        mTxtOperatorName = (TextView) v.findViewById(R.id.txtOperatorName);
        mTxtCycleName = (TextView) v.findViewById(R.id.txtCycleName);
        mTxtMobileNumber = (TextView) v.findViewById(R.id.txtMobileNumber);
        mTxtAmount = (TextView) v.findViewById(R.id.txtAmount);
        mTxtBillingUnit = (TextView) v.findViewById(R.id.txtBillingUnit); mTxtDueDate = (TextView) v.findViewById(R.id.txtDueDate);
        mConfirmRecharge = (Button) v.findViewById(R.id.confirmRecharge);
        // The amount is shown after the R.string.Rs prefix, so "250" is displayed as that prefix
        // followed by 250.
        mTxtAmount.setText(mContext.getResources().getString(R.string.Rs)+ getArguments().getString("amount", ""));
        mTxtMobileNumber.setText(getArguments().getString("mobile", ""));
        mTxtOperatorName.setText(getArguments().getString("operator", ""));
        mConfirmRecharge.setOnClickListener(this);


        String opcode = getArguments().getString("opcode", "");
        // The opcode decides the extra rows. ER shows the cycle row from params1. EM shows the
        // cycle from params2 and the billing unit from params1. ET relabels the cycle row as
        // "City" and fills it from params1. Any other opcode hides the cycle and billing rows.
        if (opcode.equals("ER"))
        {
            mTxtmsgCycle.setVisibility(View.VISIBLE);
            mTxtCycleName.setText(getArguments().getString("params1", ""));
            mTxtCycleName.setVisibility(View.VISIBLE);
        }
        else if (opcode.equals("EM"))
        {

            mTxtmsgCycle.setVisibility(View.VISIBLE);
            mTxtCycleName.setText(getArguments().getString("params2", ""));
            mTxtCycleName.setVisibility(View.VISIBLE);
            mTxtmsgBillingUnit.setVisibility(View.VISIBLE);
            mTxtBillingUnit.setText(getArguments().getString("params1", ""));
            mTxtBillingUnit.setVisibility(View.VISIBLE);
        }
        else if (opcode.equals("ET"))
        {
            mTxtmsgCycle.setVisibility(View.VISIBLE);
            mTxtmsgCycle.setText("City");
            mTxtCycleName.setText(getArguments().getString("params1", ""));
            mTxtCycleName.setVisibility(View.VISIBLE);
        }
        else
        {
            mTxtmsgCycle.setVisibility(View.GONE);
            mTxtCycleName.setVisibility(View.GONE);
            mTxtmsgBillingUnit.setVisibility(View.GONE);
            mTxtBillingUnit.setVisibility(View.GONE);

            // Unlike the other lookups this one has no default, so the caller must supply "Extra"
            // for any opcode other than ER, EM or ET. Only the value "Utility" shows params1 as
            // the due date.
            if(getArguments().getString("Extra").equals("Utility")){
                mTxtDueDate.setText(getArguments().getString("params1",""));
                mTxtDueDate.setVisibility(View.VISIBLE);
            }

        }
    }

    private void DoRecharge( String subscriberId, String amount, String circleCode, String opCode, String Mode, String Params1, String Params2, String Params3,
                             String Params4, String Params5, String Params6, String userName, String password)
    {

        // The keyboard is hidden before the progress dialog appears over the form.
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        // The map keys are the field names sent to the service. optional1 to optional6 carry
        // params1, params2 and Param3 to Param6 in that order.
        HashMap<String, String> body = new HashMap<>();
        body.put("Username", userName);
        body.put("Password", password);
        body.put("Number", subscriberId);
        body.put("Amount", amount);
        body.put("Operator", opCode);
        body.put("Circle", circleCode);
        body.put("Mode", Mode);
        body.put("optional1", Params1);
        body.put("optional2", Params2);
        body.put("optional3", Params3);
        body.put("optional4", Params4);
        body.put("optional5", Params5);
        body.put("optional6", Params6);
        // enqueue returns at once. On Android, Retrofit delivers onResponse or onFailure on the
        // main thread, which is why the callbacks can touch dialogs directly.
        ApiServiceGenerator.createService(BbpsInterface.class).getBbpsRecharge(body).enqueue(new Callback<BbpsRechargeResponse>() {
            @Override
            public void onResponse(Call<BbpsRechargeResponse> call, Response<BbpsRechargeResponse> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The confirmation dialog closes before the host is notified, so the host can show
                // its own result without this dialog on top.
                dismiss();
                BbpsRechargeResponse result = response.body();
                // Retrofit gives a null body for a non-2xx reply, so the HTTP status message is
                // reported as a warning with status 0.
                if (result == null) {
                    mListener.onComplete(0, "Warning", response.message());
                } else if ("Failure".equalsIgnoreCase(String.valueOf(result.getStatus()).trim())) {
                    mListener.onComplete(0, result.getStatus(), result.getMessage());
                } else {
                    mListener.onComplete(1, result.getStatus(), result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BbpsRechargeResponse> call, Throwable t) {
                // Only the progress dialog closes on a network error, so the confirmation dialog
                // stays open. String.valueOf turns a null error message into "null".
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                mListener.onComplete(0, "Warning", String.valueOf(t.getMessage()));
            }
        });
    }
}
