/*
 * Tests postpaid bills from the Postpaid tile. BSNL Landline, the default operator, shows
 * LayoutBSNL with a type spinner and an account field, needs the account before the confirmation
 * appears, uses PostpaidRechargeDialogFragment and sends its bill as parameters to
 * api/RechargeBSNL. Another operator hides those fields, uses RechargeDialogFragment and sends a
 * JSON body to api/Recharge/Recharge. Each test checks the result text, the debit from the wallet
 * and the request the server received.
 */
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
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.belnodex.paytech.activities.PlayServicesPresent;
import com.belnodex.paytech.activities.PostpaidFragment;
import com.belnodex.paytech.fragments.PostpaidRechargeDialogFragment;
import com.belnodex.paytech.fragments.RechargeDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Postpaid bills from the dashboard's Postpaid tile: a BSNL landline bill, and another operator's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class PostpaidRechargeTest {

    /** BSNL asks for the landline type and account, and the bill goes to api/RechargeBSNL. */
    @Test
    public void paysABsnlLandlineBillWithItsTypeAndAccount() {
        BackendServer server = server();
        PostpaidFragment postpaid = tap(AppFlow.login(), R.id.layoutPostpaid, PostpaidFragment.class);
        Spinner operators = postpaid.findViewById(R.id.spinnerOperator);
        assertEquals("BSNL Landline", operators.getSelectedItem().toString());
        // The BSNL fields appear only after the operator selection has been handled, so the test
        // waits for them.
        waitUntil("the BSNL fields", () -> postpaid.findViewById(R.id.LayoutBSNL).getVisibility() == View.VISIBLE);
        double before = server.balance(USER);

        type(postpaid, R.id.EdittextNumber, "0221234567");
        type(postpaid, R.id.EdittextAmount, "640");
        ((Spinner) postpaid.findViewById(R.id.spinnerTypeCircle)).setSelection(1);
        // With the account empty, the press only sets an error and no confirmation dialog is
        // added.
        postpaid.findViewById(R.id.mbtnRecharge).performClick();
        EditText account = postpaid.findViewById(R.id.EditAcoount);
        assertEquals("Enter Account Number", account.getError().toString());
        assertNull(postpaid.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog"));

        type(postpaid, R.id.EditAcoount, "1234567");
        postpaid.findViewById(R.id.mbtnRecharge).performClick();
        DialogFragment confirmation = confirmation(postpaid);
        assertTrue(confirmation instanceof PostpaidRechargeDialogFragment);
        String shown = text(confirmation.getView());
        assertTrue(shown, shown.contains("₹640") && shown.contains("0221234567") && shown.contains("BSNL Landline"));

        String result = confirm(confirmation, "Recharge successful");
        assertTrue(result, result.contains("BSNL Landline 0221234567 of Rs 640"));
        // The bill of 640 is taken from the wallet.
        assertEquals(before - 640, server.balance(USER), 0.001);
        BackendServer.Request sent = server.last("/api/RechargeBSNL");
        assertEquals("LLC", sent.param("auth"));
        assertEquals("1234567", sent.param("Account"));
        assertEquals("52", sent.param("Operator"));
        JsonObject row = server.transactions.get(server.transactions.size() - 1).getAsJsonObject();
        assertEquals("0221234567", row.get("Number").getAsString());
        // The transaction's mode joins the operator, the type code and the account.
        assertEquals("BSNL LLC 1234567", row.get("RechargeMode").getAsString());
        // A successful bill hides the BSNL fields again.
        assertEquals(View.GONE, postpaid.findViewById(R.id.LayoutBSNL).getVisibility());

        // A second BSNL bill in a row: the operator is still BSNL, so its fields come back and it goes as one.
        type(postpaid, R.id.EdittextNumber, "0227654321");
        type(postpaid, R.id.EdittextAmount, "320");
        postpaid.findViewById(R.id.mbtnRecharge).performClick();
        // The account was cleared too, so this first press only brings the fields back and flags
        // the account.
        assertEquals(View.VISIBLE, postpaid.findViewById(R.id.LayoutBSNL).getVisibility());
        assertEquals("Enter Account Number", account.getError().toString());
        type(postpaid, R.id.EditAcoount, "7654321");
        postpaid.findViewById(R.id.mbtnRecharge).performClick();
        confirm(confirmation(postpaid), "Recharge successful");
        assertEquals("7654321", server.last("/api/RechargeBSNL").param("Account"));
        // Both bills are debited: 640 + 320 = 960.
        assertEquals(before - 960, server.balance(USER), 0.001);
    }

    /** Another postpaid operator needs no account, and its bill goes as a recharge. */
    @Test
    public void paysAnotherOperatorsPostpaidBill() {
        BackendServer server = server();
        PostpaidFragment postpaid = tap(AppFlow.login(), R.id.layoutPostpaid, PostpaidFragment.class);
        Spinner operators = postpaid.findViewById(R.id.spinnerOperator);
        // Position 1 is Airtel Postpaid, and choosing it hides the BSNL fields.
        operators.setSelection(1);
        waitUntil("no BSNL fields", () -> postpaid.findViewById(R.id.LayoutBSNL).getVisibility() == View.GONE);
        assertEquals("Airtel Postpaid", operators.getSelectedItem().toString());
        double before = server.balance(USER);

        type(postpaid, R.id.EdittextNumber, "9876512345");
        type(postpaid, R.id.EdittextAmount, "499");
        postpaid.findViewById(R.id.mbtnRecharge).performClick();
        DialogFragment confirmation = confirmation(postpaid);
        assertTrue(confirmation instanceof RechargeDialogFragment);

        String result = confirm(confirmation, "Recharge successful");
        assertTrue(result, result.contains("Airtel Postpaid 9876512345 of Rs 499"));
        assertEquals(before - 499, server.balance(USER), 0.001);
        // The operator's code travels in the JSON body of the recharge request.
        assertEquals("53", server.last("/api/Recharge/Recharge").json.get("Operator").getAsString());
    }
}
