/*
 * Lets the user enter a beneficiary's name, account number and IFSC for a money-transfer customer,
 * optionally fetch the account holder's name from the server, and then register the beneficiary.
 * When the screen opens it loads a default bank list into a searchable spinner. Picking a bank
 * there fills the IFSC field and records the bank code and name. A "Get IFSC" dialog offers a
 * second route that chains bank, state, city and branch lookups, each reply filling the next
 * spinner, until the chosen branch writes its IFSC into the same field. Both routes share the IFSC
 * field and the BankCode field, so the last selection made wins.
 */
package com.belnodex.paytech.moneytransfr_dmr2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aeps.aepslib.utils.SearchableSpinner;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.moneytransfr_dmr2.adapter.DMR2CustomSpinnerAdapter;
import com.belnodex.paytech.moneytransfr_dmr2.adapter.DMR2CustomSpinnerBankCityAdapter;
import com.belnodex.paytech.moneytransfr_dmr2.adapter.DMR2CustomSpinnerBankCityBranchAdapter;
import com.belnodex.paytech.moneytransfr_dmr2.adapter.DMR2CustomSpinnerBankStateAdapter;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.banklist.BankListItem;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.banklist.BankListResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.beneaccountverify.AccountVerifyResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene.DeleteBeneResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.DMRBankSearch;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.DMRBankSearchData;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.branchifscseach.BranchIFSCBank;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.branchifscseach.BranchIFSCBankData;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.citysearch.SearchCityBank;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.citysearch.SearchCityBankData;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach.SearchStateBankResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach.SearchStateBankResponseData;
import com.belnodex.paytech.moneytransfr_dmr2.utilsdmr.ServiceCallApiDMR;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the verify and add buttons; the toolbar, the Get IFSC
 * link and the dialog's Find button use anonymous listeners instead.
 */
public class DMR2AddBeneficiary extends AppCompatActivity implements View.OnClickListener {
    Toolbar mToolbar;
    private Context mContext;

    private ImageView mIconName, mIconAccount, mIconConfirmAccount,mIconBank, mIconIFSC;
    private EditText mEdittextName, mEdBankAccountNumber, mEdConfirmAccountNumber, mEdIFSCCode;
    private Button mbuttonAccountVerify, mButtonAddBeneficiary;
    private Spinner mSpinnerBank;
    /**
     * Banks for the dialog's first spinner, replaced wholesale by bankname(); its listener indexes
     * this list by spinner position, so it must stay the same list the adapter was built from.
     */
    private List<DMRBankSearchData> masterBankLIst = new ArrayList<>();
    PrefUtils prefs;
    ServiceCallApiDMR serviceCallApiDMR;

    //get IFSC**********
    Spinner GetmSpinnerBank,mSpinnerState,mSpinnerCity,mSpinnerBranch;
    private Button mBtnFind;
    /**
     * State, city and branch results of the cascading lookup; each list is replaced only by its
     * own reply and read by position in the matching spinner's listener.
     */
    private List<SearchStateBankResponseData> masterBankStateList = new ArrayList<>();
    private List<SearchCityBankData> masterBankStateCityList = new ArrayList<>();
    /**
     * Find checks this list's size before closing the dialog; picking a new bank or state does not
     * clear it, so it keeps the last branch reply until another arrives.
     */
    private List<BranchIFSCBankData> masterBankStateCityBRANCHList = new ArrayList<>();

    /**
     * Filled from the default bank list in defaultbanklist(); its selection is the first of the
     * two routes to an IFSC.
     */
    SearchableSpinner mSerchableBankSpiner;

    //DEFAULT
    LinearLayout defaultIFCLayout;
    TextView TextGetIFSCBYBank;

    /**
     * Default banks carrying IFSC, bank code and name; replaced by the reply's list on success and
     * indexed by the searchable spinner's position.
     */
    List<BankListItem> defaultBankList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmr2add_beneficiary);
        // View lookups and the first network request both need the inflated layout, so they must
        // run after setContentView().
        bindViews();

    }

    private void bindViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setTitle("Add Beneficiary");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mContext must be set before defaultbanklist() below, which builds its progress dialog
        // and adapter from it.
        mContext =DMR2AddBeneficiary.this;
        mIconName = findViewById(R.id.iconName);
        mEdittextName = findViewById(R.id.edittextName);
        mIconAccount = findViewById(R.id.iconAccount);
        mEdBankAccountNumber = findViewById(R.id.edBankAccountNumber);
        mIconConfirmAccount = findViewById(R.id.iconConfirmAccount);
        mEdConfirmAccountNumber = findViewById(R.id.edConfirmAccountNumber);
        mIconBank = findViewById(R.id.iconBank);
        mIconIFSC = findViewById(R.id.iconIFSC);
        mEdIFSCCode = findViewById(R.id.edIFSCCode);

        defaultIFCLayout =findViewById(R.id.DefaultIfcLayout);
        TextGetIFSCBYBank =findViewById(R.id.txtGetIFSCBYBank);

        mButtonAddBeneficiary = findViewById(R.id.buttonAddBeneficiary);

        mSerchableBankSpiner =findViewById(R.id.SerchableBankSpiner);

        mbuttonAccountVerify = findViewById(R.id.buttonAccountVerify);
        // Both buttons go to this activity's onClick(), which tells them apart by view id.
        mbuttonAccountVerify.setOnClickListener(this);
        mButtonAddBeneficiary.setOnClickListener(this);

        // Starts loading the default bank list as soon as the screen opens, with a progress dialog
        // shown until the reply or the failure arrives.
        defaultbanklist();

        TextGetIFSCBYBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh dialog and fetches the bank list again.
                getBankList();
            }
        });

    }

    //getIFSCByDefaultBank
    private void defaultbanklist() {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();

        // A new service is created for each request; unlike the other calls here, this one sends
        // no credentials.
        ApiServiceGenerator.createService(ServiceCallApiDMR.class)
                .getdefaultbanklist()
                .enqueue(new Callback<BankListResponse>() {
                    @Override
                    public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                        // The progress dialog is closed before the body is inspected, so it goes
                        // away on every reply, including an empty one.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        if (response != null && response.body() != null) {

                            BankListResponse res=response.body();

                            // Only a reply whose error message equals SUCCESS, ignoring case,
                            // fills the spinner; any other reply leaves it as it was, with no
                            // message shown.
                            if (res!=null&& res.getErrorMsg().equalsIgnoreCase("SUCCESS")) {

                                defaultBankList=res.getData().getBankList();

                                // ArrayAdapter renders each BankListItem through its toString(),
                                // so the row text comes from that class.
                                ArrayAdapter defaultBankAdapter = new ArrayAdapter(mContext,android.R.layout.simple_list_item_1,defaultBankList);
                                mSerchableBankSpiner.setAdapter(defaultBankAdapter);
                                mSerchableBankSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // Items without an IFSC are ignored: the IFSC field,
                                        // BankCode and BANKNAME keep whatever the previous
                                        // selection or the Get IFSC dialog set.
                                        if(defaultBankList.get(position).getIfsc()!=null) {
                                            mEdIFSCCode.setText(defaultBankList.get(position).getIfsc());
                                            BankCode=defaultBankList.get(position).getBankCode();
                                            BANKNAME=defaultBankList.get(position).getBankName();

                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });



                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BankListResponse> call, Throwable t) {
                        // A failed request only removes the progress dialog; the searchable
                        // spinner stays empty and no message is shown.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                });

    }

    //get IFSC
    private void getBankList() {
        // Inflated with a null parent because the dialog supplies its own container through
        // setView().
        View view = LayoutInflater.from(DMR2AddBeneficiary.this).inflate(R.layout.bank_ifsc_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setTitle("Get IFSC");
        final AlertDialog alertDialog = builder.create();


        // These four spinner fields are reassigned each time the dialog opens, so the lookup
        // callbacks below write into the newest dialog's spinners.
        GetmSpinnerBank=view.findViewById(R.id.spinnerBank);
        mSpinnerState=view.findViewById(R.id.spinnerState);
        mSpinnerCity=view.findViewById(R.id.spinnerCity);
        mSpinnerBranch=view.findViewById(R.id.spinnerBranch);

        mBtnFind =view.findViewById(R.id.btnFind);
         mBtnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only once a branch list has arrived. The IFSC has already been
                // written to the field by the branch spinner, so Find needs no further work.
                if (masterBankStateCityBRANCHList!=null&&masterBankStateCityBRANCHList.size()>0) {
                    alertDialog.dismiss();
                }else{
                    Toast.makeText(mContext, "No branch found for this bank", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.show();
        // Called after show(): a tap outside no longer closes the dialog, so Find or the back key
        // are the ways out.
        alertDialog.setCanceledOnTouchOutside(false);

        // Fills the bank spinner asynchronously; the selection listener below is attached before
        // that reply arrives, so it is already in place when the adapter is set.
        bankname();

        GetmSpinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Selecting a bank starts the chain: states for this bank id, then the state
                // listener, then cities and finally branches.
                getbankSateList(masterBankLIst.get(position).getId());

                // Overwrites any bank code taken from the default list with this bank's id;
                // BANKNAME is not touched on this route, so it keeps the value set by the
                // default-list spinner.
                BankCode=masterBankLIst.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Bank identifier sent by addBeneficary(); set by the default-list spinner or by the dialog's
     * bank spinner, whichever was used last.
     */
    String BankCode="";
    /**
     * Bank name, set only by the default-list spinner.
     */
    String BANKNAME="";
    /**
     * Requests the states for one bank id and fills the state spinner; only after that does it
     * wire state selection to the city lookup, so state choices always refer to this bank.
     */
    private void getbankSateList(final String ID) {
        ApplicationConstant.hideKeypad(this);
        serviceCallApiDMR= ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        // Credentials are read from preferences on every request, falling back to empty strings
        // when a key is missing.
        Call<SearchStateBankResponse> call  = serviceCallApiDMR.getRBLBANKstate(
                PrefUtils.getFromPrefs(mContext, "userName",""),
                PrefUtils.getFromPrefs(mContext,"password",""),
                ID
        );
        call.enqueue(new Callback<SearchStateBankResponse>() {
            @Override
            public void onResponse(Call<SearchStateBankResponse> call, Response<SearchStateBankResponse> response) {

                if (response != null && response.body() != null) {
                    // The state adapter is built on this very list, so positions in mSpinnerState
                    // index into masterBankStateList.
                    masterBankStateList = response.body().getBankStateList();
                    DMR2CustomSpinnerBankStateAdapter stateAdapter = new DMR2CustomSpinnerBankStateAdapter(getApplicationContext(), masterBankStateList);
                    mSpinnerState.setAdapter(stateAdapter);

                    // The bank ID is passed on and captured by the state listener, so each later
                    // state choice queries cities of this bank.
                    getcity(ID);

                }
            }

            @Override
            public void onFailure(Call<SearchStateBankResponse> call, Throwable t) {
                // On failure the state spinner keeps its previous contents and the chain stops
                // here.
                ApplicationConstant.displayToastMessage(mContext,"Something went wrong");
            }
        });
    }

    /**
     * Only installs the state listener; no request is made until a state is selected. For example,
     * selecting position 2 sends masterBankStateList.get(2).getStateName() together with the
     * captured bank ID to getBankCity().
     */
    private void  getcity( final String ID ) {
        mSpinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getBankCity(ID,masterBankStateList.get(position).getStateName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the cities for a bank id and state name, fills the city spinner, and wires city
     * selection to the branch lookup using the same bankid.
     */
    private void getBankCity(final String bankid, String bankStateName) {
        ApplicationConstant.hideKeypad(this);
         serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        Call<SearchCityBank> call = serviceCallApiDMR.getRBLBANKstateCITY(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
               bankid,
                bankStateName);
        call.enqueue(new Callback<SearchCityBank>() {
            @Override
            public void onResponse(Call<SearchCityBank> call, Response<SearchCityBank> response) {

                if (response != null && response.body() != null) {
                    masterBankStateCityList = response.body().getBankCityList();
                    DMR2CustomSpinnerBankCityAdapter cityAdapter = new DMR2CustomSpinnerBankCityAdapter(getApplicationContext(), masterBankStateCityList);
                    mSpinnerCity.setAdapter(cityAdapter);

                    mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // The branch request takes the city name from the selected row, not an
                            // id, together with the bank id captured from getBankCity().
                            getBranch(bankid,masterBankStateCityList.get(position).getCITY());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SearchCityBank> call, Throwable t) {
                ApplicationConstant.displayToastMessage(mContext,"Something went wrong");
            }
        });
    }

    /**
     * Last lookup of the chain: fetches the branches of one bank in one city and makes branch
     * selection write the IFSC.
     */
    private void getBranch(String bankid, String city) {
        ApplicationConstant.hideKeypad(this);
        serviceCallApiDMR= ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        Call<BranchIFSCBank> call  = serviceCallApiDMR.getRBLBANKstateCityBranch(
                PrefUtils.getFromPrefs(mContext, "userName",""),
                PrefUtils.getFromPrefs(mContext,"password",""),
               bankid,
                city
        );
        call.enqueue(new Callback<BranchIFSCBank>() {
            @Override
            public void onResponse(Call<BranchIFSCBank> call, Response<BranchIFSCBank> response) {
                if (response != null && response.body() != null) {
                    // Replaced on every branch reply; Find's size check reads this list.
                    masterBankStateCityBRANCHList= response.body().getBankBranchList();
                    DMR2CustomSpinnerBankCityBranchAdapter cityBranchAdapter = new DMR2CustomSpinnerBankCityBranchAdapter(getApplicationContext(), masterBankStateCityBRANCHList);
                    mSpinnerBranch.setAdapter(cityBranchAdapter);
                    mSpinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The chosen branch's IFSC replaces whatever the field held, including
                            // an IFSC typed by hand or one set from the default list.
                            mEdIFSCCode.setText(masterBankStateCityBRANCHList.get(position).getIFSC());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<BranchIFSCBank> call, Throwable t) {
                ApplicationConstant.displayToastMessage(mContext,"Something went wrong");
            }
        });
    }

    /**
     * Loads the dialog's bank list behind a progress dialog; it hides the keypad first because the
     * dialog opens over the form.
     */
    private void bankname() {
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();

        ApiServiceGenerator.createService(ServiceCallApiDMR.class)
                .BankName(PrefUtils.getFromPrefs(mContext, "userName", ""),
                        PrefUtils.getFromPrefs(mContext,"password",""))
                .enqueue(new Callback<DMRBankSearch>() {
                    @Override
                    public void onResponse(Call<DMRBankSearch> call, Response<DMRBankSearch> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        if (response != null && response.body() != null) {
                            // The bank adapter is built on this list, which the bank spinner's
                            // listener then indexes by position.
                            masterBankLIst = response.body().getBankList();
                            DMR2CustomSpinnerAdapter adapter = new DMR2CustomSpinnerAdapter(getApplicationContext(), masterBankLIst);
                            GetmSpinnerBank.setAdapter(adapter);

                        }
                    }

                    @Override
                    public void onFailure(Call<DMRBankSearch> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            // On failure the bank spinner stays empty, so no bank can be chosen
                            // and the lookup chain never starts.
                            pDialog.dismiss();
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Each branch checks the fields one by one and stops at the first failure, setting an
        // error on that field and clearing the errors of the fields that passed.
        switch (view.getId()) {
            case R.id.buttonAccountVerify:
                if(TextUtils.isEmpty(mEdBankAccountNumber.getText().toString().trim()))
                {
                    mEdBankAccountNumber.setError("Enter Acount Number");

                }else {
                    mEdBankAccountNumber.setError(null);
                    if(TextUtils.isEmpty(mEdConfirmAccountNumber.getText().toString().trim()))
                    {
                        mEdConfirmAccountNumber.setError("Enter Acount Number");

                    }else {
                        mEdConfirmAccountNumber.setError(null);
                        // Both numbers are compared after trimming: "1234 " and "1234" match,
                        // while "0012" and "12" do not, which puts the mismatch error on the
                        // confirm field.
                        if(mEdBankAccountNumber.getText().toString().trim().equals(mEdConfirmAccountNumber.getText().toString().trim()))
                        {
                            mEdBankAccountNumber.setError(null);
                            if(TextUtils.isEmpty(mEdIFSCCode.getText().toString().trim()))
                            {
                                mEdIFSCCode.setError("Enter IFSC Code");
                            }else {
                                mEdIFSCCode.setError(null);
                                // Verification needs only the account number and IFSC; the name is
                                // not required because a successful reply fills it in.
                                addBeneficaryaccountverify(mEdBankAccountNumber.getText().toString().trim(),mEdIFSCCode.getText().toString().trim());

                            }
                        }else {
                            mEdConfirmAccountNumber.setError("Acount Number not match");
                        }

                    }

                }

                break;
            case R.id.buttonAddBeneficiary:
                // Adding also requires a name, checked first, followed by the same account and
                // IFSC checks as verification.
                if(TextUtils.isEmpty(mEdittextName.getText().toString().trim()))
                {
                    mEdittextName.setError("Enter Beneficary Name");
                }else {
                    mEdittextName.setError(null);
                    if(TextUtils.isEmpty(mEdBankAccountNumber.getText().toString().trim()))
                    {
                        mEdBankAccountNumber.setError("Enter Acount Number");

                    }else {
                        mEdBankAccountNumber.setError(null);
                        if(TextUtils.isEmpty(mEdConfirmAccountNumber.getText().toString().trim()))
                        {
                            mEdConfirmAccountNumber.setError("Enter Acount Number");

                        }else {
                            mEdConfirmAccountNumber.setError(null);
                            if(mEdBankAccountNumber.getText().toString().trim().equals(mEdConfirmAccountNumber.getText().toString().trim()))
                            {
                                mEdBankAccountNumber.setError(null);
                                if(TextUtils.isEmpty(mEdIFSCCode.getText().toString().trim()))
                                {
                                    mEdIFSCCode.setError("Enter IFSC Code");
                                }else {
                                    mEdIFSCCode.setError(null);

                                    // The customer's mobile stored under DMR2MOBILE is sent as the
                                    // beneficiary mobile.
                                    addBeneficary(mEdittextName.getText().toString().trim(),
                                            mEdBankAccountNumber.getText().toString().trim(),
                                            mEdIFSCCode.getText().toString().trim(),
                                            PrefUtils.getFromPrefs(mContext, "DMR2MOBILE", ""),
                                            BANKNAME
                                    );
                                }
                            }else {
                                mEdConfirmAccountNumber.setError("Acount Number not match");
                            }

                        }

                    }
                }

                break;
        }
    }


    /**
     * Asks the server for the holder name of an account and IFSC under the current customer,
     * identified by DMR2MOBILE and DMR2customerId from preferences.
     */
    private void addBeneficaryaccountverify(String accountnumber, String ifsc) {
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        Call<AccountVerifyResponse> call = serviceCallApiDMR.addBeneficiaryAccountverify(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext,"DMR2MOBILE",""),
                PrefUtils.getFromPrefs(mContext,"DMR2customerId",""),
                accountnumber,
                ifsc
        );
        call.enqueue(new Callback<AccountVerifyResponse>() {
            @Override
            public void onResponse(Call<AccountVerifyResponse> call, Response<AccountVerifyResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // An HTTP error status produces a toast; a success status whose body or data is
                // missing shows nothing.
                if(response.isSuccessful()) {
                    if (response != null && response.body() != null) {

                        AccountVerifyResponse res = response.body();

                        if (res != null && res.getData() != null) {

                            if (res.getErrorMsg().equalsIgnoreCase("SUCCESS")) {

                                // On SUCCESS the server's name replaces whatever the user typed in
                                // the name field.
                                mEdittextName.setText(res.getData().getName());

                            } else {
                                // Any other error message shows the reply's reason text in a
                                // dialog, and the form keeps its values.
                                ApplicationConstant.DisplayMessageDialog(DMR2AddBeneficiary.this, "Response",response.body().getReason());


                            }
                        }
                    }
                }else{
                    ApplicationConstant.displayToastMessage(mContext,"Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<AccountVerifyResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    // A network failure only closes the progress dialog and shows no message.
                    pDialog.dismiss();
                }
            }
        });
    }

    //add_beneficiary
    private void addBeneficary(String benName, String acountNumber,
                               String ifscCode, final String beneficiaryMobile, String BANKNAME) {
        // Registers the beneficiary for the customer in DMR2customerId and sends the BankCode
        // field as the bank identifier.
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        Call<DeleteBeneResponse> call = serviceCallApiDMR.addBeneficiary(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext,"DMR2customerId",""),
               acountNumber,
                benName,
                beneficiaryMobile,
                ifscCode,
                BankCode
        );
        call.enqueue(new Callback<DeleteBeneResponse>() {
            @Override
            public void onResponse(Call<DeleteBeneResponse> call, Response<DeleteBeneResponse> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Needs both a success status and a body; otherwise the progress dialog is closed
                // and nothing else happens.
                if (response != null && response.isSuccessful() && (response.body() != null)) {

                    // Success, ignoring case, shows the server message in a dialog whose Okay
                    // button closes this screen; any other message is shown in a dialog and the
                    // form stays open for changes.
                    if (response.body().getErrorMsg().equalsIgnoreCase("Success")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DMR2AddBeneficiary.this);
                        builder.setMessage(response.body().getErrorMsg());
                        // The dialog can be cancelled, and only the Okay button calls finish(), so
                        // dismissing it any other way leaves the screen open.
                        builder.setCancelable(true);
                        builder.setTitle("Response");
                        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();

                                        finish();
                                    }
                                });
                        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        // mContext was set to this activity in bindViews(), so the cast to
                        // Activity holds.
                        ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Response" ,response.body().getErrorMsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<DeleteBeneResponse> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Unlike a failed verification, a failed add request shows a toast after the
                // progress dialog closes.
                ApplicationConstant.displayToastMessage(mContext,"Something went wrong");
            }
        });
    }


}
