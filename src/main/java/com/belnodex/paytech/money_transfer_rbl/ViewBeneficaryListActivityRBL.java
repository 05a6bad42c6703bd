/*
 * Lists a customer's saved beneficiaries from a remote service and lets the user open a transfer
 * screen, request validation, or start deletion for each entry. Each network method reads stored
 * credentials from preferences, shows a progress dialog and enqueues an asynchronous Retrofit
 * call. It dismisses that dialog in both callbacks. Row icons open a confirmation dialog fragment,
 * which calls back into onComplete with a type string. Delete then requests an OTP and opens an
 * OTP dialog, whose success callback reloads the list. The beneficiary field is shared between the
 * list load and the row click handlers, which read entries from it by position.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.dialog_fragment.ConfirmationDialogFragment;
import com.belnodex.paytech.money_transfer_rbl.dialog_fragment.OTPDialogFragmentDELETE;
import com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list.BeneficiaryDetail;
import com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list.BeneficiaryListRBL;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.verify.VerifyBeneficiary;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the listener for both dialog fragments, so confirmations and OTP success come
 * back through onComplete and OnOTPSUCCESSListener.
 */
public class ViewBeneficaryListActivityRBL extends AppCompatActivity implements
        ConfirmationDialogFragment.OnCompleteListener, OTPDialogFragmentDELETE.OnOTPSUCCESSListener {

    private ListView mListView;
    private ProgressBar mProgressabr;
    private TextView mTxtEmptyView;
    private Toolbar mToolbar;
    Context mContext;
    PrefUtils prefs;
    /**
     * Holds the most recently loaded beneficiaries. After a non-empty load it is the same list
     * object handed to the adapter, so row click handlers reading it by position see the rows on
     * screen.
     */
    List<BeneficiaryDetail> beneficiary = new ArrayList<>();

    /**
     * Replaced with a fresh service instance at the start of each network method.
     */
    ServiceCallApiRBL serviceCallApiRBL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_benefiary_main);

        mContext = this;
        mListView = (ListView) findViewById(R.id.listView);
        mProgressabr = (ProgressBar) findViewById(R.id.progressabr);
        mTxtEmptyView = (TextView) findViewById(R.id.txtEmptyView);

        // set toolbar
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setTitle("Beneficiary List");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loading starts as soon as the activity is created. Nothing is cached, so every new
        // instance of the activity fetches the list again.
        getBeneficaryList();
    }

    /**
     * Hides all three content views, then shows a blocking progress dialog while the request runs;
     * the callbacks decide which view becomes visible. It is called from onCreate and again after
     * a successful OTP deletion, so a reload first hides the old list.
     */
    private void getBeneficaryList() {

        mTxtEmptyView.setVisibility(View.GONE);
        mProgressabr.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

        // The dialog reference is final so the anonymous callback can dismiss it when the response
        // or failure arrives.
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        // Arguments go in the order user name, password, session ID, mobile, each defaulting to an
        // empty string when nothing is stored under that key.
        serviceCallApiRBL.getBeneficiaryList(
                prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", ""),
                prefs.getFromPrefs(mContext, "sessionID", ""),
                prefs.getFromPrefs(mContext, "mobile", "")
        ).enqueue(new Callback<BeneficiaryListRBL>() {
            @Override
            public void onResponse(Call<BeneficiaryListRBL> call, Response<BeneficiaryListRBL> response) {
                // The dialog is dismissed before any body checks, so it closes even when the body
                // turns out to be null.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // When Retrofit returns no body, as it does for a non-success HTTP status, no
                // branch runs and all views stay hidden.
                if (response != null && response.body() != null) {

                    BeneficiaryListRBL responseRBL = response.body();
                    // Any response code other than "0" shows the server's message. If the body, its
                    // response code or its details are null, all three views stay hidden as set at
                    // the start of the method.
                    if (responseRBL != null && responseRBL.getResponseCode() != null
                            && !responseRBL.getResponseCode().equals("0")) {
                        mTxtEmptyView.setVisibility(View.VISIBLE);
                        mTxtEmptyView.setText(responseRBL.getResponseMessage());
                    } else if (responseRBL != null && responseRBL.getResponseCode() != null
                            && responseRBL.getBeneficiaryDetails() != null
                            && responseRBL.getBeneficiaryDetails().getBeneficiaryDetail() != null) {

                        // An empty list falls through to the empty-view text.
                        if (responseRBL.getBeneficiaryDetails().getBeneficiaryDetail().size() > 0) {

                            // The old list is emptied before the field is pointed at the list from
                            // the response. The adapter receives that same new list, so positions
                            // in the field and in the adapter match.
                            beneficiary.clear();
                            beneficiary = responseRBL.getBeneficiaryDetails().getBeneficiaryDetail();
                            BenefiacryAdapter adapter = new BenefiacryAdapter(
                                    mContext,
                                    responseRBL.getBeneficiaryDetails().getBeneficiaryDetail()
                            );
                            mListView.setAdapter(adapter);
                            mListView.setVisibility(View.VISIBLE);

                        } else {
                            mTxtEmptyView.setVisibility(View.VISIBLE);
                            mTxtEmptyView.setText("No Beneficiary found ..!");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BeneficiaryListRBL> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A transport failure shows the same text as an empty result.
                mTxtEmptyView.setVisibility(View.VISIBLE);
                mTxtEmptyView.setText("No Beneficiary found ..!");
            }
        });
    }

    /**
     * Starts deletion by asking the server to send a deactivation OTP for the beneficiary's code.
     * Nothing is removed from the local list here; the list changes only when the OTP dialog
     * reports success and the list is fetched again.
     */
    private void deleteBeneficiary(BeneficiaryDetail beneficiaryData) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.SendBeneficiaryDeactivationOTP(
                prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", ""),
                prefs.getFromPrefs(mContext, "sessionID", ""),
                prefs.getFromPrefs(mContext, "mobile", ""),
                beneficiaryData.getBeneficiaryCode()
        ).enqueue(new Callback<OTPSentResponse>() {
            @Override
            public void onResponse(Call<OTPSentResponse> call, Response<OTPSentResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null) {

                    OTPSentResponse responseRBL = response.body();
                    // A non-null status is required for any dialog to appear. A response code of
                    // "0" opens the OTP dialog. Any other code, including null because the
                    // literal's equals is used, shows the status and message in a message dialog.
                    if (responseRBL != null && responseRBL.getStatus() != null) {
                        if ("0".equals(responseRBL.getResponseCode())) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            OTPDialogFragmentDELETE otpDialogFragment = new OTPDialogFragmentDELETE();
                            Bundle args = new Bundle();
                            // The acknowledgement number from the OTP response is passed as
                            // "otcRef" together with the beneficiary code, so the OTP dialog has
                            // both values for the request that follows.
                            args.putString("otcRef", responseRBL.getAckNo());
                            args.putString("benCode", beneficiaryData.getBeneficiaryCode());
                            otpDialogFragment.setArguments(args);
                            otpDialogFragment.show(fragmentManager, "otpDialogFragment");
                        } else {
                            ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityRBL.this,
                                    responseRBL.getStatus(), responseRBL.getResponseMessage());
                        }

                    }
                }
            }

            // A failed OTP request closes the progress dialog and shows a message.
            @Override
            public void onFailure(Call<OTPSentResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityRBL.this, "Response", "Unable to delete beneficiary. Please try again.");
            }
        });
    }

    /**
     * Sends the stored credentials along with the beneficiary's code, account number, IFSC code
     * and name. The mobile preference fills the last two parameters. The result is only shown to
     * the user; the list is not reloaded, so any change appears only after the next load.
     */
    private void validateBeneficiary(BeneficiaryDetail beneficiaryData) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();

        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.validateBeneficiar(
                prefs.getFromPrefs(mContext, "userName", ""),
                prefs.getFromPrefs(mContext, "password", ""),
                prefs.getFromPrefs(mContext, "sessionID", ""),
                beneficiaryData.getBeneficiaryCode(),
                beneficiaryData.getBankAccountNumber(),
                beneficiaryData.getBankIfscode(),
                beneficiaryData.getName(),
                prefs.getFromPrefs(mContext, "mobile", ""),
                prefs.getFromPrefs(mContext, "mobile", "")
        ).enqueue(new Callback<VerifyBeneficiary>() {
            @Override
            public void onResponse(Call<VerifyBeneficiary> call, Response<VerifyBeneficiary> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null) {

                    VerifyBeneficiary responseRBL = response.body();
                    // Unlike deletion, the response code is not checked here; whatever status and
                    // message the server returns is displayed.
                    if (responseRBL != null && responseRBL.getStatus() != null) {

                        ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityRBL.this,
                                responseRBL.getStatus(), responseRBL.getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyBeneficiary> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityRBL.this, "Response", "Unable to validate beneficiary. Please try again.");
            }
        });
    }

    /**
     * The status and remarks are ignored. The whole list is fetched again, which redraws it from
     * the server's current data.
     */
    @Override
    public void OnOTPSUCCESSListener(String status, String remarks) {
        getBeneficaryList();
    }

    /**
     * Receives the type string the confirmation dialog was opened with. Any type other than
     * validate or delete does nothing. The type must not be null, since equals is called on it.
     */
    @Override
    public void onComplete(String type, BeneficiaryDetail beneficiaryData) {
        if (type.equals(ConfirmationDialogFragment.TYPE_VALIDATE)) {
            validateBeneficiary(beneficiaryData);
        } else if (type.equals(ConfirmationDialogFragment.TYPE_DELETE)) {
            deleteBeneficiary(beneficiaryData);
        }
    }

    /**
     * Adapter over the list from the last non-empty load, producing one row per beneficiary.
     */
    class BenefiacryAdapter extends BaseAdapter {
        Context mContext;
        List<BeneficiaryDetail> beneficaryList;

        public BenefiacryAdapter(Context mContext, List<BeneficiaryDetail> body) {

            this.mContext = mContext;
            this.beneficaryList = body;
        }

        @Override
        public int getCount() {

            return beneficaryList.size();
        }

        @Override
        public BeneficiaryDetail getItem(int position) {
            return beneficaryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since no numeric id from the entries is used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is supplied. The ViewHolder constructor
            // stores itself as the view's tag, so the tag read below works for both new and
            // recycled rows.
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.beneficiary_row, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();

            holder.mTxtAcountNumber.setText("" + beneficaryList.get(position).getBankAccountNumber());
            // The name is lowercased and then word-capitalized, so "SAVINGS ACCOUNT" would display
            // as "Savings Account". The name must be non-null, since toLowerCase is called on it.
            holder.mTxtName.setText("" + WordUtils.capitalize(beneficaryList.get(position).getName().toLowerCase()));
            // The bank-name view is filled with the IFSC code.
            holder.mTxtBankName.setText("" + beneficaryList.get(position).getBankIfscode());

            // Listeners are set again on every bind, replacing those from a previous position when
            // the view is recycled, so each one captures the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row passes the selected entry as the "BeneficiaryList" extra to
                    // FundTransferActivity. The same entry is put into a Bundle with
                    // putSerializable below, so it goes through as a Serializable extra.
                    Intent intent = new Intent(mContext, FundTransferActivity.class);
                    intent.putExtra("BeneficiaryList", beneficiary.get(position));
                    mContext.startActivity(intent);

                }
            });

            // Validate and delete both open ConfirmationDialogFragment under the same tag,
            // differing only in the type argument, which onComplete later receives.
            holder.mImageValidate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();

                    Bundle args = new Bundle();
                    args.putString("type", ConfirmationDialogFragment.TYPE_VALIDATE);
                    args.putSerializable("beneficiaryData", beneficiary.get(position));
                    confirmationDialogFragment.setArguments(args);

                    confirmationDialogFragment.show(fragmentManager, "confirmationDialogFragment");
                }
            });

            holder.mImageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();

                    Bundle args = new Bundle();
                    args.putString("type", ConfirmationDialogFragment.TYPE_DELETE);
                    args.putSerializable("beneficiaryData", beneficiary.get(position));
                    confirmationDialogFragment.setArguments(args);

                    confirmationDialogFragment.show(fragmentManager, "confirmationDialogFragment");
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views, so findViewById runs once per inflated row instead of on
         * every bind.
         */
        class ViewHolder {
            private TextView mTxtName;
            private TextView mTxtAcountNumber;
            private TextView mTxtBankName;
            private ImageView image;
            private ImageView mImageValidate;
            private ImageView mImageDelete;

            public ViewHolder(View v) {
                mTxtName = (TextView) v.findViewById(R.id.txtName);
                mTxtAcountNumber = (TextView) v.findViewById(R.id.txtAcountNumber);
                mTxtBankName = (TextView) v.findViewById(R.id.txtBankName);
                image = (ImageView) v.findViewById(R.id.image_view);
                mImageValidate = (ImageView) v.findViewById(R.id.imageValidate);
                mImageDelete = (ImageView) v.findViewById(R.id.imageDelete);
                // Storing the holder as the tag is what lets getView recover it from a recycled
                // view.
                v.setTag(this);
            }

        }

    }
}
