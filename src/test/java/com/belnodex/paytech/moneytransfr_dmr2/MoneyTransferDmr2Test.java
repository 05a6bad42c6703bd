/*
 * Drives the DMR2 money-transfer screens under Robolectric, starting each test from the home
 * screen's money-transfer tile. The tile opens MoneyLoginActivityRBL, whose resendOtpBtn leads to
 * DMR2 registration or to MoneyDashboardDMR2. Each screen is built from the intent its predecessor
 * started, found by next, which drops intents for other classes. Asynchronous replies are awaited
 * with waitFor, which sleeps and idles the main looper, and dialogMessage reads the newest showing
 * dialog that is not a progress dialog. Balances come straight from the backend's GetBalance URL,
 * and a transfer is matched against the Money report page through ReportsTest.
 */
package com.belnodex.paytech.moneytransfr_dmr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belnodex.paytech.R;
import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.fragments.DMRHistoryFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.MoneyLoginActivityRBL;
import com.belnodex.paytech.money_transfer_rbl.RblMoneyTransferTest;
import com.belnodex.paytech.moneytransfr_dmr2.activity.DMR2AddBeneficiary;
import com.belnodex.paytech.moneytransfr_dmr2.activity.DMR2FundTransferActivity;
import com.belnodex.paytech.moneytransfr_dmr2.activity.MoneyDashboardDMR2;
import com.belnodex.paytech.moneytransfr_dmr2.activity.MoneyRegisterDMR;
import com.belnodex.paytech.moneytransfr_dmr2.activity.ViewBeneficaryListActivityDMR2;
import com.belnodex.paytech.reports.ReportsTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.MoneyDmr2;

/** DMR2 money transfer, each from the dashboard's money-transfer tile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferDmr2Test {

    /**
     * Application context, set in setUp, for reading and writing preferences.
     */
    private Context context;

    @Before
    public void setUp() {
        // Set before any activity is built, so screens send their requests to the shared
        // BackendServer; the saved userName and password match the credentials that balance()
        // sends in its query.
        System.setProperty("backend.url", BackendServer.shared().url());
        context = RuntimeEnvironment.getApplication();
        PrefUtils.saveToPrefs(context, "userName", "RT1001");
        PrefUtils.saveToPrefs(context, "password", "demo@123");
    }

    @Test
    public void lookupChecksTheNumberAndOpensTheCustomersDashboard() throws Exception {
        MoneyLoginActivityRBL login = openMoneyLogin();
        TextView news = login.findViewById(R.id.MoneyTrnsfernews);
        // The news line fills only after the login screen's request returns, so the test waits for
        // it instead of reading it at once.
        waitFor(() -> news.getText().toString().startsWith("IMPS to Bank of Baroda"));

        // An eight-digit number is turned down by the screen itself with a dialog before any
        // request, so the message is read without waiting.
        type(login, R.id.otpET, "91234567");
        login.findViewById(R.id.resendOtpBtn).performClick();
        assertEquals("Enter Valid Mobile Number", dialogMessage());

        // 9123456780 is known to the backend, so the lookup leads straight to MoneyDashboardDMR2
        // and saves the customer id preference.
        MoneyDashboardDMR2 dashboard = dmr2Dashboard(login, "9123456780");
        assertEquals("C500", PrefUtils.getFromPrefs(context, "DMR2customerId", ""));
        assertEquals("Ravi Kumar", ((TextView) dashboard.findViewById(R.id.mobile_id)).getText().toString());
    }

    @Test
    public void newCustomerRegistersWithTheOtp() throws Exception {
        MoneyLoginActivityRBL login = openMoneyLogin();
        // 9000000002 is not yet a customer, so the lookup starts MoneyRegisterDMR with the number
        // filled in.
        type(login, R.id.otpET, "9000000002");
        login.findViewById(R.id.resendOtpBtn).performClick();
        MoneyRegisterDMR register = next(login, MoneyRegisterDMR.class);
        assertEquals("9000000002", ((EditText) register.findViewById(R.id.editNumber)).getText().toString());

        // Asking for an OTP shows a dialog naming the number; the valid OTP for that number is
        // later taken from MoneyDmr2.otp.
        register.findViewById(R.id.btnResendOTPRegister).performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("OTP sent to 9000000002", dialogMessage());
        type(register, R.id.editFirstName, "Asha Patil");
        type(register, R.id.editDOB, "1990-03-05");
        type(register, R.id.editPinCode, "7 Lake Road, Nagpur");
        // A wrong OTP brings an Invalid OTP dialog, and the form stays open for another try.
        type(register, R.id.editOTP, "12345");
        register.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> "Invalid OTP".equals(dialogMessage()));

        type(register, R.id.editOTP, MoneyDmr2.otp("9000000002"));
        register.findViewById(R.id.btnRegister).performClick();
        // Success starts the DMR2 dashboard, saves the new name and balance in preferences, and
        // finishes the registration screen.
        next(register, MoneyDashboardDMR2.class);
        assertEquals("Asha Patil", PrefUtils.getFromPrefs(context, "DMR2NAME", ""));
        assertEquals("25000.00", PrefUtils.getFromPrefs(context, "DMR2BALANCE", ""));
        assertTrue(register.isFinishing());
    }

    @Test
    public void dashboardShowsTheLimitAndUpdatesTheName() throws Exception {
        // The login is opened before the zone changes, so only the dashboard's creation sees the
        // afternoon zone, which finally then restores.
        MoneyLoginActivityRBL login = openMoneyLogin();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(RblMoneyTransferTest.afternoon());
        MoneyDashboardDMR2 dashboard;
        try {
            dashboard = dmr2Dashboard(login, "9123456781");
        } finally {
            TimeZone.setDefault(zone);
        }
        String asOn = ((TextView) dashboard.findViewById(R.id.lbldate)).getText().toString();
        // The hour must read 03 PM because the label is rendered in the afternoon zone; the actual
        // text serves as the failure message.
        assertTrue(asOn, asOn.matches("As On \\d\\d \\w+, 03:\\d\\d PM"));
        // The limit label keeps two decimals, while the balance label shows whole rupees.
        assertEquals("18250.50 RS", ((TextView) dashboard.findViewById(R.id.txtAvailableLimit)).getText().toString());
        assertEquals("Available Balance 18250", ((TextView) dashboard.findViewById(R.id.txtAvailableBalancet)).getText().toString());
        View titleBar = dashboard.findViewById(R.id.tool_bar_about);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // The title bar must be visible and be the first child of its parent.
        assertEquals(0, ((ViewGroup) titleBar.getParent()).indexOfChild(titleBar));

        // The update dialog refuses an empty name itself, without a request; once a name is sent,
        // the dashboard shows it after the backend answers, together with a SUCCESS dialog.
        dashboard.findViewById(R.id.ImageUpdateCustomerName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.EditCustName);
        dialog.findViewById(R.id.BtnUpdate).performClick();
        assertEquals("Enter Customer Name", name.getError().toString());
        name.setText("Meena R Joshi");
        dialog.findViewById(R.id.BtnUpdate).performClick();
        TextView shown = dashboard.findViewById(R.id.mobile_id);
        waitFor(() -> shown.getText().toString().equals("Meena R Joshi"));
        assertEquals("SUCCESS", dialogMessage());
    }

    @Test
    public void addBeneficiaryWithTheIfscFinderAndAccountVerification() throws Exception {
        MoneyDashboardDMR2 dashboard = dmr2Dashboard(openMoneyLogin(), "9123456781");
        dashboard.findViewById(R.id.buttonAddBeneficiary).performClick();
        DMR2AddBeneficiary add = next(dashboard, DMR2AddBeneficiary.class);
        Spinner banks = add.findViewById(R.id.SerchableBankSpiner);
        // The bank spinner fills from a request, so the test waits for its three entries before
        // opening the finder.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 3);

        add.findViewById(R.id.txtGetIFSCBYBank).performClick();
        // The finder is told apart from the other shown dialogs by having a spinnerCity.
        Dialog finder = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.spinnerCity) != null).findFirst().get();
        EditText ifsc = add.findViewById(R.id.edIFSCCode);
        // The first bank, state, city and branch are picked as each list arrives: SBI, Maharashtra, Mumbai, Fort.
        waitFor(() -> ifsc.getText().toString().equals("SBIN0000300"));
        Spinner cities = finder.findViewById(R.id.spinnerCity);
        // Choosing the second city reloads the branches, and the IFSC code changes to match.
        cities.setSelection(1);
        waitFor(() -> ifsc.getText().toString().equals("SBIN0000575"));
        finder.findViewById(R.id.btnFind).performClick();
        assertTrue(!finder.isShowing());

        // Verification first checks that the two account fields match, setting an error without a
        // request; once they match, the holder name from the backend fills edittextName.
        type(add, R.id.edBankAccountNumber, "30112233445");
        type(add, R.id.edConfirmAccountNumber, "30112233446");
        add.findViewById(R.id.buttonAccountVerify).performClick();
        assertEquals("Acount Number not match", ((EditText) add.findViewById(R.id.edConfirmAccountNumber)).getError().toString());
        type(add, R.id.edConfirmAccountNumber, "30112233445");
        add.findViewById(R.id.buttonAccountVerify).performClick();
        EditText name = add.findViewById(R.id.edittextName);
        waitFor(() -> name.getText().toString().equals("KAVITA DESHPANDE"));

        add.findViewById(R.id.buttonAddBeneficiary).performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("Success", dialogMessage());
        // BackendServer keeps the last request for each path, so the test can read the bankname
        // parameter that the screen sent.
        assertEquals("1", BackendServer.shared().last("/api/DMR2AndroidService/AddBeneficiary").param("bankname"));

        // Reopening the list from the same dashboard shows two beneficiaries for 9123456781 after
        // the add.
        dashboard.findViewById(R.id.buttonSelectBeneficiary).performClick();
        ListView list = next(dashboard, ViewBeneficaryListActivityDMR2.class).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void validateAndDeleteABeneficiary() throws Exception {
        MoneyDashboardDMR2 dashboard = dmr2Dashboard(openMoneyLogin(), "9123456780");
        dashboard.findViewById(R.id.buttonSelectBeneficiary).performClick();
        ViewBeneficaryListActivityDMR2 screen = next(dashboard, ViewBeneficaryListActivityDMR2.class);
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // The count is taken before deleting, so the check depends on one row going away, not on
        // how many rows there were.
        int before = list.getAdapter().getCount();
        int priya = rowOf(list, "Priya Nair");

        // Each action needs a fresh row view from getView, because rowOf returns an index, not a
        // view.
        confirm(screen, list.getAdapter().getView(priya, null, list).findViewById(R.id.imageValidate));
        waitFor(() -> "PRIYA NAIR".equals(dialogMessage()));

        // Clearing the recorded dialogs keeps the validation dialog from being read as the
        // delete's result.
        ShadowDialog.reset();
        confirm(screen, list.getAdapter().getView(priya, null, list).findViewById(R.id.imageDelete));
        waitFor(() -> list.getAdapter().getCount() == before - 1);
        assertEquals("SUCCESS", dialogMessage());
    }

    @Test
    public void fundTransferDebitsTheWallet() throws Exception {
        MoneyDashboardDMR2 dashboard = dmr2Dashboard(openMoneyLogin(), "9123456780");
        dashboard.findViewById(R.id.buttonSelectBeneficiary).performClick();
        ListView list = next(dashboard, ViewBeneficaryListActivityDMR2.class).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // The row is built detached through getView and then clicked; its listener starts the
        // transfer from the list's activity, which is the list's context.
        View row = list.getAdapter().getView(rowOf(list, "Anil Sharma"), null, list);
        row.performClick();
        DMR2FundTransferActivity transfer = next((Activity) list.getContext(), DMR2FundTransferActivity.class);
        assertEquals("123456789012", ((TextView) transfer.findViewById(R.id.txtAcountNumber)).getText().toString());

        transfer.findViewById(R.id.buttonPayNow).performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());

        // The balance is read before paying, so the later check measures only this debit.
        double balance = balance();
        // Five 9s enter 99999, which the backend refuses with a message containing exceeds.
        for (int key : new int[]{R.id.t9_key_9, R.id.t9_key_9, R.id.t9_key_9, R.id.t9_key_9, R.id.t9_key_9}) {
            transfer.findViewById(key).performClick();
        }
        transfer.findViewById(R.id.buttonPayNow).performClick();
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().contains("exceeds"));

        // After the dialogs and the keypad are cleared, 500 is entered; success must lower the
        // backend balance by exactly 500, within 0.001.
        ShadowDialog.reset();
        transfer.findViewById(R.id.t9_key_clear).performClick();
        for (int key : new int[]{R.id.t9_key_5, R.id.t9_key_0, R.id.t9_key_0}) {
            transfer.findViewById(key).performClick();
        }
        transfer.findViewById(R.id.buttonPayNow).performClick();
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith("Transaction Successful: Rs 500.00 sent by IMPS"));
        assertEquals(balance - 500, balance(), 0.001);
        // The regex keeps the digits between ", ref " and the next comma, so a message with "ref
        // 42, " yields 42; without a match the whole message is kept and the report check fails.
        String ref = dialogMessage().replaceAll(".*, ref (\\d+),.*", "$1");
        assertTrue(ReportsTest.lists(ReportsTest.page("Money", DMRHistoryFragment.class), "ID : " + ref, "Number : 123456789012"));
    }

    /** The dashboard's money-transfer tile opens the money-transfer login. */
    private static MoneyLoginActivityRBL openMoneyLogin() throws Exception {
        // DashBoardFragment is built as an activity; clicking its layoutSPaisa tile starts the
        // money-transfer login.
        DashBoardFragment home = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        home.findViewById(R.id.layoutSPaisa).performClick();
        ShadowDialog.reset(); // the home screen's own dialogs
        return next(home, MoneyLoginActivityRBL.class);
    }

    private static MoneyDashboardDMR2 dmr2Dashboard(MoneyLoginActivityRBL login, String mobile) throws Exception {
        type(login, R.id.otpET, mobile);
        login.findViewById(R.id.resendOtpBtn).performClick();
        return next(login, MoneyDashboardDMR2.class);
    }

    /** Waits for the activity that from starts, checks its class and runs it with the same intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Each getNextStartedActivity call takes one intent off the queue, so intents for other
        // classes are dropped and polling goes on; sleep and idle run only while nothing matches,
        // for about five seconds at most.
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
                intent = null;
            }
            if (intent == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue("no " + type.getSimpleName() + " started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void confirm(FragmentActivity host, View icon) {
        icon.performClick();
        // Idling lets the confirmation fragment be shown before it is looked up by tag; there is
        // no polling here.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("confirmationDialogFragment");
        fragment.requireView().findViewById(R.id.btnConfirmYes).performClick();
    }

    private static int rowOf(ListView list, String name) {
        // Matches on the shown name and throws AssertionError when no row has it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView shown = list.getAdapter().getView(i, null, list).findViewById(R.id.txtName);
            if (shown.getText().toString().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the latest dialog still showing, progress dialogs left out, or null. */
    private static String dialogMessage() {
        // Walks the shown dialogs newest first, skipping closed ones, progress dialogs and those
        // without a message view.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog) && message != null) {
                return message.getText().toString();
            }
        }
        // Returns null rather than an empty string, so callers compare with
        // "x".equals(dialogMessage()) or wait for a non-null value.
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms; the last check makes a condition that is still false fail as
        // timed out.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static double balance() throws Exception {
        // Calls the GetBalance path with the same credentials that setUp saves and parses the
        // whole reply body as a double.
        URL url = new URL(BackendServer.shared().url() + "GetBalance?Username=RT1001&Password=demo@123");
        try (InputStream in = url.openStream()) {
            return Double.parseDouble(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
