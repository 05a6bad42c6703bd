/*
 * Collects the inputs a biller needs, shows them back for confirmation and then submits the
 * payment. onCreate reads the operator and category name from the intent, hides all five optional
 * input slots and asks the server for the operator's parameter names. getBillerDetails then
 * reveals one slot per name. The payment button runs validate, and if it passes, displayBill opens
 * a summary dialog whose Proceed button calls payForRecharge with that dialog so it can be closed
 * on success. Slot labels serve both as display text and as the marker of which slots are taken.
 */
package com.belnodex.digitalgraminseva.bbps_pack.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsRechargeResponse;
import com.belnodex.digitalgraminseva.bbps_pack.services.BbpsInterface;
import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillFetchFormActivity extends AppCompatActivity {
    private ImageView mImage_category;
    private TextView mText_category;
    private FrameLayout mFrame_first;
    private EditText mEdit_first;
    private TextView mText_first;
    private FrameLayout mFrame_second;
    private EditText mEdit_second;
    private TextView mText_second;
    private FrameLayout mFrame_third;
    private EditText mEdit_third;
    private TextView mText_third;
    private FrameLayout mFrame_forth;
    private EditText mEdit_forth;
    private TextView mText_forth;
    private FrameLayout mFrame_fifth;
    private EditText mEdit_fifth;
    private TextView mText_fifth;
    private Button mBtn_bill_Payment;

    /**
     * Filled from the intent extras in onCreate. operator is used both to fetch the parameter
     * names and as the Operator field of the payment.
     */
    private String category_txt = "";
    private String operator = "";
    private boolean first_parameter = false;
    private boolean second_parameter = false;
    private boolean third_parameter = false;
    private boolean forth_parameter = false;
    private boolean fifth_parameter = false;
    private EditText edit_mobile,edit_amount;

    private int min_first,min_second,min_third,min_forth,min_fifth;
    private int max_first,max_second,max_third,max_forth,max_fifth;

    private BbpsInterface service;
    /**
     * Created only in payForRecharge, so it is still null when the parameter fetch finishes first;
     * every callback checks it before dismissing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_fetch_form);

        // Must run before any view field is touched below.
        bindViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Bill Details");

        operator = getIntent().getExtras().getString("operator");

        category_txt = getIntent().getExtras().getString("categoryName");
        mText_category.setText(category_txt);

        // Slots stay hidden until parameter names arrive. Because validate skips hidden slots, a
        // slot that never appears never blocks submission.
        mFrame_first.setVisibility(View.GONE);
        mFrame_second.setVisibility(View.GONE);
        mFrame_third.setVisibility(View.GONE);
        mFrame_forth.setVisibility(View.GONE);
        mFrame_fifth.setVisibility(View.GONE);

        // Asynchronous: the form is usable before the response, and slots appear only once it
        // arrives.
        getBillerDetails();

        mBtn_bill_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary dialog opens only when every check in validate passes.
                if(validate())
                {
                    displayBill();
                }


            }
        });



    }

    /**
     * Builds the payment request from the form and sends it. alertDialog is the summary dialog,
     * and it is dismissed only when the server reports a status other than failure.
     */
    private void payForRecharge(final AlertDialog alertDialog) {
        progressDialog = CustomProgressDialog.ctor(this);
        progressDialog.show();
        // Credentials come from preferences with an empty-string default. The five optional fields
        // are sent in slot order whether or not their frames were shown.
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("Username", PrefUtils.getFromPrefs(BillFetchFormActivity.this,"userName",""));
        requestBody.put("Password",PrefUtils.getFromPrefs(BillFetchFormActivity.this,"password",""));
        requestBody.put("Number",edit_mobile.getText().toString().trim());
        requestBody.put("Amount",edit_amount.getText().toString().trim());
        requestBody.put("Operator",operator);
        requestBody.put("optional1",mEdit_first.getText().toString().trim());
        requestBody.put("optional2",mEdit_second.getText().toString().trim());
        requestBody.put("optional3",mEdit_third.getText().toString().trim());
        requestBody.put("optional4",mEdit_forth.getText().toString().trim());
        requestBody.put("optional5",mEdit_fifth.getText().toString().trim());

        service = ApiServiceGenerator.createService(BbpsInterface.class);

        Call<BbpsRechargeResponse> call = service.getBbpsRecharge(requestBody);
        call.enqueue(new Callback<BbpsRechargeResponse>() {
            @Override
            public void onResponse(Call<BbpsRechargeResponse> call, Response<BbpsRechargeResponse> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A null body means a non-2xx response, which is handled by the else branch using
                // the raw error text.
                if (response.body() != null) {
                    // Status is compared after trimming and ignoring case, so " failure " counts
                    // as failure. In that case the summary dialog stays open so the user can press
                    // Proceed again.
                    if(response.body().getStatus().trim().equalsIgnoreCase("Failure"))
                    {
                        ApplicationConstant.DisplayMessageDialog(BillFetchFormActivity.this,"Response",response.body().getMessage());
                    }
                    else{
                        // On any other status the summary closes, and the result dialog's Ok
                        // button leaves this screen through onBackPressed.
                        alertDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(BillFetchFormActivity.this);
                        builder.setTitle("Response");
                        builder.setMessage(response.body().getMessage());
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                        builder.create();
                        builder.show();

                    }
                }
                else
                {
                    // Reading the error body can throw IOException; then only the stack trace is
                    // printed and no dialog appears.
                    try {
                        ApplicationConstant.DisplayMessageDialog(BillFetchFormActivity.this,"Response",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BbpsRechargeResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network-level failures show the throwable's message; the summary dialog stays
                // open.
                ApplicationConstant.DisplayMessageDialog(BillFetchFormActivity.this,"Response","Payment request failed: "+t.getMessage());
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, marking that field with an
     * error and focusing it. The mobile number must be exactly 10 characters after trimming, so
     * "98765 43210" (11 characters) is rejected. The amount is only checked for emptiness.
     */
    private boolean validate() {
        if(edit_mobile.getText().toString().trim().isEmpty()){
            edit_mobile.setError("enter mobile number");
            edit_mobile.requestFocus();
            return false;
        }
        else if(edit_mobile.getText().toString().trim().length() != 10){
            edit_mobile.setError("enter correct mobile number");
            edit_mobile.requestFocus();
            return false;
        }
        else if(edit_amount.getText().toString().trim().isEmpty() ){
            edit_amount.setError("enter amount");
            edit_amount.requestFocus();
            return false;
        }
        else if(mFrame_first.getVisibility() == View.VISIBLE && mEdit_first.getText().toString().isEmpty())
        {
            mEdit_first.setError("should not empty field");
            mEdit_first.requestFocus();
            return false;
        }
        else if(mFrame_second.getVisibility() == View.VISIBLE && mEdit_second.getText().toString().isEmpty())
        {
            mEdit_second.setError("should not empty field");
            mEdit_second.requestFocus();
            return false;

        }
        else if(mFrame_third.getVisibility() == View.VISIBLE && mEdit_third.getText().toString().isEmpty())
        {
            mEdit_third.setError("should not empty field");
            mEdit_third.requestFocus();
            return false;

        }
        else if(mFrame_forth.getVisibility() == View.VISIBLE && mEdit_forth.getText().toString().isEmpty())
        {
            mEdit_forth.setError("should not empty field");
            mEdit_forth.requestFocus();
            return false;

        }
        else if(mFrame_fifth.getVisibility() == View.VISIBLE && mEdit_fifth.getText().toString().isEmpty())
        {
            mEdit_fifth.setError("should not empty field");
            mEdit_fifth.requestFocus();
            return false;

        }
        else
            return true;
    }

    /**
     * Looks up every view the other methods use. The mobile and amount fields are always shown and
     * always validated.
     */
    private void bindViews()
    {
        mImage_category = (ImageView)findViewById(R.id.image_category);
        mText_category = (TextView)findViewById(R.id.text_category);
        mFrame_first = (FrameLayout)findViewById(R.id.frame_first);
        mEdit_first = (EditText)findViewById(R.id.edit_first);
        mText_first = (TextView)findViewById(R.id.text_first);
        mFrame_second = (FrameLayout)findViewById(R.id.frame_second);
        mEdit_second = (EditText)findViewById(R.id.edit_second);
        mText_second = (TextView)findViewById(R.id.text_second);
        mFrame_third = (FrameLayout)findViewById(R.id.frame_third);
        mEdit_third = (EditText)findViewById(R.id.edit_third);
        mText_third = (TextView)findViewById(R.id.text_third);
        mFrame_forth = (FrameLayout)findViewById(R.id.frame_forth);
        mEdit_forth = (EditText)findViewById(R.id.edit_forth);
        mText_forth = (TextView)findViewById(R.id.text_forth);
        mFrame_fifth = (FrameLayout)findViewById(R.id.frame_fifth);
        mEdit_fifth = (EditText)findViewById(R.id.edit_fifth);
        mText_fifth = (TextView)findViewById(R.id.text_fifth);
        mBtn_bill_Payment = (Button) findViewById(R.id.btn_bill_Payment);

        edit_mobile = (EditText)findViewById(R.id.edit_mobile);
        edit_amount = (EditText)findViewById(R.id.edit_amount);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fetches the parameter names for operator and turns each into a visible, labelled text slot.
     * If the list is empty it shows a message. On a network failure it only dismisses the progress
     * dialog, leaving all slots hidden and no message shown.
     */
    private void getBillerDetails() {
        service = ApiServiceGenerator.createService(BbpsInterface.class);
        Call<List<String>> call = service.getOperatorparams(operator);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    List<String> parameters = response.body();
                    if(!parameters.isEmpty())
                    {
                        // Each parameter goes into the first slot whose label is still empty
                        for(String param : parameters){

                            // A slot is taken once its label is non-blank, so a blank name leaves
                            // it free and the next name overwrites it: ["", "Account"] fills only
                            // the first slot, with "Account". After five names no branch matches,
                            // so seven names fill five slots and drop the last two.
                            if(mText_first.getText().toString().trim().isEmpty())
                            {
                                mFrame_first.setVisibility(View.VISIBLE);
                                mText_first.setText(param);
                                // Each revealed slot accepts plain text input.
                                mEdit_first.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            else if(mText_second.getText().toString().trim().isEmpty()){
                                mFrame_second.setVisibility(View.VISIBLE);
                                mText_second.setText(param);
                                mEdit_second.setInputType(InputType.TYPE_CLASS_TEXT);

                            }
                            else if(mText_third.getText().toString().trim().isEmpty()){
                                mFrame_third.setVisibility(View.VISIBLE);
                                mText_third.setText(param);
                                mEdit_third.setInputType(InputType.TYPE_CLASS_TEXT);

                            }else if(mText_forth.getText().toString().trim().isEmpty()){
                                mFrame_forth.setVisibility(View.VISIBLE);
                                mText_forth.setText(param);
                                mEdit_forth.setInputType(InputType.TYPE_CLASS_TEXT);

                            }else if(mText_fifth.getText().toString().trim().isEmpty()){
                                mFrame_fifth.setVisibility(View.VISIBLE);
                                mText_fifth.setText(param);
                                mEdit_fifth.setInputType(InputType.TYPE_CLASS_TEXT);

                            }

                        }

                    }else {
                        // With an empty list every slot stays hidden, so only the mobile number
                        // and amount are required.
                        ApplicationConstant.DisplayMessageDialog(BillFetchFormActivity.this, "Response", "No parameters found for this operator");
                    }

                } else {
                    try {
                        ApplicationConstant.DisplayMessageDialog(BillFetchFormActivity.this, "Response", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * Shows the entered values in a dialog for confirmation before paying. Each call inflates and
     * shows a new dialog, and its Proceed button passes that same dialog to payForRecharge.
     */
    private void displayBill() {

        View view = getLayoutInflater().inflate(R.layout.layout_bill_response, null);
        final Button btnProceedPay = (Button)view.findViewById(R.id.btn_proceed_pay);
        final TextView txtRemarks = (TextView)view.findViewById(R.id.txt_remarks);
        final TextView textConsumerName = (TextView) view.findViewById(R.id.text_consumer_name);
        final TextView textBilldate = (TextView) view.findViewById(R.id.text_billdate);
        final TextView textDuedate = (TextView) view.findViewById(R.id.text_duedate);
        final EditText textPrice = (EditText) view.findViewById(R.id.text_price);

        AlertDialog alertDialog = new AlertDialog.Builder(BillFetchFormActivity.this).create();
        alertDialog.setView(view);
        alertDialog.show();

        // The view with id text_consumer_name gets the first slot, text_billdate the mobile number
        // and text_duedate the second slot. Label "Account" with value "123" gives "Account: 123",
        // and an unused second slot shows just ": ". Slots three to five are not shown here.
        textConsumerName.setText(mText_first.getText().toString().trim()+": "+mEdit_first.getText().toString().trim());
        textBilldate.setText("Mobile: "+edit_mobile.getText().toString().trim());
        textDuedate.setText(mText_second.getText().toString().trim()+": "+mEdit_second.getText().toString().trim());
        textPrice.setText(edit_amount.getText().toString().trim());
        // Keeps the amount read-only in the dialog; payForRecharge reads edit_amount, not this
        // field.
        textPrice.setFocusableInTouchMode(false);

        btnProceedPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payForRecharge(alertDialog);
            }
        });

    }
}
