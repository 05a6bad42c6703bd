/*
 * Shows the user's saved bank accounts in a RecyclerView and sends three kinds of server requests
 * from each row: set the account as default, delete it, and confirm a delete with an OTP when the
 * server asks for one. Each request reads the stored userName and password from PrefUtils and
 * shows a progress dialog until Retrofit answers. The result then appears in a message dialog.
 * After a delete answer, or a successful OTP confirmation, the adapter calls the host through
 * RefreshAccountList to reload the list, so refreshListListener must be called before any delete
 * finishes. The context is cast to Activity for dialogs, so it must be an Activity.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.AccConfirmDeleteResponse;
import com.belnodex.paytech.pojo.AccDefaultResponse;
import com.belnodex.paytech.pojo.AccDeleteResponse;
import com.belnodex.paytech.pojo.AccountListResposne;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.MyViewHolder> {
    private List<AccountListResposne> accountList;
    private Context context;
    /**
     * Holds the label last read back from prefs in onBindViewHolder. All rows share this one
     * field, so it only keeps the value of the most recently bound row.
     */
    private String AccDefault="";
    /**
     * Assigned only by refreshListListener; it stays null until then, and the delete callbacks
     * call it without checking.
     */
    private RefreshAccountList refreshAccountList;
    public AccountListAdapter(Context context, List<AccountListResposne> data) {
        this.accountList = data;
        this.context = context;
    }


    /**
     * Caches the views of one layout_accounts row. TextSet is both the default-status label and
     * the button that makes the account the default.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView TextName, TextBAnkName, TextAccType, TextAccNo,TextSet, TextIFSC;
        ImageView ImageDelete;
        public MyViewHolder(View view) {
            super(view);

            TextName=(TextView)view.findViewById(R.id.TextName);
            TextBAnkName=(TextView)view.findViewById(R.id.TextBAnkName);
            TextAccType =(TextView)view.findViewById(R.id.TextAccType);
            TextAccNo=(TextView)view.findViewById(R.id.TextAccNo);
            TextSet=(TextView)view.findViewById(R.id.TextSet);

            TextIFSC =(TextView)view.findViewById(R.id.TextIFSC);

            ImageDelete =(ImageView)view.findViewById(R.id.ImageDelete);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_accounts, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The account is captured as final so the click listeners below act on this row's id even
        // though they run later.
        final AccountListResposne c = accountList.get(position);
        holder.TextName.setText(c.getAccountHolderName());
        holder.TextBAnkName.setText(c.getBankName());
        holder.TextAccType.setText(c.getAccountType());
        holder.TextAccNo.setText(c.getAccountNo());
        holder.TextIFSC.setText(c.getIfsc());

        // A delete tap only sends the request. The row stays in the local list until the host
        // reloads data through refreshList.
        holder.ImageDelete .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAccDelete(c.getId());
            }
        });

        // The flag goes through the shared "defaultAcc" preference and is read straight back. The
        // default row shows "Default Account" and the others show "Set Default". After binding,
        // the key holds the label of whichever row was bound last.
        if (c.getIsDefault())
        {
            PrefUtils.saveToPrefs(context,"defaultAcc","Default Account");
        } else
        {
            PrefUtils.saveToPrefs(context,"defaultAcc","Set Default");
        }


        AccDefault  = PrefUtils.getFromPrefs(context, "defaultAcc", "");
        holder.TextSet.setText(AccDefault);

        // Sends setDefaultAcc for this row's id, even on the row that is already default. Nothing
        // here refreshes the list, so labels change only when the rows are bound again.
        holder.TextSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = CustomProgressDialog.ctor(context);
                progressDialog.show();

                String userName = PrefUtils.getFromPrefs(context, "userName", "");
                String password = PrefUtils.getFromPrefs(context, "password", "");
                ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);

                serviceCallApi.setDefaultAcc(userName,password ,c.getId()).enqueue(new Callback<AccDefaultResponse>() {
                    @Override
                    public void onResponse(Call<AccDefaultResponse> call, Response<AccDefaultResponse> response) {
                        // The progress dialog is closed before the body is checked, so it closes
                        // on every response.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Retrofit leaves the body null for non-2xx responses, so the HTTP status
                        // message is shown instead.
                        if (response.body() == null) {
                            ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.message());
                            return;
                        }
                        // Any status other than "Error" counts as success, but both branches show
                        // the server's message in the same way.
                        if (!response.body().getStatus().equals("Error")) {

                            ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.body().getMessage());
                        } else {
                            ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AccDefaultResponse> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",t.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Asks the server to delete the account with this id. The server either removes it at once or
     * replies that an OTP is needed. In that case an OTP dialog opens, and its send button passes
     * the typed code to confirmRemoveAcc.
     */
    private void getAccDelete(final String id) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(context);
        progressDialog.show();

        String userName = PrefUtils.getFromPrefs(context, "userName", "");
        String password = PrefUtils.getFromPrefs(context, "password", "");
        ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);

        serviceCallApi.getAccDelete(userName,password ,id).enqueue(new Callback<AccDeleteResponse>() {
            @Override
            public void onResponse(Call<AccDeleteResponse> call, final Response<AccDeleteResponse> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (response.body() == null) {
                    ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.message());
                    return;
                }
                if (!response.body().getStatus().equals("Error")) {
                    // When getIsOTP is true, the account is not removed yet, and the response
                    // carries the OTPRef that the confirmation must echo back.
                    if (response.body().getIsOTP())
                    {
                        final LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                        final View otpDialogView = inflater.inflate(R.layout.layout_otp_beneficiary, null);
                        final EditText edit_otp_number = otpDialogView.findViewById(R.id.edit_otp_number);
                        TextView textResend = otpDialogView.findViewById(R.id.text_resend);
                        edit_otp_number.setHint("Enter Otp");

                        final Button btn_send_otp = otpDialogView.findViewById(R.id.btn_send_otp);
                        final ImageView image_cancel = otpDialogView.findViewById(R.id.image_cancel);
                        // The dialog cannot be cancelled by back or outside touches. Only
                        // image_cancel or a successful confirmation in confirmRemoveAcc closes it.
                        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
                        alertDialog.setView(otpDialogView);
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);

                        image_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        btn_send_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The OTP text is read when the button is pressed. The dialog is
                                // passed along so it stays open after a rejected code and the user
                                // can try again.
                                confirmRemoveAcc(alertDialog,id,edit_otp_number.getText().toString(),response.body().getOTPRef());
                            }
                        });


                    }else {
                        // If no OTP is needed, the delete is already done on the server, so the
                        // list reloads at once.
                        refreshAccountList.refreshList();
                        ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.body().getMessage());
                    }

                } else {
                    ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.body().getMessage());
                    // An "Error" status also triggers a reload after the message is shown.
                    refreshAccountList.refreshList();

                }
            }

            @Override
            public void onFailure(Call<AccDeleteResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Uses the lower-case displayMessageDialog, which takes the Context without
                // casting it to Activity.
                ApplicationConstant.displayMessageDialog(context, "Response",t.getMessage());


            }
        });
    }

    /**
     * Sends the OTP and its reference for account id. On success it closes the OTP dialog, shows
     * the message and reloads the list. On an "Error" status only the message is shown, and the
     * OTP dialog stays up.
     */
    private void confirmRemoveAcc(final androidx.appcompat.app.AlertDialog alertDialog, String id, String otp, String otpRef) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(context);
        progressDialog.show();

        String userName = PrefUtils.getFromPrefs(context, "userName", "");
        String password = PrefUtils.getFromPrefs(context, "password", "");
        ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);

        serviceCallApi.getAccConfirmDelete(userName,password ,id, otp,otpRef).enqueue(new Callback<AccConfirmDeleteResponse>() {
            @Override
            public void onResponse(Call<AccConfirmDeleteResponse> call, Response<AccConfirmDeleteResponse> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (response.body() == null) {
                    ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.message());
                    return;
                }
                if (!response.body().getStatus().equals("Error")) {
                    alertDialog.dismiss();
                    ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.body().getMessage());
                    refreshAccountList.refreshList();
                }else {
                    ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AccConfirmDeleteResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog((Activity) context, "Response",t.getMessage());
            }
        });
    }

    /**
     * Implemented by the host screen to fetch the account list again after a delete.
     */
    public interface RefreshAccountList {
        public void refreshList();
    }

    /**
     * Stores the listener and rebinds every row.
     */
    public void refreshListListener(RefreshAccountList _refreshListListener) {
        refreshAccountList=_refreshListListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }
}
