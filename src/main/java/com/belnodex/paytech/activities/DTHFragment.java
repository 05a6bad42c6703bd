/*
 * Runs the DTH recharge screen, where a user enters a DTH number, picks an operator from the
 * locally stored DTH list, and can either look up the subscriber's account or start a recharge.
 * All three click actions read the operator from operatorDataArrayList at the spinner's selected
 * position, so that list and the spinner adapter must stay in step. The "Get Info" lookup calls
 * the remote getDTHinfo service and fills the info panel from the first returned record. A plan
 * picked on the plans screen comes back through onActivityResult and fills the amount. A recharge
 * is handed to RechargeDialogFragment, and its result returns through onComplete, which resets the
 * form and shows the outcome.
 */
package com.belnodex.paytech.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.fragments.RechargeDialogFragment;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.DTHInfoResponset;
import com.belnodex.paytech.pojo.MobileCircle;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.JSONParser;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RechargeDialogFragment.OnCompleteListener so the recharge dialog can report its final
 * status back to this screen.
 */
public class DTHFragment extends AppCompatActivity implements View.OnClickListener, RechargeDialogFragment.OnCompleteListener {
    private Context mContext;
    ServiceCallApi service;
    DBHelper dbHelper;
    PrefUtils prefs;
    private EditText mEdittextAmount, mEdittextNumber;
    private LinearLayout mTopLayout;
    private Spinner mSpinnerCircle, mSpinnerOperator;
    private TextView mTxtOperator, mTxtAmount, mTxtCirlce, mTxtMobile, mTxtBrowsePlans;

    List<MobileCircle> mobileCircleList = new ArrayList<>();
    ArrayAdapter<MobileCircle> mobileCircleArrayAdapter;
    private Button mMbtnRecharge;

    List<OperatorList> operatorDataArrayList = new ArrayList<>();
    ArrayAdapter<OperatorList> adapterOperator;
    private TextView mTxt2, mTxt3, mTxt4, mTxt5, mTxt6;
    RelativeLayout mLayInfo;
    private TextView mTxtCustomerName, mTxtStatus, mTxtMonthlyAmount, mTxtLastRechargeAmount, mTxtLastRechargeDate, mTxtNextRechargeDate, mTxtLastPlan;

    /**
     * Used both as the request code for the plans screen and as the result code expected back from
     * it.
     */
    private int PLANREQUESTCODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_screen);
        setTitle("DTH Recharge");
        // The up arrow shown here is handled by onSupportNavigateUp, which behaves like the back
        // button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        dbHelper = new DBHelper(mContext);
        mLayInfo = findViewById(R.id.LayInfo);
        mTxtMonthlyAmount = findViewById(R.id.TxtMonthlyAmount);
        mTxtCustomerName = findViewById(R.id.TxtCustomerName);
        mTxtStatus = findViewById(R.id.TxtStatus);
        mTxtLastRechargeAmount = findViewById(R.id.txtLastRechargeAmount);
        mTxtLastRechargeDate = findViewById(R.id.TxtLastRechargeDate);
        mTxtNextRechargeDate = findViewById(R.id.TxtNextRechargeDate);
        mTxtLastPlan = findViewById(R.id.TxtLastPlan);
        mTopLayout = (LinearLayout) findViewById(R.id.topLayout);
        mEdittextNumber = (EditText) findViewById(R.id.EdittextNumber);
        mTxtOperator = (TextView) findViewById(R.id.txtOperator);
        mSpinnerOperator = (Spinner) findViewById(R.id.spinnerOperator);
        mSpinnerCircle = (Spinner) findViewById(R.id.spinnerCircle);
        mTxtBrowsePlans = findViewById(R.id.txtBrowsePlans);
        mTxtAmount = (TextView) findViewById(R.id.txtAmount);
        mEdittextAmount = (EditText) findViewById(R.id.EdittextAmount);
        mMbtnRecharge = findViewById(R.id.mbtnRecharge);
        mTxtROFFER = findViewById(R.id.TxtROFFER);
        // The R-Offer text view is reused as the "Get Info" button that starts the paid account
        // lookup.
        mTxtROFFER.setText("Get Info");
        mTxtROFFER.setVisibility(View.VISIBLE);
        mTxtROFFER.setOnClickListener(this);

        mEdittextNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mMbtnRecharge.setOnClickListener(this);
        mTxtBrowsePlans.setOnClickListener(this);

        // The circle list is loaded and bound even though the circle spinner is hidden below;
        // onComplete still resets its selection.
        mobileCircleList = JSONParser.getCircleList(mContext);
        mobileCircleArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mobileCircleList);
        mobileCircleArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerCircle.setAdapter(mobileCircleArrayAdapter);

        mTxtBrowsePlans.setVisibility(View.VISIBLE);
        mEdittextNumber.setHint("DTH Number");
        // Caps the DTH number field at 18 characters.
        ApplicationConstant.setEditTextMaxLength(mEdittextNumber, 18);

        // Operators are loaded only when DBHelper reports exactly 1 for the operator table; for
        // any other count the list stays empty and no operator adapter is set.
        if (dbHelper.countNumberOfRecord("operator") == 1) {
            operatorDataArrayList.clear();
            operatorDataArrayList = dbHelper.fetchAllOperatorByType("DTH");
            setDataToSpinner(operatorDataArrayList);
        }

        mSpinnerCircle.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over the given list, so spinner positions match list indices, which the
     * click handlers rely on.
     */
    private void setDataToSpinner(List<OperatorList> operatorDataArrayList) {
        adapterOperator = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, operatorDataArrayList);
        adapterOperator.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerOperator.setAdapter(adapterOperator);
    }

    /**
     * Only amount, number, opcode and the selected operator's label go into the dialog's
     * arguments, and the circle is always passed as an empty string. The dialog itself performs
     * the recharge and reports back through onComplete.
     */
    private void DoRecharge(String opcode, String circle, final String amount, final String mobileNumber, String remark, String userName, String sermobi, String password) {

        FragmentManager fm = getSupportFragmentManager();
        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("mobile", mobileNumber);
        bundle.putString("opcode", opcode);
        bundle.putString("circle", "");
        // Uses the selected item's toString as the operator name shown in the dialog.
        bundle.putString("operator", mSpinnerOperator.getSelectedItem().toString().trim());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, "operatorSelectionDialog");
    }


    TextView mTxtROFFER;

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the three views given this listener in bindViews.
        switch (view.getId()) {
            case R.id.TxtROFFER:
                // The lookup needs a number; an empty or blank field only sets an error and shows
                // no dialog.
                if (TextUtils.isEmpty(mEdittextNumber.getText().toString().trim())) {
                    mEdittextNumber.setError("Enter Number");
                } else {
                    mEdittextNumber.setError(null);
                    // Asks for confirmation first because the lookup carries the charge named in
                    // the message.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Warning");
                    builder.setCancelable(true);
                    builder.setMessage("Are you sure you want to get R-Offer Charge is 10 Paise ?");
                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Operator and number are read when Proceed is tapped, so edits made
                            // while the dialog is open are used.
                            callinfo(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(),
                                    mEdittextNumber.getText().toString().trim());
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
                break;

            case R.id.mbtnRecharge:
                // Validation checks the number, then the amount, and only the first empty field is
                // flagged. The amount is checked only for being non-empty, not for being numeric.
                if (TextUtils.isEmpty(mEdittextNumber.getText().toString().trim())) {
                    mEdittextNumber.setError("Enter Number");
                } else {
                    mEdittextNumber.setError(null);
                    if (TextUtils.isEmpty(mEdittextAmount.getText().toString().trim())) {
                        mEdittextAmount.setError("Enter Valid Amount");
                    } else {
                        mEdittextAmount.setError(null);

                        // The circle is passed as "0", and the username and password come from
                        // stored preferences, defaulting to empty strings.
                        DoRecharge(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), "0",
                                mEdittextAmount.getText().toString().trim(),
                                mEdittextNumber.getText().toString().trim(),
                                "Recharge From APP", PrefUtils.getFromPrefs(mContext, "userName", ""),
                                "Mobile", PrefUtils.getFromPrefs(mContext, "password", ""));
                        // Clearing the fields here does not affect the dialog, because its bundle
                        // already holds the values as strings.
                        mEdittextNumber.setText("");
                        mEdittextAmount.setText("");

                    }
                }
                break;
            case R.id.txtBrowsePlans:
                // The selected operator's id is sent under the "operatorName" extra, and the
                // result is expected with PLANREQUESTCODE.
                Intent intent = new Intent(DTHFragment.this, DTHRechargePlansActivity.class);
                intent.putExtra("operatorName", operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId());
                startActivityForResult(intent, PLANREQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plans screen returns the picked price with result code 200, as for mobile plans.
        if (requestCode == PLANREQUESTCODE && resultCode == PLANREQUESTCODE) {
            // The price returned under the "Amount" extra replaces whatever amount was typed.
            mEdittextAmount.setText(data.getStringExtra("Amount"));
        }
    }

    /**
     * Shows a progress dialog, sends the stored credentials, operator id and number to getDTHinfo,
     * and updates the info panel or shows a toast when the response arrives.
     */
    private void callinfo(String opId, String number) {
        ApplicationConstant.hideKeypad(DTHFragment.this);
        final ProgressDialog progressDialog = CustomProgressDialog.ctor(mContext);
        progressDialog.show();
        ApplicationConstant.hideKeypad(DTHFragment.this);
        service = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<DTHInfoResponset> call = service.getDTHinfo(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""), opId, number);

        call.enqueue(new Callback<DTHInfoResponset>() {
            @Override
            public void onResponse(Call<DTHInfoResponset> call, final Response<DTHInfoResponset> response) {
                // The progress dialog is dismissed before the body is examined, so every later
                // branch starts with the spinner gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    DTHInfoResponset responset = response.body();
                    System.out.println(" Wallet Transfer Response : " + responset);
                    try {

                        // Three cases are handled. A null body only shows a toast, a null record
                        // list shows the panel with a toast, and an empty list hides the panel
                        // with a toast.
                        if (responset != null) {
                            if (responset.getRecords() != null) {
                                if (!responset.getRecords().isEmpty()) {
                                    mLayInfo.setVisibility(View.VISIBLE);

                                    // Only the first record is shown; both amounts are prefixed
                                    // with the Rs string resource and a space.
                                    mTxtMonthlyAmount.setText(mContext.getResources().getString(R.string.Rs) + " " + responset.getRecords().get(0).getMonthlyRecharge());
                                    mTxtCustomerName.setText(responset.getRecords().get(0).getCustomerName());
                                    mTxtStatus.setText(responset.getRecords().get(0).getStatus());
                                    mTxtLastRechargeAmount.setText(mContext.getResources().getString(R.string.Rs) + " " + responset.getRecords().get(0).getLastrechargeamount());
                                    mTxtLastRechargeDate.setText(responset.getRecords().get(0).getLastrechargedate());
                                    mTxtNextRechargeDate.setText(responset.getRecords().get(0).getNextRechargeDate());
                                    mTxtLastPlan.setText(responset.getRecords().get(0).getPlanname());


                                } else {
                                    // The info panel is hidden when no records come back, so the
                                    // previous lookup's fields are not shown for this number.
                                    mLayInfo.setVisibility(View.GONE);
                                    ApplicationConstant.displayToastMessage(mContext, "Record Not Found");
                                }
                            } else {
                                mLayInfo.setVisibility(View.VISIBLE);
                                ApplicationConstant.displayToastMessage(mContext, "Record Not Found");
                            }
                        } else {
                            ApplicationConstant.displayToastMessage(mContext, "Record Not Found");
                        }
                    } catch (Resources.NotFoundException notFound) {
                        notFound.printStackTrace();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<DTHInfoResponset> call, Throwable t) {
                // A network or conversion failure shows the throwable's own text as a short toast.
                Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onComplete(String status, String message) {

        // Runs when the recharge dialog completes: it clears both fields, returns both spinners to
        // their first entry, and then shows the status and message in a dialog.
        mEdittextAmount.setText("");
        mEdittextNumber.setText("");
        mSpinnerOperator.setSelection(0);
        mSpinnerCircle.setSelection(0);

        ApplicationConstant.DisplayMessageDialog(this, status, message);
    }

    @Override
    public void PostonComplete(String status, String message) {

    }
}
