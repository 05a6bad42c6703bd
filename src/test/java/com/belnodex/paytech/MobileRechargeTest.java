package com.belnodex.paytech;

import static com.belnodex.paytech.AppFlow.USER;
import static com.belnodex.paytech.AppFlow.confirm;
import static com.belnodex.paytech.AppFlow.confirmation;
import static com.belnodex.paytech.AppFlow.server;
import static com.belnodex.paytech.AppFlow.tap;
import static com.belnodex.paytech.AppFlow.text;
import static com.belnodex.paytech.AppFlow.type;
import static com.belnodex.paytech.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.activities.MobileFragment;
import com.belnodex.paytech.activities.PlayServicesPresent;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Prepaid mobile recharge from the dashboard's Mobile tile; the wallet balance moves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class MobileRechargeTest {

    /**
     * Shared with the other test classes that start on this screen.
     */
    static MobileFragment openMobileRecharge() {
        MobileFragment mobile = tap(AppFlow.login(), R.id.layoutMobile, MobileFragment.class);
        Spinner circles = mobile.findViewById(R.id.spinnerCircle);
        // The circle adapter is set only once the circle request has been answered; waiting for it
        // keeps tests from racing that load.
        waitUntil("the circles", () -> circles.getAdapter() != null);
        return mobile;
    }

    @Test
    public void rechargesTheNumberAndTakesTheAmountFromTheWallet() {
        BackendServer server = server();
        MobileFragment mobile = openMobileRecharge();
        // Read after the screen loads and before the recharge, so the difference is the recharge
        // alone.
        double before = server.balance(USER);

        Spinner operators = mobile.findViewById(R.id.spinnerOperator);
        assertEquals("Airtel", operators.getItemAtPosition(0).toString());
        // Position 0 is Airtel and position 1 is the operator shown as Jio, which the request
        // sends as Operator "2".
        operators.setSelection(1);
        type(mobile, R.id.EdittextNumber, "9876500001");
        type(mobile, R.id.EdittextAmount, "199");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        // Pressing Recharge only shows the confirmation; nothing is sent until confirm() below.
        DialogFragment confirmation = confirmation(mobile);
        String shown = text(confirmation.getView());
        assertTrue(shown, shown.contains("₹199") && shown.contains("9876500001") && shown.contains("Jio"));

        // confirm() presses the dialog's confirm action, waits for text containing the given
        // phrase and returns the result text.
        String result = confirm(confirmation, "Recharge successful");
        assertTrue(result, result.contains("Success") && result.contains("Jio 9876500001 of Rs 199"));
        assertEquals(before - 199, server.balance(USER), 0.001);
        JsonObject sent = server.last("/api/Recharge/Recharge").json;
        assertEquals("2", sent.get("Operator").getAsString());
        assertEquals(USER, sent.get("Username").getAsString());
        // The newest transaction is the last element of the server's list.
        JsonObject row = server.transactions.get(server.transactions.size() - 1).getAsJsonObject();
        assertEquals("9876500001", row.get("Number").getAsString());
        assertEquals("Jio", row.get("Operator").getAsString());
        assertEquals("Success", row.get("Status").getAsString());
        // A successful recharge clears the number field.
        assertEquals("", ((EditText) mobile.findViewById(R.id.EdittextNumber)).getText().toString());
    }

    /** A recharge tapped while the circle list has not loaded (its request failed) is still confirmed and sent. */
    @Test
    public void rechargesWhileTheCircleListHasNotLoaded() {
        DashBoardFragment dashboard = AppFlow.login();
        // Set after login, so login still reaches the server while the circle request made on
        // opening the screen fails.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        MobileFragment mobile = tap(dashboard, R.id.layoutMobile, MobileFragment.class);
        // Called only after the screen has opened, so the circle request has already failed while
        // the recharge below is answered.
        server();
        // With no circle loaded, the spinner has nothing selected.
        assertNull(((Spinner) mobile.findViewById(R.id.spinnerCircle)).getSelectedItem());

        type(mobile, R.id.EdittextNumber, "9876500001");
        type(mobile, R.id.EdittextAmount, "10");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        String result = confirm(confirmation(mobile), "Recharge successful");
        // The operator spinner was never touched, so the default Airtel is used.
        assertTrue(result, result.contains("Airtel 9876500001 of Rs 10"));
    }

    @Test
    public void aRechargeTheOperatorFailsShowsTheFailureAndTakesNothing() {
        BackendServer server = server();
        MobileFragment mobile = openMobileRecharge();
        double before = server.balance(USER);

        // The server answers a failure for this number, which drives the no-debit path.
        type(mobile, R.id.EdittextNumber, "9000000001");
        type(mobile, R.id.EdittextAmount, "49");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        String result = confirm(confirmation(mobile), "Recharge failed");
        assertTrue(result, result.contains("Failure") && result.contains("Nothing was debited"));
        // A failed recharge leaves the balance exactly as it was.
        assertEquals(before, server.balance(USER), 0.001);
        JsonObject row = server.transactions.get(server.transactions.size() - 1).getAsJsonObject();
        assertEquals("Failure", row.get("Status").getAsString());
    }

    /** A recharge whose request cannot reach the server says so, and to check its status before retrying. */
    @Test
    public void aRechargeThatCannotReachTheServerSaysToCheckItsStatus() {
        server();
        MobileFragment mobile = openMobileRecharge();
        type(mobile, R.id.EdittextNumber, "9876500001");
        type(mobile, R.id.EdittextAmount, "49");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        DialogFragment confirmation = confirmation(mobile);

        // The confirmation is already showing, so only the recharge request made on confirming
        // hits the unreachable address.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        String result = confirm(confirmation, "Unable to reach the server");
        // Called again so requests after this point reach the server.
        server();
        assertTrue(result, result.contains("Warning") && result.contains("check the transaction status"));
    }

    @Test
    public void checksTheNumberIsTenDigitsAndTheAmountIsGiven() {
        BackendServer server = server();
        MobileFragment mobile = openMobileRecharge();
        // Kept so the final assertSame shows none of the rejected presses below sent a recharge.
        BackendServer.Request lastRecharge = server.last("/api/Recharge/Recharge");
        EditText number = mobile.findViewById(R.id.EdittextNumber);
        EditText amount = mobile.findViewById(R.id.EdittextAmount);

        mobile.findViewById(R.id.mbtnRecharge).performClick();
        // An empty number is rejected before anything else is checked.
        assertEquals("Enter Number", number.getError().toString());

        type(mobile, R.id.EdittextNumber, "98765");
        type(mobile, R.id.EdittextAmount, "199");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        // Five digits fail the length check.
        assertEquals("Enter A Valid Mobile", number.getError().toString());

        type(mobile, R.id.EdittextNumber, "98765000012");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        // Eleven digits fail with the same message, so exactly ten are accepted.
        assertEquals("Enter A Valid Mobile", number.getError().toString());

        type(mobile, R.id.EdittextNumber, "9876500001");
        type(mobile, R.id.EdittextAmount, "");
        mobile.findViewById(R.id.mbtnRecharge).performClick();
        // A valid number clears the earlier error on the number field.
        assertNull(number.getError());
        assertEquals("Enter Valid Amount", amount.getError().toString());

        // Runs pending main-thread work so a dialog commit, had one been queued, would be visible
        // to the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mobile.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog"));
        assertSame(lastRecharge, server.last("/api/Recharge/Recharge"));
    }
}
