/*
 * Lists the transfer entries received in the "value" extra in a RecyclerView with divider lines.
 * While the activity is started it is registered on the default EventBus. A
 * MoneyHistoryReiniateClick event opens OTPRefundDialogFragment with that transaction's codes,
 * type, amount and reference numbers as arguments. The dialog reports its result through
 * OnOTPSUCCESSListener, and the status and message are shown in a message dialog.
 */
package com.belnodex.paytech.money_transfer_rbl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.adapters.RBLMoneyHistoryRecyclerAdapter;
import com.belnodex.paytech.money_transfer_rbl.dialog_fragment.OTPRefundDialogFragment;
import com.belnodex.paytech.money_transfer_rbl.events.MoneyHistoryReiniateClick;
import com.belnodex.paytech.money_transfer_rbl.pojo.money_history.MoneyList;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoneyHistory extends AppCompatActivity implements OTPRefundDialogFragment.OnOTPSUCCESSListener {

    private RecyclerView mMy_recycler_view;
    private ProgressBar mRegistrationProgressBar;
    private LinearLayoutManager mLayoutManager;
    Context mContext;
    private TextView mEmpty_view;
    private List<MoneyList> transDetails = new ArrayList<>();

    RBLMoneyHistoryRecyclerAdapter rblMoneyHistoryRecyclerAdapter;

    PrefUtils prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_history_spaisa);
        bindViews();
    }

    private void bindViews() {
        // The adapter gets the application context, not the activity.
        mContext = getApplicationContext();
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setTitle("History");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mRegistrationProgressBar = (ProgressBar) findViewById(R.id.registrationProgressBar);
        mMy_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mEmpty_view = (TextView) findViewById(R.id.empty_view);
        mLayoutManager = new LinearLayoutManager(this);


        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        SimpleDividerItemDecoration simpleDividerItemDecoration = new SimpleDividerItemDecoration(this);
        mMy_recycler_view.addItemDecoration(simpleDividerItemDecoration);

        Bundle bundle = getIntent().getExtras();

        // The launching intent must carry extras with the "value" key; without them bundle is null
        // and this line throws. The cast is unchecked and trusts that the stored list holds
        // MoneyList items.
        transDetails = (List<MoneyList>) bundle.getSerializable("value");
        rblMoneyHistoryRecyclerAdapter = new RBLMoneyHistoryRecyclerAdapter(mContext, transDetails, this);
        mMy_recycler_view.setAdapter(rblMoneyHistoryRecyclerAdapter);

    }


    public void unregisterEventBus() {
        EventBus bus = EventBus.getDefault();
        bus.unregister(this);
    }

    public void registerEventBus() {
        EventBus bus = EventBus.getDefault();
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onStart from throwing.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onStart() {
        registerEventBus();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Paired with registration in onStart, so events reach this activity only while it is
        // started and no reference to it stays on the bus after it stops.
        unregisterEventBus();
        super.onStop();
    }

    /**
     * With the default thread mode this runs on the posting thread, and the dialog is shown from
     * here, so the event must be posted on the main thread.
     */
    @Subscribe
    public void onEvent(MoneyHistoryReiniateClick event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        OTPRefundDialogFragment oTPRefundDialogFragment = new OTPRefundDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("remitterCode", event.getRemitterCode());
        extras.putString("beneficiaryCode", event.getBeneficiaryCode());
        extras.putString("remittanceType", event.getRemittanceType());
        extras.putString("amount", event.getAmount());
        extras.putString("ackNo", event.getAckNo());
        extras.putString("tranRefNo", event.getTranRefNo());
        oTPRefundDialogFragment.setArguments(extras);
        // Each event creates and shows a new dialog under the same tag; nothing checks whether one
        // is already showing.
        oTPRefundDialogFragment.show(fragmentManager, "otpRefundDialogFragment");

    }

    @Override
    public void OnOTPSUCCESSListener(String status, String message) {
        ApplicationConstant.DisplayMessageDialog(MoneyHistory.this, status, message);
    }
}
