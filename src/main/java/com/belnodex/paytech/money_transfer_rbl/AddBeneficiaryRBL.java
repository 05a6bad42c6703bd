/*
 * Collects a beneficiary name, an account number typed twice and an IFSC code, registers the
 * beneficiary through ServiceCallApiRBL, and then opens OTPDialogFragment to confirm it. The IFSC
 * can be typed in or looked up in a dialog with four chained spinners. Loading banks leads to a
 * state request for the chosen bank, a state choice leads to a city request, and a city choice
 * leads to a branch request. The selected branch writes its IFSC into the form. The four master
 * lists are shared state: each network response replaces one of them, and the spinner listeners
 * read it by position.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.dialog_fragment.OTPDialogFragment;
import com.belnodex.paytech.money_transfer_rbl.pojo.add_ben.AddBeneficiaryResponse;
import com.belnodex.paytech.money_transfer_rbl.utils.RandomJenerator;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.pojo.get_ifsc_from_service.BankBranchList;
import com.belnodex.paytech.pojo.get_ifsc_from_service.BankCityList;
import com.belnodex.paytech.pojo.get_ifsc_from_service.BankList;
import com.belnodex.paytech.pojo.get_ifsc_from_service.BankStateList;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBank;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBankCITY;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBankCityBranch;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBankState;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for the add button, and it receives the OTP result from
 * OTPDialogFragment through OnOTPSUCCESSListener.
 */
public class AddBeneficiaryRBL extends AppCompatActivity implements View.OnClickListener, OTPDialogFragment.OnOTPSUCCESSListener {

    PrefUtils prefs;
    private Spinner mSpinnerBank;
    /**
     * This is the bank spinner inside the Get IFSC dialog. It is reassigned, together with the
     * state, city and branch spinners and mBtnFind, each time getBankList builds a new dialog.
     */
    Spinner GetmSpinnerBank;
    private ImageView mIconName, mIconAccount, mIconConfirmAccount, mIconBank, mIconIFSC;
    private EditText mEdittextName, mEdBankAccountNumber, mEdConfirmAccountNumber, mEdIFSCCode;
    private Button mButtonAddBeneficiary;
    Spinner mSpinnerState;
    Spinner mSpinnerCity;
    Spinner mSpinnerBranch;
    private Button mBtnFind;

    Toolbar mToolbar;

    /**
     * A new service is created through ApiServiceGenerator before every request, so this field
     * only holds the one made most recently.
     */
    ServiceCallApiRBL serviceCallApiRBL;
    LinearLayout defaultIFCLayout;
    /**
     * These lists back the four dialog spinners. Each one is replaced by its network response just
     * before a new adapter is built on it, so a spinner position always indexes the same list its
     * adapter shows.
     */
    private List<BankList> masterBankLIst = new ArrayList<>();
    private List<BankStateList> masterBankStateList = new ArrayList<>();
    private List<BankCityList> masterBankStateCityList = new ArrayList<>();
    /**
     * Only getBranch fills this list, and mBtnFind checks it: the dialog closes only when the list
     * is non-null and holds at least one branch.
     */
    private List<BankBranchList> masterBankStateCityBRANCHList = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_beneficiary);
        // Nothing is fetched here; the first network call waits until the user taps the Get IFSC
        // text.
        bindViews();
    }

    /**
     * Initializing the views and registering the on click listener for click of views
     * when these views registered for click events
     */
    TextView TextGetIFSCBYBank;

    private void bindViews() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(com.belnodex.paytech.R.mipmap.ic_navigation_arrow_back);
        mToolbar.setTitle("Add Beneficiary");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow closes the screen without sending anything.
                finish();
            }
        });

        // This must be set before getBankList runs, because that method builds its dialog, the
        // progress dialogs and the toasts from this context.
        mContext = this;
        mIconName = (ImageView) findViewById(R.id.iconName);
        mEdittextName = (EditText) findViewById(R.id.edittextName);
        mIconAccount = (ImageView) findViewById(R.id.iconAccount);
        mEdBankAccountNumber = (EditText) findViewById(R.id.edBankAccountNumber);
        mIconConfirmAccount = (ImageView) findViewById(R.id.iconConfirmAccount);
        mEdConfirmAccountNumber = (EditText) findViewById(R.id.edConfirmAccountNumber);
        mIconBank = (ImageView) findViewById(R.id.iconBank);
        mIconIFSC = (ImageView) findViewById(R.id.iconIFSC);
        mEdIFSCCode = (EditText) findViewById(R.id.edIFSCCode);
        defaultIFCLayout = (LinearLayout) findViewById(R.id.DefaultIfcLayout);
        TextGetIFSCBYBank = (TextView) findViewById(R.id.txtGetIFSCBYBank);
        mButtonAddBeneficiary = (Button) findViewById(R.id.buttonAddBeneficiary);
        // The activity itself handles the click, and onClick identifies the add button by its id.
        mButtonAddBeneficiary.setOnClickListener(this);

        TextGetIFSCBYBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new Get IFSC dialog and fetches the bank list again.
                getBankList();
            }
        });
    }

    private void getBankList() {
        final View view = LayoutInflater.from(this).inflate(R.layout.bank_ifsc_layout, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setTitle("Get IFSC");

        final AlertDialog alertDialog = builder.create();
        // The spinner fields now point at this dialog's views, so all later lookups update this
        // dialog and not any earlier one.
        GetmSpinnerBank = (Spinner) view.findViewById(R.id.spinnerBank);
        mSpinnerState = (Spinner) view.findViewById(R.id.spinnerState);
        mSpinnerCity = (Spinner) view.findViewById(R.id.spinnerCity);
        mSpinnerBranch = (Spinner) view.findViewById(R.id.spinnerBranch);
        mBtnFind = (Button) view.findViewById(R.id.btnFind);
        mBtnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The IFSC was already written into mEdIFSCCode when a branch was selected, so
                // closing the dialog is all that is left to do. If the list is empty or missing,
                // the dialog stays open and a toast explains why.
                if (masterBankStateCityBRANCHList != null && masterBankStateCityBRANCHList.size() > 0) {
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(mContext, "No branch found for this bank", Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialog.show();
        // Touching outside the dialog does not close it; mBtnFind is the way out once a branch
        // lookup has succeeded.
        alertDialog.setCanceledOnTouchOutside(false);

        // The bank request is queued asynchronously, and Retrofit delivers its response on the
        // main thread. That happens only after this method returns, so the listener below is
        // already registered when the bank adapter is set.
        bankname();

        GetmSpinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its first item as selected once its adapter is laid out, so
                // loading the banks starts the state lookup for the first bank right away. The
                // later requests use the bank's id, not its name.
                getbankSateList(masterBankLIst.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the states for bank ID and shows them in mSpinnerState. It then passes the same ID
     * to getcity so that choosing a state can fetch that bank's cities.
     */
    private void getbankSateList(final String ID) {
        ApplicationConstant.hideKeypad(this);
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        retrofit2.Call<RBLBankState> call = serviceCallApiRBL.getRBLBANKstate(ID);
        call.enqueue(new retrofit2.Callback<RBLBankState>() {
            @Override
            public void onResponse(retrofit2.Call<RBLBankState> call, retrofit2.Response<RBLBankState> response) {
                if (response != null && response.body() != null) {
                    // The list is replaced before the adapter is built, so the adapter and the
                    // state listener read the same list.
                    masterBankStateList = response.body().getBankStateList();

                    CustomSpinnerBankStateAdapter customAdapter = new CustomSpinnerBankStateAdapter(getApplicationContext(), masterBankStateList);
                    mSpinnerState.setAdapter(customAdapter);

                    // The listener is registered right after the adapter is set and before the
                    // spinner lays out. This way the automatic selection of the first state still
                    // reaches it and starts the city lookup.
                    getcity(ID);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RBLBankState> call, Throwable t) {
                // On failure, the state, city and branch spinners keep whatever they showed
                // before.
                Toast.makeText(mContext, "Unable to load states, please try again", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Only registers the state listener. It captures the bank id, so each state selection requests
     * cities using that bank id and the state's name.
     */
    private void getcity(final String ID) {

        mSpinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getBankCity(ID, masterBankStateList.get(position).getStateName());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fetches the cities for the bank and state and fills mSpinnerCity. Its listener is registered
     * inside the callback, and it requests branches by bank id and city name.
     */
    private void getBankCity(final String bankid, String stateName) {
        ApplicationConstant.hideKeypad(this);
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        retrofit2.Call<RBLBankCITY> call = serviceCallApiRBL.getRBLBANKstateCITY(bankid, stateName);
        call.enqueue(new retrofit2.Callback<RBLBankCITY>() {
            @Override
            public void onResponse(retrofit2.Call<RBLBankCITY> call, retrofit2.Response<RBLBankCITY> response) {

                if (response != null && response.body() != null) {
                    masterBankStateCityList = response.body().getBankCityList();

                    CustomSpinnerBankCityAdapter customAdapter = new CustomSpinnerBankCityAdapter(getApplicationContext(), masterBankStateCityList);
                    mSpinnerCity.setAdapter(customAdapter);

                    // A new listener is set on every city response, replacing the previous one. It
                    // indexes the list that was just loaded.
                    mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            getBranch(bankid, masterBankStateCityList.get(position).getCITY());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RBLBankCITY> call, Throwable t) {
                Toast.makeText(mContext, "Unable to load cities, please try again", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Branches are requested by bank id and city name only; the chosen state is not sent.
     */
    private void getBranch(String bankid, String city) {
        ApplicationConstant.hideKeypad(this);
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        retrofit2.Call<RBLBankCityBranch> call = serviceCallApiRBL.getRBLBANKstateCityBranch(bankid, city);
        call.enqueue(new retrofit2.Callback<RBLBankCityBranch>() {
            @Override
            public void onResponse(retrofit2.Call<RBLBankCityBranch> call, retrofit2.Response<RBLBankCityBranch> response) {

                if (response != null && response.body() != null) {

                    masterBankStateCityBRANCHList = response.body().getBankBranchList();

                    CustomSpinnerBankCityBranchAdapter customAdapter = new CustomSpinnerBankCityBranchAdapter(getApplicationContext(), masterBankStateCityBRANCHList);
                    mSpinnerBranch.setAdapter(customAdapter);

                    mSpinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // This is how the lookup fills the IFSC field. Selecting a branch
                            // overwrites anything that was typed there, including when the first
                            // branch is selected automatically.
                            mEdIFSCCode.setText(masterBankStateCityBRANCHList.get(position).getIFSC());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RBLBankCityBranch> call, Throwable t) {
                Toast.makeText(mContext, "Unable to load branches, please try again", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads the bank list behind a progress dialog. Both callbacks dismiss the dialog, so it does
     * not stay on screen after either a response or a failure.
     */
    private void bankname() {
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        retrofit2.Call<RBLBank> call = serviceCallApiRBL.BankName();
        call.enqueue(new retrofit2.Callback<RBLBank>() {
            @Override
            public void onResponse(retrofit2.Call<RBLBank> call, retrofit2.Response<RBLBank> response) {

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Setting this adapter starts the chain, because the bank spinner's first
                    // selection calls getbankSateList.
                    masterBankLIst = response.body().getBankList();

                    CustomSpinnerAdapter customAdapter = new CustomSpinnerAdapter(getApplicationContext(), masterBankLIst);
                    GetmSpinnerBank.setAdapter(customAdapter);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RBLBank> call, Throwable t) {
                // A failed bank load shows no message, and the new dialog's bank spinner is left
                // without an adapter.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks the fields in a fixed order and stops at the first failure, so each tap shows at
        // most one new error. Example: name "A", account "123" and confirm "124" pass the three
        // emptiness checks, then fail the comparison, and the error appears on the confirm field.
        if (v.getId() == R.id.buttonAddBeneficiary) {

            if (TextUtils.isEmpty(mEdittextName.getText().toString().trim())) {
                mEdittextName.setError("Enter Beneficary Name");
            } else {
                mEdittextName.setError(null);
                if (TextUtils.isEmpty(mEdBankAccountNumber.getText().toString().trim())) {
                    mEdBankAccountNumber.setError("Enter Acount Number");
                } else {
                    mEdBankAccountNumber.setError(null);

                    if (TextUtils.isEmpty(mEdConfirmAccountNumber.getText().toString().trim())) {
                        mEdConfirmAccountNumber.setError("Enter Acount Number");
                    } else {
                        mEdConfirmAccountNumber.setError(null);
                        // Both values are trimmed before they are compared, so "123 " and "123"
                        // count as a match.
                        if (mEdBankAccountNumber.getText().toString().trim().equals(mEdConfirmAccountNumber.getText().toString().trim())) {
                            mEdBankAccountNumber.setError(null);
                            if (TextUtils.isEmpty(mEdIFSCCode.getText().toString().trim())) {
                                mEdIFSCCode.setError("Enter IFSC Code");
                            } else {
                                mEdIFSCCode.setError(null);
                                // The beneficiary mobile sent here is the stored "mobile"
                                // preference, not a field on this form.
                                addBeneficary(mEdittextName.getText().toString().trim(),
                                        mEdBankAccountNumber.getText().toString().trim(),
                                        mEdIFSCCode.getText().toString().trim(),
                                        PrefUtils.getFromPrefs(mContext, "mobile", ""));
                            }


                        } else {
                            mEdConfirmAccountNumber.setError("Acount Number not match");
                        }

                    }

                }


            }

        }
    }

    /**
     * Sends the beneficiary along with the stored userName, password and sessionID and a value
     * from RandomJenerator.nextIntInRange(10000, 99999). A response code of "0" opens the OTP
     * dialog; any other code shows the service's status and message in a dialog.
     */
    private void addBeneficary(String benName, String acountNumber, String ifscCode, final String beneficiaryMobile) {
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        Call<AddBeneficiaryResponse> call = serviceCallApiRBL.addBeneficiary(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "sessionID", ""),
                RandomJenerator.nextIntInRange(10000, 99999),
                benName,
                acountNumber,
                ifscCode,
                beneficiaryMobile);
        call.enqueue(new Callback<AddBeneficiaryResponse>() {
            @Override
            public void onResponse(Call<AddBeneficiaryResponse> call, Response<AddBeneficiaryResponse> response) {

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (response != null && response.body() != null) {

                    AddBeneficiaryResponse addResponse = response.body();
                    // If the body has a null response code, nothing is shown after the progress
                    // dialog closes. Only the exact string "0" counts as accepted.
                    if (addResponse != null && addResponse.getResponseCode() != null)
                        if (addResponse.getResponseCode().equals("0")) {
                            ApplicationConstant.displayToastMessage(AddBeneficiaryRBL.this, addResponse.getResponseMessage());
                            FragmentManager fm = getSupportFragmentManager();
                            OTPDialogFragment offersDialogFragment = new OTPDialogFragment();

                            Bundle bundle = new Bundle();
                            // The fragment receives the acknowledgement number as otcRef, the
                            // beneficiary mobile as benNumber and the beneficiary code as benCode.
                            bundle.putString("otcRef", addResponse.getAckNo());
                            bundle.putString("benNumber", beneficiaryMobile);
                            bundle.putString("benCode", addResponse.getBeneficiaryCode());
                            offersDialogFragment.setArguments(bundle);


                            offersDialogFragment.show(fm, "otpDialogFragment");
                        } else {
                            ApplicationConstant.DisplayMessageDialog(AddBeneficiaryRBL.this, addResponse.getStatus(), addResponse.getResponseMessage());
                        }
                }
            }

            @Override
            public void onFailure(Call<AddBeneficiaryResponse> call, Throwable t) {
                // A network failure shows a toast and closes the progress dialog, and the form
                // stays filled in so the user can retry.
                Toast.makeText(mContext, "Unable to add beneficiary, please try again", Toast.LENGTH_LONG).show();
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });
    }

    @Override
    public void OnOTPSUCCESSListener(String status, String remarks) {

        // Any status other than "Success" is ignored here, and the form stays open.
        if (status.equals("Success")) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(remarks);
            alertDialogBuilder.setCancelable(true);
            // set title
            alertDialogBuilder.setTitle(status);
            alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The screen closes only after the user acknowledges the success message.
                    dialog.cancel();
                    finish();

                }
            });

            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
