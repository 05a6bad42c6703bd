/*
 * Dashboard for the DMR2 money transfer flow. It shows the stored customer name and balance, draws
 * the balance as a share of a fixed 25000 limit on a pie chart, and opens the add-beneficiary and
 * beneficiary-list screens. bindViews reads the "DMR2BALANCE" and "DMR2NAME" preferences once,
 * when the activity is created, through DisplayLimit. Tapping the edit icon opens a name dialog.
 * callUpdate sends the new name, then getCallDMR asks for the remitter again by mobile and
 * replaces the shown name when the server answers SUCCESS. Each network step shows its own
 * progress dialog and closes it in both the success and the failure callbacks.
 */
package com.belnodex.paytech.moneytransfr_dmr2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import az.plainpie.PieView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene.DeleteBeneResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust.DMR2ValidCsutomerResponse;
import com.belnodex.paytech.moneytransfr_dmr2.utilsdmr.ServiceCallApiDMR;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyDashboardDMR2 extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private PieView mPieView;
    private TextView mTxtAvailableLimit;
    private TextView mTxtRemainingLimit;
    private TextView mTxtAvailableBalancet;
    private TextView mLbldate;
    private Button mButtonSelectBeneficiary;
    private Button mButtonAddBeneficiary;
    private TextView mMobile_id;

    PrefUtils prefs;
    ServiceCallApiRBL serviceCallApiRBL;
    ImageView ImageUpdateCustomerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.money_dashboard);
        bindViews();
    }

    private void bindViews() {
        mContext = MoneyDashboardDMR2.this;

        Toolbar toolbar = findViewById(R.id.tool_bar_about);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Money Transfer");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPieView = (PieView) findViewById(R.id.pieView);
        ImageUpdateCustomerName = (ImageView) findViewById(R.id.ImageUpdateCustomerName);
        mTxtAvailableLimit = (TextView) findViewById(R.id.txtAvailableLimit);
        mTxtRemainingLimit = (TextView) findViewById(R.id.txtRemainingLimit);
        mTxtAvailableBalancet = (TextView) findViewById(R.id.txtAvailableBalancet);
        mLbldate = (TextView) findViewById(R.id.lbldate);
        mButtonSelectBeneficiary = (Button) findViewById(R.id.buttonSelectBeneficiary);
        mButtonAddBeneficiary = (Button) findViewById(R.id.buttonAddBeneficiary);
        mMobile_id = (TextView) findViewById(R.id.mobile_id);
        // The balance comes from preferences, so the screen shows the value saved earlier rather
        // than a fresh server figure. When nothing was saved it is an empty string.
        DisplayLimit(PrefUtils.getFromPrefs(mContext, "DMR2BALANCE", ""));
        mButtonSelectBeneficiary.setOnClickListener(this);
        mButtonAddBeneficiary.setOnClickListener(this);
        ImageUpdateCustomerName.setOnClickListener(this);

    }

    /**
     * Worked example: "12500.75" gives the label "12500.75 RS", the integer part "12500" and a pie
     * at 50%. Text that is not a whole number after splitting, such as an empty string, leaves
     * remLimit at 0, so the pie shows 0%.
     */
    private void DisplayLimit(String availableLimit) {
        mTxtAvailableLimit.setText(availableLimit + " RS");
        // The 25000 in this label and total further down are separate literals. Changing the limit
        // means editing both.
        mTxtRemainingLimit.setText(" Of " + "25000" + " Remaining:  ");
        // integer part of the balance; stays unchanged if it can't be split
        String  remaining=availableLimit;
        try {
            // split takes a regex, so the dot is escaped. An unescaped "." would match every
            // character and return an empty array, and sp[0] would then throw.
            String[] sp = availableLimit.split("\\.");
            remaining = sp[0];
        }catch (Exception e){

        }

        mTxtAvailableBalancet.setText("Available Balance " + remaining);
        int remLimit = 0;
        try {
            // parseInt throws on text such as "" or "1,200". The exception is ignored, so remLimit
            // stays 0.
            remLimit = Integer.parseInt(remaining);
        } catch (NumberFormatException e) {
        }
        int total = 25000;
        // The balance's integer part against the fixed total. For example, 5000 of 25000 gives
        // 20.0.
        float percentage = getPercentageCorrect(remLimit, total);
        mPieView.setPercentageBackgroundColor(ContextCompat.getColor(mContext, R.color.sage));
        mPieView.setMainBackgroundColor(getResources().getColor(R.color.darker_gray));
        mPieView.setInnerBackgroundColor(getResources().getColor(R.color.white));
        mPieView.setInnerText("A");
        // setPercentage receives the value unclamped, so a balance above 25000 gives more than
        // 100.
        mPieView.setPercentage(percentage);
        mPieView.setTextColor(getResources().getColor(R.color.colorPrimary));


        // The header shows the saved customer name. getCallDMR later overwrites it after a name
        // update.
        mMobile_id.setText(PrefUtils.getFromPrefs(mContext, "DMR2NAME", ""));

        // Day, short month name and 12-hour time with AM/PM, formatted in the device's default
        // locale and time zone. The time is when this screen was built, not when the balance was
        // saved.
        DateFormat df = new SimpleDateFormat("dd MMM, hh:mm a");
        Calendar cal = Calendar.getInstance();
        mLbldate.setText("As On " + df.format(cal.getTime()));

    }

    public float getPercentageCorrect(int remLimit, int total) {
        // The cast to float comes before the division. Integer division 12500 / 25000 would give 0
        // and hide the pie. With the cast it gives 0.5, which becomes 50.0.
        float val = (float) remLimit / total;
        return val * 100;
    }

    @Override
    public void onClick(View view) {
        // Click handler shared by the two buttons and the edit-name icon, told apart by view id.
        int id = view.getId();
        if (id == R.id.buttonAddBeneficiary) {
            startActivity(new Intent(mContext, DMR2AddBeneficiary.class));
        } else if (id == R.id.buttonSelectBeneficiary) {
            startActivity(new Intent(mContext, ViewBeneficaryListActivityDMR2.class));
        } else if (id == R.id.ImageUpdateCustomerName) {
            callUpdateCustomerName();
        }
    }

    private void callUpdateCustomerName() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View subView = inflater.inflate(R.layout.custupdate, null);
        // The dialog is shown before its views are looked up, because its content view is
        // installed only when it is shown.
        final AlertDialog dialog = new AlertDialog.Builder(MoneyDashboardDMR2.this).create();
        dialog.setView(subView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.show();
        Button BtnUpdate = (Button) dialog.findViewById(R.id.BtnUpdate);
        EditText EditCustName = (EditText) dialog.findViewById(R.id.EditCustName);
        BtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name puts an error on the field and keeps the dialog open without a
                // request.
                if (TextUtils.isEmpty(EditCustName.getText().toString().trim())) {
                    EditCustName.setError("Enter Customer Name");
                } else {
                    EditCustName.setError(null);
                    callUpdate(EditCustName.getText().toString().trim(), dialog);
                }
            }
        });


    }

    /**
     * The name dialog is passed in so it can be closed once the server answers. After a network
     * failure it stays open, with the typed name, for another try.
     */
    private void callUpdate(String custName, AlertDialog dialog) {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        ServiceCallApiDMR serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        // Sends the credentials and stored mobile with the new name. The reply is read as a
        // DeleteBeneResponse and only its error message is used.
        serviceCallApiDMR.getupdatecustName(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "DMR2MOBILE", ""),
                custName)
                .enqueue(new Callback<DeleteBeneResponse>() {
                    @Override
                    public void onResponse(Call<DeleteBeneResponse> call, Response<DeleteBeneResponse> response) {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        if (response != null) {
                            if (response.body() != null) {
                                DeleteBeneResponse updateResponse = response.body();
                                if (updateResponse != null) {
                                    // The server's message is shown on both branches, the name
                                    // dialog is closed and the remitter is fetched again, so the
                                    // header ends up with whatever name the server now holds.
                                    if (updateResponse.getErrorMsg().equalsIgnoreCase("SUCCESS")) {

                                        ApplicationConstant.DisplayMessageDialog(MoneyDashboardDMR2.this,
                                                "Response", updateResponse.getErrorMsg());
                                        dialog.dismiss();
                                        getCallDMR(PrefUtils.getFromPrefs(mContext, "DMR2MOBILE", ""));
                                    } else {
                                        ApplicationConstant.DisplayMessageDialog(MoneyDashboardDMR2.this,
                                                "Response", updateResponse.getErrorMsg());
                                        dialog.dismiss();
                                        getCallDMR(PrefUtils.getFromPrefs(mContext, "DMR2MOBILE", ""));

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteBeneResponse> call, Throwable t) {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        ApplicationConstant.DisplayMessageDialog(MoneyDashboardDMR2.this,
                                "Response", "Unable to update customer name");
                    }
                });
    }

    /**
     * Asks for the remitter by mobile again. Only an HTTP success whose message equals SUCCESS,
     * ignoring case, updates the header. Any other result leaves the header as it was and shows no
     * message.
     */
    private void getCallDMR(String mobile) {
        ApplicationConstant.hideKeypad(MoneyDashboardDMR2.this);
        final ProgressDialog pDialog = CustomProgressDialog.ctor(mContext);
        pDialog.show();
        ServiceCallApiDMR serviceCallApiDMR = ApiServiceGenerator.createService(ServiceCallApiDMR.class);
        serviceCallApiDMR.checkRemitter(PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""), mobile)
                .enqueue(new Callback<DMR2ValidCsutomerResponse>() {
                    @Override
                    public void onResponse(Call<DMR2ValidCsutomerResponse> call, Response<DMR2ValidCsutomerResponse> response) {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        if (response != null) {
                            // isSuccessful is true only for 2xx status codes. Other codes have no
                            // parsed body and are skipped here.
                            if (response.isSuccessful()) {
                                DMR2ValidCsutomerResponse validCsutomerResponse = response.body();
                                if (response.body() != null) {
                                    if (validCsutomerResponse.getErrorMsg().equalsIgnoreCase("SUCCESS")) {
                                        mMobile_id.setText(validCsutomerResponse.getData().getName());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DMR2ValidCsutomerResponse> call, Throwable t) {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                });
    }

}
