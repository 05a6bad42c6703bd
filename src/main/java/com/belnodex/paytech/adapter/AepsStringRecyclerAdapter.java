/*
 * Lists AEPS options as tappable rows labelled "Aeps " plus the option string. Tapping an entry
 * that contains "RBL" starts a two-step chain. fetchTokenInformation authenticates with the stored
 * credentials and saves the returned user name, auth key and merchant id in fields. fetchTokenData
 * then trades those for a token and starts the given screen for a result with request code 101.
 * Taps on other entries go to SelectListener, which must be set through setListner first. The
 * context is cast to Activity for dialogs and for starting the screen.
 */
package com.belnodex.paytech.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.aeps_pack.activities.FAepsActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.SDKAuthenticateResponse;
import com.belnodex.paytech.pojo.TokenResponse;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AepsStringRecyclerAdapter extends RecyclerView.Adapter<AepsStringRecyclerAdapter.ViewHolder> {


    private Context mContext;
    List<String> aepsList;
    SelectListener selectListener;
    PrefUtils prefs;
    /**
     * These four fields carry the authentication answer from fetchTokenInformation to
     * fetchTokenData; they stay empty until one authentication succeeds.
     */
    private String UserName = "";
    private String AuthKey = "";
    private String MerchantId = "";
    private String AgentId = "";

    public AepsStringRecyclerAdapter(Context context, List<String> listAeps) {
        aepsList = listAeps;
        mContext = context;
    }

    /**
     * Receives the tapped option string for every entry that does not contain "RBL".
     */
    public interface SelectListener {
        public void itemListner(String string);
    }

    public void setListner(SelectListener listener) {
        selectListener = listener;
    }

    @Override
    public AepsStringRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_daepsdata, parent, false);
        return new AepsStringRecyclerAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final AepsStringRecyclerAdapter.ViewHolder holder, final int postion) {
        holder.mTextString.setText("Aeps " + aepsList.get(postion).toString());
        holder.mLayoutDatacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contains is case-sensitive. Any option whose text includes "RBL" takes the SDK
                // path and never reaches selectListener.
                if (aepsList.get(postion).contains("RBL")) {

                    fetchTokenInformation(FAepsActivity.class);

                } else
                    selectListener.itemListner(aepsList.get(postion));
            }
        });
    }

    /** Gets an SDK token (authentication, then the token itself) and starts the SDK screen with it. */
    public void fetchTokenInformation(final Class<?> sdkScreen) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("UserName", PrefUtils.getFromPrefs(mContext, "userName",""));
        map.put("Password",PrefUtils.getFromPrefs(mContext, "password",""));
        map.put("ServiceId", "451");
        ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);

        serviceCallApi.getSDKAuthentication(map).enqueue(new Callback<SDKAuthenticateResponse>() {
            @Override
            public void onResponse(Call<SDKAuthenticateResponse> call, Response<SDKAuthenticateResponse> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // A null body ends quietly: the progress dialog closes and no message is shown.
                if (response.body() != null) {

                    // Only statusCode "1" counts as success. Any other code shows the server's
                    // message.
                    if (response.body().getStatusCode().equals("1")) {

                        if (response.body().getData() != null) {
                            UserName = response.body().getData().getUserName();
                            AuthKey = response.body().getData().getAuthKey();
                            // AgentId and MerchantId both take getMerchantID. The token request
                            // therefore sends the same value as MerchantID and as UniqueAgentID.
                            AgentId = response.body().getData().getMerchantID();
                            MerchantId = response.body().getData().getMerchantID();

                            // The token request starts only after the fields above are filled,
                            // because fetchTokenData reads them.
                            fetchTokenData(sdkScreen);
                        }else {
                            ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", response.body().getMessage());
                        }
                    }else {
                        ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SDKAuthenticateResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog((Activity) mContext, "", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Second step of the chain. It posts the saved authentication values and opens sdkScreen with
     * the returned token. A null body also ends quietly here, while a non-"1" status or missing
     * data shows the message.
     */
    private void fetchTokenData(final Class<?> sdkScreen) {
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("UserName", UserName);
        map.put("AuthKey", AuthKey);
        map.put("MerchantID", MerchantId);
        map.put("UniqueAgentID", AgentId);
        map.put("ServiceID", "151");
        // This request goes through getApiClient2, a different Retrofit client from the
        // createService one used for authentication.
        ServiceCallApi serviceCallApi = ApiServiceGenerator.getApiClient2().create(ServiceCallApi.class);

        serviceCallApi.getSDGenerateAuthToken(map).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.body() != null) {

                    if (response.body().getStatusCode().equals("1")) {

                        if (response.body().getData() != null) {
                            // The token goes in the "token" extra. The screen's result comes back
                            // to the host Activity's onActivityResult under request code 101.
                            Intent mIntent = new Intent(mContext, sdkScreen);
                            mIntent.putExtra("token", response.body().getData().getToken());
                            ((Activity) mContext).startActivityForResult(mIntent, 101);
                        }
                        else {
                            ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", response.body().getMessage());
                        }
                    }else {
                        ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", response.body().getMessage());

                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog((Activity) mContext, "", String.valueOf(t.getMessage()));

            }
        });
    }

    @Override
    public int getItemCount() {
        return aepsList.size();
    }

    /**
     * Caches the row's card layout and label. Clicks are handled by the listener set on
     * mLayoutDatacard in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutDatacard;
        private TextView mTextString;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutDatacard = (LinearLayout) itemView.findViewById(R.id.layoutDatacard);
            mTextString = (TextView) itemView.findViewById(R.id.TextString);
        }

        @Override
        public void onClick(View v) {

        }

    }
}
