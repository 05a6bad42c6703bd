/*
 * Runs the postpaid bill payment screen. It loads postpaid operators from the local DBHelper table
 * into a spinner, checks the number and amount when the recharge button is pressed, and passes the
 * payment to a dialog fragment. Operator id "52" takes its own path: it shows an extra section for
 * landline type and account number, and it opens PostpaidRechargeDialogFragment instead of
 * RechargeDialogFragment. Results come back through onComplete or PostonComplete, which clear the
 * form and show the status message. operatorDataArrayList is shared state: the spinner adapter
 * wraps it, and both the selection listener and onClick read it by spinner position.
 */
package com.belnodex.paytech.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.belnodex.paytech.R;
import com.belnodex.paytech.fragments.PostpaidRechargeDialogFragment;
import com.belnodex.paytech.fragments.RechargeDialogFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.MobileCircle;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.JSONParser;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RechargeDialogFragment.OnCompleteListener, so the outcomes of both kinds of recharge
 * arrive in onComplete and PostonComplete below.
 */
public class PostpaidFragment extends AppCompatActivity implements View.OnClickListener, RechargeDialogFragment.OnCompleteListener {

    /**
     * Filled from JSONParser in bindViews; the circle spinner that shows it is hidden, but
     * onComplete still resets its selection.
     */
    List<MobileCircle> mobileCircleList = new ArrayList<>();
    ArrayAdapter<MobileCircle> mobileCircleArrayAdapter;
    DBHelper dbHelper;
    private Context mContext;
    private EditText mEditAcoount;
    private TextView mTxtAccountnmber;
    private EditText mEdittextAmount;
    private EditText mEdittextNumber;
    private TextView mTxtBrowsePlans;
    private TextView mTxtOperator;
    private TextView mTxtAmount;
    private TextView mTxtMobile;
    private TextView mTxtType;
    private LinearLayout mTopLayout;
    private Button mMbtnRecharge;
    private RelativeLayout mLayoutBSNL;
    private Spinner mSpinnerCircle;
    private Spinner mSpinnerOperator;
    private Spinner mSpinnerTypeCircle;
    private TextView mTxtCirlce;
    /**
     * Spinner position i in mSpinnerOperator maps straight to index i here, because
     * setDataToSpinner builds the adapter over this same list.
     */
    List<OperatorList> operatorDataArrayList = new ArrayList<>();
    ArrayAdapter<OperatorList> adapterOperator;
    ServiceCallApi service;
    PrefUtils prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postpaid_recharge);
        setTitle("Postpaid Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must follow setContentView, since every findViewById in bindViews searches the layout
        // inflated there.
        bindViews();
    }

    private void bindViews() {
        // mContext is set first because DBHelper and JSONParser.getCircleList below both receive
        // it.
        mContext = this;
        dbHelper = new DBHelper(mContext);
        mTopLayout = (LinearLayout) findViewById(R.id.topLayout);
        mTxtMobile = (TextView) findViewById(R.id.txtMobile);
        mEdittextNumber = (EditText) findViewById(R.id.EdittextNumber);
        mTxtOperator = (TextView) findViewById(R.id.txtOperator);
        mSpinnerOperator = (Spinner) findViewById(R.id.spinnerOperator);
        mSpinnerCircle = (Spinner) findViewById(R.id.spinnerCircle);
        mTxtBrowsePlans = (TextView) findViewById(R.id.txtBrowsePlans);
        mTxtAmount = (TextView) findViewById(R.id.txtAmount);
        mEdittextAmount = (EditText) findViewById(R.id.EdittextAmount);
        mMbtnRecharge = (Button) findViewById(R.id.mbtnRecharge);
        mLayoutBSNL = (RelativeLayout) findViewById(R.id.LayoutBSNL);
        mTxtType = (TextView) findViewById(R.id.txtType);
        mSpinnerTypeCircle = (Spinner) findViewById(R.id.spinnerTypeCircle);
        mTxtAccountnmber = (TextView) findViewById(R.id.txtAccountnmber);
        mEditAcoount = (EditText) findViewById(R.id.EditAcoount);

        // Clears any compound drawables the layout puts on the number field.
        mEdittextNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        mMbtnRecharge.setOnClickListener(this);
        mTxtBrowsePlans.setOnClickListener(this);

        mobileCircleList = JSONParser.getCircleList(mContext);
        mobileCircleArrayAdapter = new ArrayAdapter<MobileCircle>(PostpaidFragment.this, android.R.layout.simple_spinner_item, mobileCircleList);
        mobileCircleArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerCircle.setAdapter(mobileCircleArrayAdapter);
        mTxtBrowsePlans.setVisibility(View.GONE);

        // Limits the number field to 18 characters through the shared helper.
        ApplicationConstant.setEditTextMaxLength(mEdittextNumber, 18);
        // Load postpaid operators from the local operator table

        if (dbHelper.countNumberOfRecord("operator") == 1) {
            operatorDataArrayList.clear();
            // This replaces the field with a new list, so the clear() above only empties the old
            // list; setDataToSpinner then binds the adapter to the new one.
            operatorDataArrayList = dbHelper.fetchAllOperatorByType("Postpaid");
            setDataToSpinner(operatorDataArrayList);
        }

        mSpinnerCircle.setVisibility(View.GONE);

        mSpinnerOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Changing operator toggles the extra section: opId "52" shows it and any other id
                // hides it, so leftover account input stays hidden for other operators.
                if (operatorDataArrayList.get(i).getOpId().equals("52")) {
                    mLayoutBSNL.setVisibility(View.VISIBLE);

                } else {
                    mLayoutBSNL.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The parameter shadows the field; the only caller passes the field itself, so the adapter and
     * the position lookups share one list.
     */
    private void setDataToSpinner(List<OperatorList> operatorDataArrayList) {
        adapterOperator = new ArrayAdapter<OperatorList>(PostpaidFragment.this, android.R.layout.simple_spinner_item, operatorDataArrayList);
        adapterOperator.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerOperator.setAdapter(adapterOperator);
    }

    /**
     * The dialog receives the amount, number, opcode and the selected operator's label; the
     * "circle" key is always an empty string.
     */
    private void DoRecharge(String opcode, String circle, String amount, String number, String remark, String userId, String serviceType, String password) {
        FragmentManager manager = getSupportFragmentManager();
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("mobile", number);
        args.putString("mobile", number);
        args.putString("opcode", opcode);
        args.putString("circle", "");
        // getSelectedItem is non-null here, because onClick only reaches DoRecharge after the
        // INVALID_POSITION check.
        args.putString("operator", mSpinnerOperator.getSelectedItem().toString().trim());



        rechargeDialogFragment.setArguments(args);
        rechargeDialogFragment.show(manager, "operatorSelectionDialog");
    }

    @Override
    public void onClick(View view) {
        // Only the recharge button is handled; clicks on any other view do nothing.
        int viewId = view.getId();
        if (viewId == R.id.mbtnRecharge) {
            // Checks run in order: number, amount, a selected operator, then for opId "52" the
            // account number. The first failure sets an error on its field and stops the rest.
            if (TextUtils.isEmpty(mEdittextNumber.getText().toString().trim())) {
                mEdittextNumber.setError("Enter Number");
            } else {
                mEdittextNumber.setError(null);
                if (TextUtils.isEmpty(mEdittextAmount.getText().toString().trim())) {
                    mEdittextAmount.setError("Enter Valid Amount");
                } else if (mSpinnerOperator.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
                    // No operator is loaded, so there is nothing to recharge.
                    mEdittextAmount.setError(null);
                } else if (operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId().equals("52")) {
                    // BSNL landline: its bill also needs the landline type and the account number.
                    mEdittextAmount.setError(null);
                    // Makes sure the account field is visible before its error can be shown.
                    mLayoutBSNL.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mEditAcoount.getText().toString().trim())) {
                        mEditAcoount.setError("Enter Account Number");
                    } else {
                        mEditAcoount.setError(null);
                        // Credentials come from PrefUtils, and an empty string is used when a key
                        // is missing.
                        DoPostpaidRechargeRecharge(PrefUtils.getFromPrefs(mContext, "userName", ""),
                                PrefUtils.getFromPrefs(mContext, "password", ""),
                                operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(),
                                mEdittextAmount.getText().toString().trim(),
                                mSpinnerTypeCircle.getSelectedItem().toString(),
                                mEditAcoount.getText().toString().trim(),
                                mEdittextNumber.getText().toString().trim());
                    }
                } else {
                    mEdittextAmount.setError(null);
                    // Ordinary operators go through DoRecharge with circle "0", remark "Recharge
                    // From APP" and service type "Mobile".
                    DoRecharge(operatorDataArrayList.get(mSpinnerOperator.getSelectedItemPosition()).getOpId(), "0", mEdittextAmount.getText().toString().trim(), mEdittextNumber.getText().toString().trim(),
                            "Recharge From APP", PrefUtils.getFromPrefs(mContext, "userName", ""), "Mobile",
                            PrefUtils.getFromPrefs(mContext, "password", ""));
                }
            }
        }

    }

    /**
     * Builds the arguments for PostpaidRechargeDialogFragment. Its keys "Operator", "Auth" and
     * "Account" are capitalised, unlike DoRecharge's lowercase "operator".
     */
    private void DoPostpaidRechargeRecharge(String userName, String password, String opId, String amount, String auth, String account, String postpaidNumber) {
        FragmentManager manager = getSupportFragmentManager();
        PostpaidRechargeDialogFragment postpaidRechargeDialogFragment = new PostpaidRechargeDialogFragment();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("mobile", postpaidNumber);
        args.putString("opcode", opId);
        args.putString("Operator", mSpinnerOperator.getSelectedItem().toString().trim());
        String type = "";
        // Maps the type spinner text to a code: exactly "Landline Individual" gives "LLI", and any
        // other text gives "LLC".
        if (auth.equals("Landline Individual")) {
            type = "LLI";
        } else {
            type = "LLC";
        }
        args.putString("Auth", type);
        args.putString("Account", account);

        postpaidRechargeDialogFragment.setArguments(args);
        postpaidRechargeDialogFragment.show(manager, "operatorSelectionDialog");
    }

    /**
     * Called after an ordinary recharge. It empties amount and number, moves both spinners back to
     * the first item, and then shows the status dialog.
     */
    @Override
    public void onComplete(String status, String message) {
        mEdittextAmount.setText("");
        mEdittextNumber.setText("");
        mSpinnerOperator.setSelection(0);
        mSpinnerCircle.setSelection(0);
        ApplicationConstant.DisplayMessageDialog(this, status, message);
    }

    /**
     * Called after a postpaid payment for opId "52". It also clears the account field and hides
     * the extra section, but leaves the circle spinner alone.
     */
    @Override
    public void PostonComplete(String status, String message) {
        mEdittextAmount.setText("");
        mEdittextNumber.setText("");
        mEditAcoount.setText("");
        mSpinnerOperator.setSelection(0);
        mLayoutBSNL.setVisibility(View.GONE);
        ApplicationConstant.DisplayMessageDialog(this, status, message);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
