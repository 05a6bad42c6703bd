/*
 * Lets a signed-in account register a new user under a chosen user type and scheme. On creation it
 * fills the user-type spinner from a string array picked by the stored userType preference. It
 * also fetches the full scheme list in the background using the stored credentials. Each later
 * user-type pick filters that list into schemes and rebuilds the scheme spinner, whose positions
 * index straight into schemes. The button runs a chain of field checks, then posts the form, the
 * user type and the selected scheme's id, and shows the server's reply in a dialog.
 */
package com.belnodex.paytech.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.scheme_add_user.Datum;
import com.belnodex.paytech.pojo.scheme_add_user.SchemeData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.NDSpinner;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ADDUser extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in InitilizeControl and again in InitiizeSpiner; used as the context
     * for preferences, dialogs and toasts.
     */
    Context mContext;

    private LinearLayout mTopLayout;

    private EditText mEditTextName, mEditTextOwnerName, mEditTextMobileNumber, mEditTextFarmName, mEditTextPanNumber,
            mEditTextAddress;


    /**
     * The user-type spinner is filled once from resources; the scheme spinner starts hidden and is
     * refilled after each user-type pick.
     */
    private NDSpinner mSpinnerScheme, mSpinnerUserType;
    /**
     * Schemes matching the current user type; null until the first real pick, and its order
     * matches the scheme spinner's positions, which onClick relies on.
     */
    List<SchemeData> schemes;
    PrefUtils prefs;
    private Button mBtnAddUser;
    /**
     * Stays false until the user-type listener has run once, so only its first callback is
     * ignored.
     */
    private boolean isFirstTime = false;
    /**
     * Full scheme list from the server; empty until GetUserScheme succeeds, so a user-type pick
     * before then yields an empty scheme spinner.
     */
    private List<Datum> schemeDataArrayList = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);
        setTitle("Add User");
        // Shows the Up arrow; a tap on it reaches onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        InitilizeControl();
    }


    private void InitilizeControl() {

        mContext = this;

        mTopLayout = (LinearLayout) findViewById(R.id.topLayout);

        mEditTextName = (EditText) findViewById(R.id.editTextName);
        mEditTextMobileNumber = (EditText) findViewById(R.id.editTextMobileNumber);
        mEditTextFarmName = (EditText) findViewById(R.id.editTextFarmName);
        mEditTextPanNumber = (EditText) findViewById(R.id.editTextPanNumber);
        mEditTextAddress = (EditText) findViewById(R.id.editTextAddress);
        mEditTextOwnerName = (EditText) findViewById(R.id.editTextOwnerName);

        mBtnAddUser = (Button) findViewById(R.id.btnAddUser);
        mSpinnerScheme = (NDSpinner) findViewById(R.id.spinnerScheme);
        mSpinnerUserType = (NDSpinner) findViewById(R.id.spinnerUserType);

        // Spinners are set up before the fetch starts; the fetch is asynchronous and replaces
        // schemeDataArrayList only when it returns, so filtering reads whatever list is present at
        // the moment of the pick.
        InitiizeSpiner();
        GetUserScheme();

        mBtnAddUser.setOnClickListener(this);

    }

    /**
     * Requests all schemes with the userName and password saved in preferences, empty strings when
     * absent, and stores the result for getScheme to filter.
     */
    private void GetUserScheme() {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        ApiServiceGenerator.createService(ServiceCallApi.class)
                .getUserScheme(PrefUtils.getFromPrefs(mContext, "userName", ""),
                        PrefUtils.getFromPrefs(mContext, "password", ""))
                .enqueue(new Callback<ArrayList<Datum>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Datum>> call, Response<ArrayList<Datum>> response) {
                        // The dialog is dismissed first on every outcome so it never stays over
                        // the result.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        if (response.body() != null) {
                            // Replaces the list wholesale; an already built schemes list is not
                            // refreshed until the next user-type pick.
                            schemeDataArrayList = response.body();
                        } else {
                            // A missing body means a non-success response; showError reads the
                            // server's message from the error body.
                            showError(response.errorBody(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Datum>> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ADDUser.this, "Response", t.getMessage());
                    }
                });
    }

    /**
     * Posts the six trimmed form fields with the stored credentials, the user type text and the
     * scheme id; the server decides success, and its reply text is shown as is.
     */
    private void addUser(String schemeId, String userType) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        ApiServiceGenerator.createService(ServiceCallApi.class)
                .addUser(PrefUtils.getFromPrefs(mContext, "userName", ""),
                        PrefUtils.getFromPrefs(mContext, "password", ""),
                        mEditTextName.getText().toString().trim(), mEditTextOwnerName.getText().toString().trim(),
                        mEditTextMobileNumber.getText().toString().trim(), mEditTextFarmName.getText().toString().trim(),
                        mEditTextPanNumber.getText().toString().trim(), mEditTextAddress.getText().toString().trim(),
                        userType, schemeId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        if (response.body() != null) {
                            try {
                                // Reading the body can throw IOException; the dialog argument is
                                // evaluated first, so if it throws the form is not cleared.
                                ApplicationConstant.DisplayMessageDialog(ADDUser.this, "Response", response.body().string());
                                // Only the text fields are cleared; both spinners keep their
                                // selections for the next entry.
                                mEditTextName.setText("");
                                mEditTextOwnerName.setText("");
                                mEditTextMobileNumber.setText("");
                                mEditTextFarmName.setText("");
                                mEditTextPanNumber.setText("");
                                mEditTextAddress.setText("");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(response.errorBody(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(ADDUser.this, "Response", t.getMessage());
                    }
                });
    }

    /**
     * Expects the error body to be a JSON object with a Message key; unreadable text, bad JSON or
     * a missing key all fall back to the generic text under the same title.
     */
    private void showError(ResponseBody errorBody, String title) {
        try {
            ApplicationConstant.DisplayMessageDialog(ADDUser.this, title, new JSONObject(errorBody.string()).getString("Message"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            ApplicationConstant.DisplayMessageDialog(ADDUser.this, title, "Something went wrong. Please try again.");
        }
    }


    /**
     * Chooses the user-type entries by the stored userType, compared without case: ZBP, AD or MD
     * each map to the string array of the same name.
     */
    private void InitiizeSpiner() {

        mContext = this;
        ArrayAdapter adapter = null;

        if (PrefUtils.getFromPrefs(this, "userType", "").equalsIgnoreCase("ZBP")) {
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mContext.getResources().getStringArray(R.array.ZBP)); //selected item will look like a spinner set from XML
        }

        // The checks are separate ifs, but since a value can equal only one of the three names, at
        // most one adapter is built.
        if (PrefUtils.getFromPrefs(mContext, "userType", "").equalsIgnoreCase("AD")) {
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mContext.getResources().getStringArray(R.array.AD)); //selected item will look like a spinner set from XML
        }

        if (PrefUtils.getFromPrefs(mContext, "userType", "").equalsIgnoreCase("MD")) {
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mContext.getResources().getStringArray(R.array.MD)); //selected item will look like a spinner set from XML
        }

        // An unmatched or missing userType leaves adapter null, so the user-type spinner gets no
        // items and no scheme list is ever built.
        if (adapter != null && adapter.getCount() > 0) {
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            mSpinnerUserType.setAdapter(adapter);
        }

        // Hidden until the first real user-type pick makes it visible.
        mSpinnerScheme.setVisibility(View.GONE);


        mSpinnerUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {

                // the first selection event comes from setting the adapter, not from the user
                if (isFirstTime) {

                    if (schemes != null && schemes.size() > 0) {
                        // Clears the previous list in place before it is replaced, which also
                        // empties the list the current scheme adapter was built on.
                        schemes.clear();
                    }

                    mSpinnerScheme.setVisibility(View.VISIBLE);
                    // Filters by the selected user type text, so a user type with no matching
                    // schemeType leaves the scheme spinner empty and onClick then shows the
                    // no-scheme toast.
                    schemes = getScheme(schemeDataArrayList, mSpinnerUserType.getSelectedItem().toString().trim());

                    ArrayAdapter adapter = new ArrayAdapter(ADDUser.this, android.R.layout.simple_spinner_item, schemes);

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerScheme.setAdapter(adapter);
                }

                // Set after the check so only the first callback is skipped; every later pick
                // rebuilds the list.
                isFirstTime = true;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });

        mSpinnerScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {

            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Builds a new list of copies of each entry whose schemeType equals the given text ignoring
     * case, keeping input order. Example: types A, b, a with scheme a give two entries, the first
     * and the third. An empty input gives an empty list.
     */
    public static List<SchemeData> getScheme(final List<Datum> schemeDataArrayList, final String scheme) {
        final List<SchemeData> schemes = new ArrayList<>();

        for (int i = 0; i < schemeDataArrayList.size(); i++) {

            final Datum schemeDataObject = schemeDataArrayList.get(i);

            if (schemeDataObject.getSchemeType().equalsIgnoreCase(scheme)) {
                final SchemeData dataDetail = new SchemeData();

                dataDetail.setId(schemeDataObject.getId());
                dataDetail.setAmount(schemeDataObject.getAmount());
                dataDetail.setSchemeName(schemeDataObject.getSchemeName());
                dataDetail.setSchemeType(schemeDataObject.getSchemeType());
                schemes.add(dataDetail);
            }
        }

        return schemes;
    }


    @Override
    public void onClick(View view) {
        // Checks the fields in order and stops at the first one that is empty after trimming; each
        // field that passed has its error cleared, so at most one error shows per tap.
        if (view.getId() == R.id.btnAddUser) {
            if (TextUtils.isEmpty(mEditTextName.getText().toString().trim())) {
                mEditTextName.setError("Enter Name");
            } else {
                mEditTextName.setError(null);
                if (TextUtils.isEmpty(mEditTextOwnerName.getText().toString().trim())) {
                    mEditTextOwnerName.setError("Enter Owner Name");
                } else {
                    mEditTextOwnerName.setError(null);
                    if (TextUtils.isEmpty(mEditTextMobileNumber.getText().toString().trim())) {
                        mEditTextMobileNumber.setError("Enter Mobile Number");
                    } else {
                        mEditTextMobileNumber.setError(null);
                        if (TextUtils.isEmpty(mEditTextFarmName.getText().toString().trim())) {
                            mEditTextFarmName.setError("Enter Farm Name");
                        } else {
                            mEditTextFarmName.setError(null);
                            if (TextUtils.isEmpty(mEditTextPanNumber.getText().toString().trim())) {
                                mEditTextPanNumber.setError("Enter Pan Number");
                            } else {
                                mEditTextPanNumber.setError(null);
                                if (TextUtils.isEmpty(mEditTextAddress.getText().toString().trim())) {
                                    mEditTextAddress.setError("Enter Address");
                                } else {
                                    mEditTextAddress.setError(null);

                                    ApplicationConstant.hideKeypad(this);

                                    // A null selection means the scheme spinner has no items,
                                    // either because no user type was picked yet or because none
                                    // of the schemes matched it.
                                    if (mSpinnerScheme.getSelectedItem() == null) {

                                        Toast.makeText(mContext, "We are enable to find scheme ..please add a new One", Toast.LENGTH_LONG).show();

                                    } else {

                                        String schemeName = mSpinnerScheme.getSelectedItem().toString().trim();
                                        if ((schemeName == null) || TextUtils.isEmpty(schemeName)) {

                                            Toast.makeText(mContext, "Select Scheme", Toast.LENGTH_LONG).show();

                                        } else {

                                            if ((schemeDataArrayList != null) && schemeDataArrayList.size() > 0) {

                                                schemes.get(mSpinnerScheme.getSelectedItemPosition()).getId();

                                                schemes.get(mSpinnerScheme.getSelectedItemPosition()).getAmount();
                                                schemes.get(mSpinnerScheme.getSelectedItemPosition()).getSchemeType();
                                            }


                                            // The selected position indexes schemes, which holds
                                            // because the spinner's adapter was built from that
                                            // same list in the same order.
                                            addUser(schemes.get(mSpinnerScheme.getSelectedItemPosition()).getId(),
                                                    mSpinnerUserType.getSelectedItem().toString().trim());
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Code to move Up
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Back handles the Up arrow; returning true tells the action bar the navigation was
        // handled.
        onBackPressed();
        return true;
    }
}
