/*
 * Confirmation dialog for a mobile recharge: it shows the amount, mobile number and operator taken
 * from its arguments, and submits the recharge when the confirm button is pressed. The host
 * activity is captured in onAttach as an OnCompleteListener and receives the outcome through
 * onComplete. onClick passes the arguments to DoRecharge, which posts a Recharge body through
 * Retrofit. The response callback reads the raw body as JSON and turns it into a status and a
 * message. Read and network errors are reported as "Warning" with advice to check the transaction
 * before retrying.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.Recharge;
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

public class RechargeDialogFragment extends DialogFragment implements View.OnClickListener{
    Button confirmRecharge;
    Context mContext;
    PrefUtils prefs;
    ServiceCallApi service;
    TextView txtAmount,txtMobileNumber,txtOperatorName;
    private OnCompleteListener mListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.confirmRecharge:
                // Missing arguments default to an empty string. DoRecharge builds its request from
                // opcode, amount and number, and reads the credentials again from preferences
                // itself.
                DoRecharge(getArguments().getString("opcode",""),"0",getArguments().getString("amount",""),getArguments().getString("mobile",""),"Recharge From APP",
                        PrefUtils.getFromPrefs(mContext, "userName", ""),"Mobile",
                        PrefUtils.getFromPrefs(mContext, "password", ""));
                break;
        }
    }

    // Interface that our Fragment user will need to implement to listen for our events
    public interface OnCompleteListener {
        /**
         * The status is the server's "Status" value, or "Warning" when the server sent an empty
         * status or the outcome could not be read.
         */
        public abstract void onComplete(String status,String message);
        public abstract void PostonComplete(String status,String message);
    }

    // The fragment's onAttach override, which will hook up our events whenever the fragment is attached
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check that the interface implementation exists and assign it to our member variable
        try {
            // A host that does not implement the interface fails here, at attach time, with the
            // activity named in the exception message.
            mListener = (OnCompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // The window exists by onStart. Setting its layout here stretches the dialog to full
            // screen width while its height follows the content.
            dialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_detail, container, false);

        setStyle(DialogFragment.STYLE_NORMAL, 0);
        bindViews(view);
        return view;

    }

    private void bindViews(View view) {
        mContext=getContext();
        txtAmount=(TextView) view.findViewById(R.id.txtAmount);
        txtMobileNumber=(TextView) view.findViewById(R.id.txtMobileNumber);
        txtOperatorName=(TextView) view.findViewById(R.id.txtOperatorName);
        confirmRecharge=(Button)view.findViewById(R.id.confirmRecharge);

        // The amount is prefixed with the currency symbol from the Rs string resource, so an
        // amount argument of "100" is shown as that symbol followed by 100.
        txtAmount.setText(mContext.getResources().getString(R.string.Rs)+getArguments().getString("amount",""));
        txtMobileNumber.setText(getArguments().getString("mobile",""));
        txtOperatorName.setText(getArguments().getString("operator",""));
        confirmRecharge.setOnClickListener(this);
    }


    private void DoRecharge(final String opcode, String circle, final String amount, final String number,String remark,String userId,String serviceType,String password) {
        // The Recharge body carries only credentials, number, amount and operator code.
        Recharge mRecharge = new Recharge();

        mRecharge.Username = PrefUtils.getFromPrefs(mContext, "userName", "");
        mRecharge.Password = PrefUtils.getFromPrefs(mContext, "password", "");
        mRecharge.Number = number;
        mRecharge.Amount = amount;
        mRecharge.Operator = opcode;
        ApplicationConstant.hideKeypad(getActivity());
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        service=ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ResponseBody> mService = service.recharge(mRecharge);
        mService.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The confirmation dialog and the spinner are both closed before the listener is
                // called, so the host can show its own result UI.
                getDialog().dismiss();
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // An unsuccessful HTTP response has no body
                if (null != response && response.body() != null) {
                    JSONObject obj;
                    try {
                        // string() reads and closes the body stream, so it can be read only once;
                        // a read error goes to the IOException branch.
                        String resp=response.body().string();
                        if(resp!=null) {
                            obj = new JSONObject(resp);
                            // When the JSON has no "Status" key, the result is treated as
                            // "Failure".
                            String status="Failure";

                            if(obj.has("Status"))
                                status=obj.getString("Status");
                            String message="";
                            if(obj.has("TranID")&&!obj.getString("TranID").equals("null"))
                                message=" Trans ID "+obj.getString("TranID");
                            // Mapping: "Failure" and any other non-empty status pass the "Message"
                            // value through, while an empty status becomes "Warning" with
                            // "ErrorWarning". For example, {"Status":"Success","Message":"Done"}
                            // gives onComplete("Success","Done"). A missing "Message" or
                            // "ErrorWarning" key makes getString throw, which reaches the
                            // JSONException branch.
                            if(status.equals("Failure")){
                                mListener.onComplete(status,obj.getString("Message"));
                            }else if(status.equals("")){
                                mListener.onComplete("Warning",obj.getString("ErrorWarning"));
                            }else{
                                mListener.onComplete(status,obj.getString("Message"));
                            }
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                        // The request may already have been processed even though its reply could
                        // not be read, so the user is told to check the status rather than repeat
                        // the recharge.
                        mListener.onComplete("Warning","Unable to read the server response. Please check the transaction status before retrying.");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mListener.onComplete("Warning","Unable to read the server response. Please check the transaction status before retrying.");
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // A transport failure does not show whether the server applied the recharge, so
                // this is reported as "Warning" and not as "Failure".
                mListener.onComplete("Warning","Unable to reach the server. Please check the transaction status before retrying.");
            }
        });
    }
}
