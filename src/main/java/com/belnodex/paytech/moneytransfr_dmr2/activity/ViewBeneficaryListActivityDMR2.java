/*
 * Fetches a customer's money-transfer beneficiaries from a remote service with Retrofit and shows
 * them in a ListView, or shows a message in the empty-state text view. onCreate sets up the
 * toolbar and starts the fetch. Tapping a row opens the fund-transfer screen with that recipient.
 * The validate and delete icons open a confirmation dialog fragment whose result arrives in
 * onComplete, which then runs the matching network call. A successful delete or an OTP success
 * callback reloads the list through getBeneficaryList, and the field beneficiary always holds the
 * most recently shown list that the row click handlers read by position.
 */
package com.belnodex.paytech.moneytransfr_dmr2.activity;

import android.app.Activity;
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
import com.belnodex.paytech.money_transfer_rbl.dialog_fragment.OTPDialogFragmentDELETE;
import com.belnodex.paytech.moneytransfr_dmr2.fragment.DMR2ConfirmationDialogFragment;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.accountverify.DMR2AccountVerifyResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint.DMR2GetRecipientResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint.RecipientListItem;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene.DeleteBeneResponse;
import com.belnodex.paytech.moneytransfr_dmr2.utilsdmr.ServiceCallApiDMR;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing both listener interfaces lets this activity receive confirmation results in
 * onComplete and OTP results in OnOTPSUCCESSListener.
 */
public class ViewBeneficaryListActivityDMR2 extends AppCompatActivity implements DMR2ConfirmationDialogFragment.DMR2OnCompleteListener, OTPDialogFragmentDELETE.OnOTPSUCCESSListener {

    /**
     * Set to this activity in onCreate, which is why the delete callback can cast it to Activity.
     */
    Context mContext;
    PrefUtils prefs;
    ServiceCallApiDMR serviceCallApiDMR;
    /**
     * Replaced by each successful non-empty fetch; the row click handlers index into it by row
     * position, so it must hold the same items, in the same order, as the adapter's list.
     */
    List<RecipientListItem> beneficiary = new ArrayList<>();
    private ListView mListView;
    private ProgressBar mProgressabr;
    private TextView mTxtEmptyView;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_benefiary_main);
        mContext = this;
        mListView = (ListView) findViewById(R.id.listView);
        mProgressabr = (ProgressBar) findViewById(R.id.progressabr);
        mTxtEmptyView = (TextView) findViewById(R.id.txtEmptyView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation arrow only finishes the activity, returning to whatever screen started
        // it.
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setTitle("Beneficiary List");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // There is no cached copy, so each creation of the activity fetches the list from the
        // service again.
        getBeneficaryList();
    }

    private void getBeneficaryList() {
        // All three views are hidden first so that only this call's outcome decides which one
        // becomes visible; the inline progress bar stays hidden while a modal progress dialog is
        // shown instead.
        mTxtEmptyView.setVisibility(View.GONE);
        mProgressabr.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        final ProgressDialog pDialog  = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        // Each network method builds the service again and overwrites this field, so no call
        // relies on another having created it.
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        // The login name, password and mobile number are read from preferences with empty-string
        // defaults, so missing values are sent as empty strings rather than failing here.
        Call<DMR2GetRecipientResponse> responseCall=serviceCallApiDMR.getBeneficiaryList(PrefUtils.getFromPrefs(mContext, "userName", ""),PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext,"DMR2MOBILE",""));
        responseCall.enqueue(new Callback<DMR2GetRecipientResponse>() {
            @Override
            public void onResponse(Call<DMR2GetRecipientResponse> call, Response<DMR2GetRecipientResponse> response) {
                // The dialog is dismissed at the top of both onResponse and onFailure, so it
                // closes whatever the outcome.
                if(pDialog != null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null) {
                    DMR2GetRecipientResponse dmr2GetRecipientResponse = response.body();
                    // Success is decided by the message text equalling "SUCCESS" in any letter
                    // case, not by HTTP status; any other message goes to the else branch and is
                    // shown as is to the user.
                    if(dmr2GetRecipientResponse != null && dmr2GetRecipientResponse.getErrorMsg().equalsIgnoreCase("SUCCESS")) {
                        // A successful reply with zero recipients shows the "No Beneficiary found"
                        // text instead of an empty list.
                        if (dmr2GetRecipientResponse.getData().getRecipientList().size() > 0) {
                            beneficiary.clear();
                            beneficiary = dmr2GetRecipientResponse.getData().getRecipientList();
                            // A new adapter is created on each load, so a reload after a delete
                            // replaces the whole list rather than updating rows in place.
                            BenefiacryAdapterDMR2 beneficiaryAdapter = new BenefiacryAdapterDMR2(mContext, dmr2GetRecipientResponse.getData().getRecipientList());
                            mListView.setAdapter(beneficiaryAdapter);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mTxtEmptyView.setVisibility(View.VISIBLE);
                            mTxtEmptyView.setText("No Beneficiary found ..!");
                        }

                    } else {
                        mTxtEmptyView.setVisibility(View.VISIBLE);
                        mTxtEmptyView.setText(dmr2GetRecipientResponse.getErrorMsg());
                    }
                } else {
                    // Retrofit returns a null body for non-2xx responses, so those end up showing
                    // the same text as an empty list.
                    mTxtEmptyView.setVisibility(View.VISIBLE);
                    mTxtEmptyView.setText("No Beneficiary found ..!");
                }
            }

            @Override
            public void onFailure(Call<DMR2GetRecipientResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Network or parsing failures show only the empty-list text; the Throwable is not
                // reported.
                mTxtEmptyView.setVisibility(View.VISIBLE);
                mTxtEmptyView.setText("No Beneficiary found ..!");
            }
        });
    }

    @Override
    public void OnOTPSUCCESSListener(String tnxid, String orderId) {
            getBeneficaryList();
    }

    @Override
    public void onComplete(String type, RecipientListItem beneficiaryData) {
        if (type.equals(DMR2ConfirmationDialogFragment.TYPE_VALIDATE)) {
            validateBeneficiary(beneficiaryData);
        } else if (type.equals(DMR2ConfirmationDialogFragment.TYPE_DELETE)) {
            deleteBeneficiary(beneficiaryData);

        }
    }
    /**
     * Sends the stored customer id and the recipient id. On a "SUCCESS" message it shows a message
     * dialog and reloads. Any other message is shown with the list left unchanged, and a null body
     * shows nothing once the progress dialog closes.
     */
    private void deleteBeneficiary(RecipientListItem beneficiaryData) {
            final ProgressDialog pDialog = CustomProgressDialog.ctor(this);
            pDialog.show();
            serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
            Call<DeleteBeneResponse> responseCall = serviceCallApiDMR.dmr2DeleteBeneficiary(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""),
                    PrefUtils.getFromPrefs(mContext, "DMR2customerId", ""), beneficiaryData.getRecipientId());
            responseCall.enqueue(new Callback<DeleteBeneResponse>() {
                @Override
                public void onResponse(Call<DeleteBeneResponse> call, Response<DeleteBeneResponse> response) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (response != null && response.body() != null) {
                        DeleteBeneResponse deleteBeneResponse = response.body();
                        if (deleteBeneResponse != null) {
                            if (deleteBeneResponse.getErrorMsg().equalsIgnoreCase("SUCCESS")) {
                                ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", ""+deleteBeneResponse.getErrorMsg());
                                // The reload starts while the message dialog is still open, so the
                                // list behind it is already refreshed when the user dismisses it.
                                getBeneficaryList();
                            } else {
                                ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response", ""+deleteBeneResponse.getErrorMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeleteBeneResponse> call, Throwable t) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityDMR2.this, "Response", "Unable to delete beneficiary. Please try again.");
                }
            });
    }
    /**
     * Sends the recipient's udf1 and udf2, the same fields the adapter shows as account number and
     * bank name, along with the stored mobile number and customer id. On "SUCCESS" the dialog
     * title is that message and its body is the name returned in the response data; the list is
     * not reloaded.
     */
    private void validateBeneficiary(RecipientListItem beneficiaryData) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(this);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        Call<DMR2AccountVerifyResponse> responseCall = serviceCallApiDMR.validateBeneficiar(PrefUtils.getFromPrefs(mContext, "userName", ""), PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "DMR2MOBILE", ""), PrefUtils.getFromPrefs(mContext, "DMR2customerId", ""), beneficiaryData.getUdf1(), beneficiaryData.getUdf2());
        responseCall.enqueue(new Callback<DMR2AccountVerifyResponse>() {
            @Override
            public void onResponse(Call<DMR2AccountVerifyResponse> call, Response<DMR2AccountVerifyResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null) {
                    DMR2AccountVerifyResponse accountVerifyResponse = response.body();
                    if (accountVerifyResponse != null) {
                        if (accountVerifyResponse.getErrorMsg().equalsIgnoreCase("SUCCESS")) {
                            ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityDMR2.this, accountVerifyResponse.getErrorMsg(), accountVerifyResponse.getData().getName());
                        } else {
                            ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityDMR2.this, "Response", accountVerifyResponse.getErrorMsg());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<DMR2AccountVerifyResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityDMR2.this, "Response", "Unable to validate beneficiary. Please try again.");

            }
        });
    }

    /**
     * Binds each RecipientListItem to a beneficiary_row view and wires the row and icon clicks
     * back to the enclosing activity.
     */
    class BenefiacryAdapterDMR2 extends BaseAdapter {

        Context mContext;
        List<RecipientListItem> beneficaryList;

        public BenefiacryAdapterDMR2(Context mContext, List<RecipientListItem> beneficaryList) {
            this.mContext = mContext;
            // Keeps the reference it is given, so later changes to that list object show through
            // getCount and getItem.
            this.beneficaryList = beneficaryList;
        }

        @Override
        public int getCount() {
            return beneficaryList.size();
        }

        @Override
        public RecipientListItem getItem(int i) {
            return beneficaryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // A row is inflated only when the ListView offers no recycled view. The ViewHolder
            // constructor stores itself as the view's tag, so the getTag call below works for both
            // new and recycled rows.
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.beneficiary_row, null);
                viewHolder = new ViewHolder(view);

            }
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.mTxtAcountNumber.setText("" + beneficaryList.get(i).getUdf1());
            // Lower-cases the name and then capitalizes each word, e.g. "ABC DEF" becomes "Abc
            // Def".
            viewHolder.mTxtName.setText("" + WordUtils.capitalize(beneficaryList.get(i).getRecipientName().toLowerCase()));
            viewHolder.mTxtBankName.setText("" + beneficaryList.get(i).getUdf2());
            // Listeners are set again on every bind because recycled rows would otherwise keep
            // handlers holding an older position i.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, DMR2FundTransferActivity.class);
                    // Reads the item from the activity's beneficiary field, not from this
                    // adapter's list, and passes it as an extra for DMR2FundTransferActivity.
                    intent.putExtra("BeneficiaryList", beneficiary.get(i));
                    mContext.startActivity(intent);
                }
            });
            // The validate icon asks for confirmation first: the type and item go in the
            // fragment's arguments, and the choice comes back through onComplete.
            viewHolder.mImageValidate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager manager = getSupportFragmentManager();
                    DMR2ConfirmationDialogFragment dialogFragment = new DMR2ConfirmationDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", DMR2ConfirmationDialogFragment.TYPE_VALIDATE);
                    // putSerializable requires RecipientListItem to be Serializable, which the
                    // same item also relies on when it is passed as an Intent extra.
                    bundle.putSerializable("beneficiaryData", beneficiary.get(i));
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(manager, "confirmationDialogFragment");

                }
            });
            // The delete icon follows the same confirmation path with TYPE_DELETE, so nothing is
            // deleted until onComplete receives that type.
            viewHolder.mImageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager manager = getSupportFragmentManager();
                    DMR2ConfirmationDialogFragment dialogFragment = new DMR2ConfirmationDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", DMR2ConfirmationDialogFragment.TYPE_DELETE);
                    bundle.putSerializable("beneficiaryData", beneficiary.get(i));
                    dialogFragment.setArguments(bundle);
                    // Both dialogs use the same fragment tag, so only the arguments tell validate
                    // and delete apart.
                    dialogFragment.show(manager, "confirmationDialogFragment");
                }
            });


            return view;
        }

        /**
         * Holds the row's child views, looked up once per inflated row, so recycled rows skip the
         * findViewById calls.
         */
        class ViewHolder {
            private TextView mTxtName;
            private TextView mTxtAcountNumber;
            private TextView mTxtBankName;
            private ImageView image;
            private ImageView mImageValidate;
            private ImageView mImageDelete;

            public ViewHolder(View view) {
                mTxtName = (TextView) view.findViewById(R.id.txtName);
                mTxtAcountNumber = (TextView) view.findViewById(R.id.txtAcountNumber);
                mTxtBankName = (TextView) view.findViewById(R.id.txtBankName);
                image = (ImageView) view.findViewById(R.id.image_view);
                mImageValidate = (ImageView) view.findViewById(R.id.imageValidate);
                mImageDelete = (ImageView) view.findViewById(R.id.imageDelete);
                view.setTag(this);
            }

        }
    }

}
