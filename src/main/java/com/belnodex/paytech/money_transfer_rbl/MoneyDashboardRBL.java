/*
 * Builds the money-transfer dashboard and launches the other screens of this flow. bindViews shows
 * the stored "availLimit" preference as text and as a pie-chart percentage of a fixed 25000,
 * together with the user's stored first and last name and the current time. The two buttons open
 * the beneficiary list and the add-beneficiary screen. The history menu item calls
 * getMoneyHistory, which fetches transfers over Retrofit. A non-empty list is handed to
 * MoneyHistory as the serializable extra "value"; an empty one shows a toast.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import az.plainpie.PieView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.CustomProgressDialog;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.pojo.money_history.MoneyHistoryRBL;
import com.belnodex.paytech.money_transfer_rbl.utils.ServiceCallApiRBL;
import com.belnodex.paytech.utils.ApiServiceGenerator;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyDashboardRBL extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private TextView mTxtAvailableLimit;
    private TextView mTxtRemainingLimit;
    private TextView mTxtAvailableBalancet;
    private TextView mLbldate;
    private Button mButtonSelectBeneficiary;
    private Button mButtonAddBeneficiary;
    ImageView mImageUpdateCustomerName;
    PrefUtils prefs;
    private PieView mPieView;
    private TextView mMobile_id;
    ServiceCallApiRBL serviceCallApiRBL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_dashboard);
        setTitle("Money Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        bindViews();

    }

    private void bindViews() {

        mContext = this;
        mPieView = (PieView) findViewById(R.id.pieView);
        mImageUpdateCustomerName = findViewById(R.id.ImageUpdateCustomerName);
        mImageUpdateCustomerName.setVisibility(View.GONE);

        mTxtAvailableLimit = findViewById(R.id.txtAvailableLimit);
        mTxtRemainingLimit = findViewById(R.id.txtRemainingLimit);
        mTxtAvailableBalancet = findViewById(R.id.txtAvailableBalancet);
        mLbldate = findViewById(R.id.lbldate);
        mButtonSelectBeneficiary = findViewById(R.id.buttonSelectBeneficiary);
        mButtonAddBeneficiary = findViewById(R.id.buttonAddBeneficiary);
        mMobile_id = findViewById(R.id.mobile_id);
        // The limit comes only from the stored preference, so the dashboard shows whatever was
        // last saved there rather than a fresh server value.
        DisplayLimit(PrefUtils.getFromPrefs(mContext, "availLimit", ""));

        mButtonSelectBeneficiary.setOnClickListener(this);
        mButtonAddBeneficiary.setOnClickListener(this);
    }

    private void DisplayLimit(String moneyBalance) {
        mTxtAvailableLimit.setText(moneyBalance + " RS");
        // The 25000 in this label and the 25000 passed to getPercentageCorrect are separate
        // literals, so both must change together.
        mTxtRemainingLimit.setText(" Of 25000 Remaining:  ");

        mTxtAvailableBalancet.setText("Available Balance " + moneyBalance);
        // share of the 25000 limit still available, shown in the pie chart
        float limitValue;
        // An unparsable stored value falls back to 0, so the chart shows 0% instead of crashing
        // the screen.
        try {
            limitValue = Float.parseFloat(moneyBalance);
        } catch (NumberFormatException e) {
            limitValue = 0;
        }
        // The int cast drops the fraction: for "12500.75" the value becomes 12500, and 12500 /
        // 25000 * 100 gives 50.0 percent.
        float rem_limit = getPercentageCorrect((int) limitValue, 25000);
        mPieView.setPercentageBackgroundColor(ContextCompat.getColor(mContext, R.color.sage));
        mPieView.setMainBackgroundColor(this.getResources().getColor(R.color.darker_gray));
        mPieView.setInnerBackgroundColor(this.getResources().getColor(R.color.white));
        mPieView.setInnerText("A");
        mPieView.setPercentage(rem_limit);
        mPieView.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        mMobile_id.setText(PrefUtils.getFromPrefs(mContext, "firstName", "") + " " + PrefUtils.getFromPrefs(mContext, "lastName", ""));

        // The pattern uses a 12-hour clock with an AM/PM marker and the device's default locale;
        // no year is shown.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM, hh:mm a");
        Calendar calobj = Calendar.getInstance();
        mLbldate.setText("As On " + dateFormat.format(calobj.getTime()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_history) {
            getMoneyHistory();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSelectBeneficiary:
                startActivity(new Intent(mContext, ViewBeneficaryListActivityRBL.class));
                break;
            case R.id.buttonAddBeneficiary:
                startActivity(new Intent(mContext, AddBeneficiaryRBL.class));
                break;
        }
    }

    private void getMoneyHistory() {
        final ProgressDialog pDialog = CustomProgressDialog.ctor(MoneyDashboardRBL.this);
        pDialog.show();
        serviceCallApiRBL = ApiServiceGenerator.createService(ServiceCallApiRBL.class);
        serviceCallApiRBL.getMoneyHistory(
                PrefUtils.getFromPrefs(mContext, "userName", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "mobile", "")
        ).enqueue(new Callback<MoneyHistoryRBL>() {
            @Override
            public void onResponse(Call<MoneyHistoryRBL> call, Response<MoneyHistoryRBL> response) {

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if (response != null && response.body() != null) {
                    MoneyHistoryRBL moneyHistory = response.body();
                    if (moneyHistory != null) {
                        // A null or empty list ends with the "No Record Found" toast, so
                        // MoneyHistory is only ever opened with at least one entry.
                        if (moneyHistory.getMoneyList() != null && moneyHistory.getMoneyList().size() > 0) {
                            Intent intent = new Intent(mContext, MoneyHistory.class);
                            Bundle extras = new Bundle();
                            // The cast needs the runtime list to implement Serializable; if it
                            // does not, a ClassCastException is thrown here.
                            extras.putSerializable("value", (Serializable) moneyHistory.getMoneyList());
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MoneyHistoryRBL> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A failed request shows only this toast and does not open the history screen.
                Toast.makeText(mContext, "Unable to load history. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button and returns to the previous screen in the
        // stack.
        onBackPressed();
        return true;
    }

    public float getPercentageCorrect(int val, int total) {

        int percent = 100;

        // The val is cast to float before dividing; integer division would give 0 for any val
        // below total, for example 100 / 25000.
        return (((float) val) / total) * percent;
    }

}
