/*
 * Robolectric tests of the DTH recharge screen, reached by logging in through AppFlow and tapping
 * the dashboard's DTH tile. Each test first calls server(), which points backend.url at the
 * BackendServer, so the Retrofit clients that FApiService builds afterwards reach it. The tests
 * then compare the server's wallet balance, stored transactions and last request with what the
 * screen shows. The PlayServicesPresent shadow applies to every test through the class's Config.
 */
package com.belnodex.paytech;

import static com.belnodex.paytech.AppFlow.USER;
import static com.belnodex.paytech.AppFlow.clickPositive;
import static com.belnodex.paytech.AppFlow.confirm;
import static com.belnodex.paytech.AppFlow.confirmation;
import static com.belnodex.paytech.AppFlow.page;
import static com.belnodex.paytech.AppFlow.row;
import static com.belnodex.paytech.AppFlow.server;
import static com.belnodex.paytech.AppFlow.tap;
import static com.belnodex.paytech.AppFlow.text;
import static com.belnodex.paytech.AppFlow.type;
import static com.belnodex.paytech.AppFlow.waitForDialog;
import static com.belnodex.paytech.AppFlow.waitForList;
import static com.belnodex.paytech.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.activities.DTHFragment;
import com.belnodex.paytech.activities.DTHRechargePlansActivity;
import com.belnodex.paytech.activities.PlayServicesPresent;
import com.belnodex.paytech.fragments.DTHPlanFragment;
import com.belnodex.paytech.pojo.AddOnPackFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** DTH recharge, the subscriber's info and the DTH plans, from the dashboard's DTH tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class DthRechargeTest {

    /**
     * Opens the DTH screen and checks that the operator spinner holds two entries with the
     * expected one selected by default, since later assertions on the operator's name depend on
     * it.
     */
    private static DTHFragment openDth() {
        DTHFragment dth = tap(AppFlow.login(), R.id.layoutDth, DTHFragment.class);
        Spinner operators = dth.findViewById(R.id.spinnerOperator);
        assertEquals(2, operators.getAdapter().getCount());
        assertEquals("Tata Play", operators.getSelectedItem().toString());
        return dth;
    }

    /** A DTH recharge is confirmed, sent, shown, and takes the amount from the wallet. */
    @Test
    public void rechargesTheSubscriberAndTakesTheAmountFromTheWallet() {
        BackendServer server = server();
        DTHFragment dth = openDth();
        // Read after login, so only the recharge's own change to the balance is compared.
        double before = server.balance(USER);
        // A tap with an empty number must stop at a field error, not a confirmation.
        dth.findViewById(R.id.mbtnRecharge).performClick();
        assertEquals("Enter Number", ((TextView) dth.findViewById(R.id.EdittextNumber)).getError().toString());

        type(dth, R.id.EdittextNumber, "1234567890");
        type(dth, R.id.EdittextAmount, "350");
        dth.findViewById(R.id.mbtnRecharge).performClick();
        DialogFragment confirmation = confirmation(dth);
        String shown = text(confirmation.getView());
        // Before anything is sent, the confirmation must show the amount with the rupee sign, the
        // number and the operator.
        assertTrue(shown, shown.contains("₹350") && shown.contains("1234567890") && shown.contains("Tata Play"));

        String result = confirm(confirmation, "Recharge successful");
        assertTrue(result, result.contains("Tata Play 1234567890 of Rs 350"));
        // The wallet must drop by exactly the amount, 350; the 0.001 delta only absorbs double
        // rounding.
        assertEquals(before - 350, server.balance(USER), 0.001);
        JsonObject row = server.transactions.get(server.transactions.size() - 1).getAsJsonObject();
        assertEquals("Tata Play", row.get("Operator").getAsString());
        assertEquals("1234567890", row.get("Number").getAsString());
        // The request carries the operator as the code "20", while the stored row and the screen
        // use its name.
        assertEquals("20", server.last("/api/Recharge/Recharge").json.get("Operator").getAsString());
    }

    /** Get Info, after its warning, shows the subscriber's name, plan and recharge dates. */
    @Test
    public void getInfoShowsTheSubscribersDetails() {
        BackendServer server = server();
        DTHFragment dth = openDth();
        double before = server.balance(USER);
        // The info panel starts hidden, so the test can tell when the lookup result arrives.
        assertEquals(View.GONE, dth.findViewById(R.id.LayInfo).getVisibility());

        type(dth, R.id.EdittextNumber, "1234567890");
        dth.findViewById(R.id.TxtROFFER).performClick();
        // The lookup first asks for consent in a dialog about a 10 paise charge, and only the
        // positive button sends it.
        clickPositive(waitForDialog("10 Paise"));
        waitUntil("the info", () -> dth.findViewById(R.id.LayInfo).getVisibility() == View.VISIBLE);
        String info = text(dth.findViewById(R.id.LayInfo));
        assertTrue(info, info.contains("Ravi Kumar") && info.contains("Active") && info.contains("Hindi Smart HD")
                && info.contains("₹ 350") && info.contains("2026-12-20"));
        // That charge shows up as 0.10 less in the wallet.
        assertEquals(before - 0.10, server.balance(USER), 0.001);

        type(dth, R.id.EdittextNumber, "5555555555");
        dth.findViewById(R.id.TxtROFFER).performClick();
        clickPositive(waitForDialog("10 Paise"));
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing on null.
        waitUntil("the answer", () -> "Record Not Found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("the first subscriber's details are not shown for this number",
                View.GONE, dth.findViewById(R.id.LayInfo).getVisibility());
    }

    /** Browse plans lists the operator's DTH plans and its add-on packs, with a price per period; a tapped price fills the amount. */
    @Test
    public void browsePlansListsThePlansAndTheAddOnPacksAndAPickedPriceFillsTheAmount() {
        server();
        DTHFragment dth = openDth();
        DTHRechargePlansActivity plans = tap(dth, R.id.txtBrowsePlans, DTHRechargePlansActivity.class);
        // The plans screen receives the operator's code, not its display name.
        assertEquals("20", plans.getIntent().getStringExtra("operatorName"));

        RecyclerView planList = page(plans, 0, DTHPlanFragment.class);
        assertEquals(2, waitForList(planList).getItemCount());
        String first = text(row(planList, 0));
        // "₹ 350\n" ends at the line break, so a longer price such as ₹ 3500 cannot satisfy it.
        assertTrue(first, first.contains("Hindi Smart HD") && first.contains("250 channels")
                && first.contains("₹ 350\n") && first.contains("₹ 1050") && first.contains("₹ 3990"));

        RecyclerView addOns = page(plans, 1, AddOnPackFragment.class);
        assertEquals(1, waitForList(addOns).getItemCount());
        String addOn = text(row(addOns, 0));
        assertTrue(addOn, addOn.contains("Sports Add-on") && addOn.contains("₹ 65"));

        // Tapping the one-month price should end the plans screen with result code 200 and the
        // chosen amount.
        row(planList, 0).findViewById(R.id.TxtSet1monthPrice).performClick();
        assertEquals(200, shadowOf(plans).getResultCode());
        assertTrue(plans.isFinishing());
        // The result is handed back by hand: the intent that dth started for a result is paired
        // with the plans screen's code and data, so dth's result handling fills the amount field
        // with 350.
        Intent started = shadowOf(dth).getNextStartedActivityForResult().intent;
        shadowOf(dth).receiveResult(started, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("350", ((EditText) dth.findViewById(R.id.EdittextAmount)).getText().toString());
    }
}
