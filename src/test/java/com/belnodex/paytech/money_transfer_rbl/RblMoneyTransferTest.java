/*
 * Drives the RBL money-transfer screens under Robolectric, building each screen from the intent
 * that the previous screen started and answering dialogs, OTP fragments and keypads by clicking
 * their views. Each test logs in through MoneyLoginActivityRBL and waits until it has saved a
 * non-empty sessionID. It then looks up a mobile number, which leads to the registration screen or
 * to MoneyDashboardRBL. Replies arrive asynchronously, so checks go through await, which sleeps
 * and idles the main looper until a supplier yields a value. Valid OTPs are taken from
 * MoneyRbl.lastOtp, and the transfer test is matched against the Money report page through
 * ReportsTest.
 */
package com.belnodex.paytech.money_transfer_rbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.R;
import com.belnodex.paytech.fragments.DMRHistoryFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.pojo.money_history.MoneyList;
import com.belnodex.paytech.reports.ReportsTest;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.MoneyRbl;

/** The RBL screens against the stand-in server, from the screen that opens each; the tests run in the order of their numbers. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RblMoneyTransferTest {

    /**
     * Mobile number of the remitter the backend already knows; dashboard() looks it up, and test1
     * expects it saved under the "mobile" preference and shown with the name Ravi Kumar.
     */
    private static final String REMITTER = "9123456789";

    @Before
    public void setUp() {
        // Set before any activity is built, so every screen created in the test sends its requests
        // to the shared BackendServer; the credentials are saved in preferences under userName and
        // password before any screen starts.
        System.setProperty("backend.url", BackendServer.shared().url());
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "userName", "RT1001");
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "demo@123");
    }

    @Test
    public void test1SessionAndKnownRemitterOpenTheDashboard() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Only the dashboard's creation runs under the afternoon zone, and the finally block
        // restores the old default even if setup throws, so other tests keep the machine's zone.
        TimeZone.setDefault(afternoon());
        MoneyDashboardRBL dashboard;
        try {
            dashboard = dashboard();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The date label is rendered in the afternoon zone, so the hour must read 03 PM whatever
        // the machine's own zone is; the actual text is passed as the failure message.
        assertTrue(text(dashboard, R.id.lbldate), text(dashboard, R.id.lbldate).matches("As On \\d\\d \\w+, 03:\\d\\d PM"));
        assertEquals(REMITTER, PrefUtils.getFromPrefs(dashboard, "mobile", ""));
        assertEquals("20000 RS", text(dashboard, R.id.txtAvailableLimit));
        assertEquals("Ravi Kumar", text(dashboard, R.id.mobile_id));
        assertEquals(View.GONE, dashboard.findViewById(R.id.tool_bar_about).getVisibility());
    }

    @Test
    public void test2NewRemitterRegistersWithTheOtp() throws Exception {
        MoneyLoginActivityRBL login = Robolectric.buildActivity(MoneyLoginActivityRBL.class).setup().get();
        // The lookup is clicked only once the login screen has stored a session id, as dashboard()
        // also does.
        assertTrue(await(() -> !PrefUtils.getFromPrefs(login, "sessionID", "").isEmpty()));
        // 9000000001 is not yet a remitter, so the lookup starts MoneyRegisterRBL, which shows the
        // number it was given.
        Intent register = lookUp(login, "9000000001");
        assertEquals(MoneyRegisterRBL.class.getName(), register.getComponent().getClassName());
        MoneyRegisterRBL screen = Robolectric.buildActivity(MoneyRegisterRBL.class, register).setup().get();
        assertEquals("9000000001", text(screen, R.id.editNumber));
        // A five-digit pin code fails the form's own check, which sets an error on the field
        // without sending a request, so no await is needed here.
        fill(screen, "Asha", "Rao", "1995-02-03", "56001", "1");
        screen.findViewById(R.id.btnRegister).performClick();
        assertEquals("Enter Pin Code", ((EditText) screen.findViewById(R.id.editPinCode)).getError().toString());
        // With a six-digit pin the form is sent, and the backend turns down the OTP 000000 with an
        // Invalid OTP dialog.
        fill(screen, "Asha", "Rao", "1995-02-03", "560011", "000000");
        screen.findViewById(R.id.btnRegister).performClick();
        assertTrue(await(() -> dialogText().equals("Invalid OTP")));
        ((EditText) screen.findViewById(R.id.editNumber)).setText("9000000001");
        // The retry uses MoneyRbl.lastOtp; success finishes the screen and shows a toast naming
        // the remitter.
        fill(screen, "Asha", "Rao", "1995-02-03", "560011", MoneyRbl.lastOtp);
        screen.findViewById(R.id.btnRegister).performClick();
        assertTrue(await(screen::isFinishing));
        assertEquals("Remitter Asha registered", ShadowToast.getTextOfLatestToast());
        // A second lookup of the same number now starts the dashboard instead of registration, so
        // the new remitter is kept by the backend.
        assertEquals(MoneyDashboardRBL.class.getName(), lookUp(login, "9000000001").getComponent().getClassName());
    }

    @Test
    public void test3HistoryRefundsAFailedTransferWithTheOtpAndChecksItsStatus() throws Exception {
        MoneyDashboardRBL dashboard = dashboard();
        // The history menu item starts MoneyHistory; its rows travel in the intent's "value"
        // extra, read here to check that the first entry is a failed transfer.
        shadowOf(dashboard).clickMenuItem(R.id.menu_history);
        Intent next = await(() -> shadowOf(dashboard).getNextStartedActivity());
        MoneyHistory history = Robolectric.buildActivity(MoneyHistory.class, next).setup().get();
        @SuppressWarnings("unchecked")
        List<MoneyList> rows = (List<MoneyList>) next.getSerializableExtra("value");
        assertEquals("Failed", rows.get(0).getStatus());
        // The row view is taken once and reused after the refund, so the later text and visibility
        // checks see how that same view changed.
        View row = ((RecyclerView) history.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.txtReIniate).performClick();
        // Re-initiating a failed row opens an OTP dialog fragment tagged otpRefundDialogFragment;
        // await polls until the fragment manager holds it.
        DialogFragment otp = await(() -> (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("otpRefundDialogFragment"));
        ((EditText) otp.requireView().findViewById(R.id.otpET)).setText(MoneyRbl.lastOtp);
        otp.requireView().findViewById(R.id.verifyOtpBtn).performClick();
        assertTrue(await(() -> dialogText().equals("Rs 250 refunded to your wallet")));
        // After the refund the row offers Check Status and hides the complaint button; clicking
        // Check Status reports the refund in a toast.
        assertEquals("Check Status", text(row, R.id.txtcheckStatus));
        assertEquals(View.GONE, row.findViewById(R.id.txtRaiseComplain).getVisibility());
        row.findViewById(R.id.txtcheckStatus).performClick();
        assertTrue(await(() -> "Transaction Refunded: Refunded to wallet".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void test4BeneficiaryListValidatesAndDeletesWithTheOtp() throws Exception {
        MoneyDashboardRBL dashboard = dashboard();
        ViewBeneficaryListActivityRBL screen = open(dashboard, R.id.buttonSelectBeneficiary, ViewBeneficaryListActivityRBL.class);
        // Rows appear only after the beneficiary list arrives, so await polls until row finds the
        // account.
        View sita = await(() -> row(screen, "50100012345678"));
        // Validation asks for confirmation first, and the account holder's name comes back in a
        // dialog.
        sita.findViewById(R.id.imageValidate).performClick();
        confirm(screen);
        assertTrue(await(() -> dialogText().equals("Account holder: SITA DEVI")));
        // Deleting goes through the same confirmation and then an OTP fragment; a wrong OTP shows
        // Invalid OTP, and the right one removes this row while the validated row stays.
        row(screen, "60200011112222").findViewById(R.id.imageDelete).performClick();
        confirm(screen);
        DialogFragment otp = await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("otpDialogFragment"));
        ((EditText) otp.requireView().findViewById(R.id.otpET)).setText("1");
        otp.requireView().findViewById(R.id.verifyOtpBtn).performClick();
        assertTrue(await(() -> dialogText().equals("Invalid OTP")));
        ((EditText) otp.requireView().findViewById(R.id.otpET)).setText(MoneyRbl.lastOtp);
        otp.requireView().findViewById(R.id.verifyOtpBtn).performClick();
        assertTrue(await(() -> row(screen, "50100012345678") != null && row(screen, "60200011112222") == null));
    }

    @Test
    public void test5AddBeneficiaryFindsTheIfscAndConfirmsWithTheOtp() throws Exception {
        MoneyDashboardRBL dashboard = dashboard();
        AddBeneficiaryRBL screen = open(dashboard, R.id.buttonAddBeneficiary, AddBeneficiaryRBL.class);
        ((EditText) screen.findViewById(R.id.edittextName)).setText("Kiran Das");
        ((EditText) screen.findViewById(R.id.edBankAccountNumber)).setText("123456789012");
        ((EditText) screen.findViewById(R.id.edConfirmAccountNumber)).setText("123456789013");
        screen.findViewById(R.id.buttonAddBeneficiary).performClick();
        // Mismatched account numbers are caught before any request, with the error set on the
        // confirmation field.
        assertEquals("Acount Number not match", ((EditText) screen.findViewById(R.id.edConfirmAccountNumber)).getError().toString());
        ((EditText) screen.findViewById(R.id.edConfirmAccountNumber)).setText("123456789012");
        // The IFSC finder dialog fills edIFSCCode once its lists load; the dialog is then picked
        // out of the shown dialogs by its btnFind button, and pressing Find closes it.
        screen.findViewById(R.id.txtGetIFSCBYBank).performClick();
        EditText ifsc = screen.findViewById(R.id.edIFSCCode);
        assertTrue(await(() -> ifsc.getText().toString().equals("HDFC0001234")));
        Dialog finder = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnFind) != null).findFirst().get();
        finder.findViewById(R.id.btnFind).performClick();
        assertFalse(finder.isShowing());
        // With the names, numbers and IFSC in place, adding asks for an OTP before the backend
        // confirms the new beneficiary.
        screen.findViewById(R.id.buttonAddBeneficiary).performClick();
        DialogFragment otp = await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("otpDialogFragment"));
        ((EditText) otp.requireView().findViewById(R.id.otpET)).setText(MoneyRbl.lastOtp);
        otp.requireView().findViewById(R.id.verifyOtpBtn).performClick();
        assertTrue(await(() -> dialogText().equals("Beneficiary Kiran Das added")));
    }

    @Test
    public void test6FundTransferPaysTheBeneficiary() throws Exception {
        MoneyDashboardRBL dashboard = dashboard();
        ViewBeneficaryListActivityRBL list = open(dashboard, R.id.buttonSelectBeneficiary, ViewBeneficaryListActivityRBL.class);
        // Clicking the row starts FundTransferActivity for that beneficiary, whose name the screen
        // then shows.
        await(() -> row(list, "50100012345678")).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        FundTransferActivity screen = Robolectric.buildActivity(FundTransferActivity.class, next).setup().get();
        assertEquals("SITA DEVI", text(screen, R.id.txtName));
        // Paying with no amount is refused at once with a toast, without a request.
        screen.findViewById(R.id.buttonPayNow).performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        // Keys 3,0,0,0,0 enter 30000, above the 20000 limit the dashboard shows for this remitter,
        // so the backend refuses it; two backspaces leave 300, which goes through.
        for (int key : new int[]{R.id.t9_key_3, R.id.t9_key_0, R.id.t9_key_0, R.id.t9_key_0, R.id.t9_key_0}) {
            screen.findViewById(key).performClick();
        }
        screen.findViewById(R.id.buttonPayNow).performClick();
        assertTrue(await(() -> dialogText().equals("Amount is beyond the remitter's available limit")));
        screen.findViewById(R.id.t9_key_backspace).performClick();
        screen.findViewById(R.id.t9_key_backspace).performClick();
        screen.findViewById(R.id.buttonPayNow).performClick();
        assertTrue(await(() -> dialogText().startsWith("Rs 300 sent by IMPS, ref ")));
        // The reference is the rest of the success message after its fixed prefix, and it must
        // appear as an ID on the Money report page with RBL as the operator.
        String ref = dialogText().substring("Rs 300 sent by IMPS, ref ".length());
        assertTrue(ReportsTest.lists(ReportsTest.page("Money", DMRHistoryFragment.class), "ID : " + ref, "Operator : RBL"));
    }

    /** A zone where it is now three in the afternoon. */
    public static TimeZone afternoon() {
        // floorMod(15 - hour + 12, 24) - 12 stays in -12..11 and puts local time at 15: at 10 UTC
        // it gives +5, at 20 UTC -5, and at 02 UTC -11, which is 15 on the previous day.
        int hour = LocalTime.now(ZoneOffset.UTC).getHour();
        return TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(15 - hour + 12, 24) - 12));
    }

    /** The login screen's RBL lookup (its button is hidden; its listener is what the code runs). */
    private static Intent lookUp(MoneyLoginActivityRBL login, String mobile) throws Exception {
        ((EditText) login.findViewById(R.id.otpET)).setText(mobile);
        // Typing into otpET and clicking verifyOtpBtn runs the lookup; the started intent leads to
        // registration or to the dashboard, depending on the number.
        login.findViewById(R.id.verifyOtpBtn).performClick();
        return await(() -> shadowOf(login).getNextStartedActivity());
    }

    /**
     * Builds a new login screen on every call and returns the dashboard for REMITTER, so each test
     * that calls it starts with its own login and session.
     */
    private static MoneyDashboardRBL dashboard() throws Exception {
        MoneyLoginActivityRBL login = Robolectric.buildActivity(MoneyLoginActivityRBL.class).setup().get();
        assertTrue(await(() -> !PrefUtils.getFromPrefs(login, "sessionID", "").isEmpty()));
        return Robolectric.buildActivity(MoneyDashboardRBL.class, lookUp(login, REMITTER)).setup().get();
    }

    /**
     * The started intent is read without waiting, so this suits only buttons that start their
     * activity during the click; its class is checked before the activity is built from it.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Sets the five registration fields from first name to OTP, with ids and values paired by
     * index.
     */
    private static void fill(MoneyRegisterRBL screen, String first, String last, String dob, String pin, String otp) {
        int[] ids = {R.id.editFirstName, R.id.editLastName, R.id.editDOB, R.id.editPinCode, R.id.editOTP};
        String[] values = {first, last, dob, pin, otp};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Waits for the confirmation fragment to appear and presses Yes, leaving the caller to await
     * the result.
     */
    private static void confirm(FragmentActivity screen) throws Exception {
        DialogFragment confirm = await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("confirmationDialogFragment"));
        confirm.requireView().findViewById(R.id.btnConfirmYes).performClick();
    }

    /** The list row showing this account number, or null. */
    private static View row(ViewBeneficaryListActivityRBL screen, String account) {
        // Each row is built fresh through getView with no convertView, so it is found whether or
        // not the list has laid it out; a missing adapter gives null, which keeps await polling.
        ListView list = screen.findViewById(R.id.listView);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.txtAcountNumber).equals(account)) {
                return row;
            }
        }
        return null;
    }

    private static String text(Object root, int id) {
        // Takes an Activity or a View as root; any other type fails the cast, as does a view that
        // is not a TextView.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // Returns an empty string instead of null when no dialog is showing or it has no message
        // view, so the equals and startsWith checks inside await just stay false.
        return message == null || !dialog.isShowing() ? "" : message.getText().toString();
    }

    /** Runs the main looper while the server answers, until the value is there (non-null, not false). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        // Up to 100 rounds of 50 ms, about five seconds, with null and Boolean.FALSE both counting
        // as not there yet; a value still FALSE at the end passes assertNotNull and is returned,
        // so waits on a boolean are wrapped in assertTrue.
        for (int i = 0; i < 100 && (got == null || Boolean.FALSE.equals(got)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            got = value.get();
        }
        assertNotNull(got);
        return got;
    }
}
