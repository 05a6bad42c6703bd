/*
 * Drives the wallet, bank-account, settlement, payment-request, cash-deposit and user-creation
 * screens under Robolectric against the shared BackendServer. Tests log in by writing the user
 * name, password and user type to preferences. They open screens directly, or by tapping from a
 * host screen, and answer each OTP step with the code from Wallet.lastOtp(). Outcomes are read
 * from the text of showing dialogs, from balances fetched over plain HTTP before and after, and
 * from ReportsTest.lists on the matching history or report page. setUp resets the backend URL and
 * logs in as RT1001. Tests that switch to MD1001 log back in themselves before checking the
 * retailer's screens.
 */
package com.belnodex.paytech.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.profile_pack.activities.ProfileActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.activities.ADDUser;
import com.belnodex.paytech.activities.AddBalance;
import com.belnodex.paytech.activities.CashDepsitActivity;
import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.activities.ManageAccountActivity;
import com.belnodex.paytech.activities.PaymentRequestHistory;
import com.belnodex.paytech.activities.Payment_Request;
import com.belnodex.paytech.activities.PlayServicesPresent;
import com.belnodex.paytech.activities.SattelmentRequestActvity;
import com.belnodex.paytech.activities.SattlmentRequestHistory;
import com.belnodex.paytech.fragments.CDHistoryFragment;
import com.belnodex.paytech.fragments.PassbookReportFragment;
import com.belnodex.paytech.fragments.WalletReportFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.reports.ReportsTest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Wallet;

/** The wallet and bank-account screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class WalletTest {

    @Before
    public void setUp() {
        System.setProperty("backend.url", BackendServer.shared().url());
        login("RT1001", "Retailer");
    }

    @Test
    public void bankAccountAddedWithOtpMadeDefaultAndDeletedWithOtp() throws Exception {
        ManageAccountActivity screen = startedFrom(ProfileActivity.class, R.id.layout_manage_acc, ManageAccountActivity.class);
        RecyclerView list = screen.findViewById(R.id.RecyclerAccounts);
        waitFor(() -> list.getAdapter() != null);
        // The shared server may already hold accounts from other tests, so the checks are relative
        // to this count.
        int before = list.getAdapter().getItemCount();

        // The nanoTime suffix, up to eight digits, gives each run an account number the server has
        // not seen.
        String accountNo = addAccount(screen, "5010" + System.nanoTime() % 100000000L);
        // Confirms the OTP that addAccount typed in.
        click(latestDialog().findViewById(R.id.btn_send_otp));
        waitFor(() -> dialogText().contains("Account " + accountNo + " added"));
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);

        // The new account is expected last, at the index equal to the old count.
        View row = row(list, before);
        assertEquals("Set Default", ((TextView) row.findViewById(R.id.TextSet)).getText().toString());
        click(row.findViewById(R.id.TextSet));
        waitFor(() -> dialogText().contains("Account " + accountNo + " is now the default"));

        // Deletion asks for an OTP of its own. The latest code is read only after its dialog
        // appears.
        click(row.findViewById(R.id.ImageDelete));
        waitFor(() -> latestDialog().findViewById(R.id.edit_otp_number) != null);
        ((EditText) latestDialog().findViewById(R.id.edit_otp_number)).setText(Wallet.lastOtp());
        click(latestDialog().findViewById(R.id.btn_send_otp));
        waitFor(() -> dialogText().contains("Account " + accountNo + " deleted"));
        waitFor(() -> list.getAdapter().getItemCount() == before);
    }

    @Test
    public void wrongOtpAddsNoAccount() throws Exception {
        ManageAccountActivity screen = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
        addAccount(screen, "6020" + System.nanoTime() % 100000000L);
        String otp = Wallet.lastOtp();
        ((EditText) latestDialog().findViewById(R.id.edit_otp_number)).setText(otp.equals("111111") ? "222222" : "111111");
        click(latestDialog().findViewById(R.id.btn_send_otp));
        waitFor(() -> dialogText().contains("Invalid OTP"));
    }

    @Test
    public void otpTypedInTheAddDialogAddsTheAccount() throws Exception {
        ManageAccountActivity screen = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
        String accountNo = addAccount(screen, "7030" + System.nanoTime() % 100000000L);
        // Cancels the OTP dialog that addAccount opened, then fills the add dialog again. This
        // time the code goes into the dialog's own OTP field and is confirmed with addAccount.
        click(latestDialog().findViewById(R.id.image_cancel));
        click(screen.findViewById(R.id.BtnAddAccount));
        Dialog dialog = latestDialog();
        Spinner banks = dialog.findViewById(R.id.spinnerBank);
        waitFor(() -> banks.getAdapter() != null);
        banks.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.editNAme)).setText("Demo Retailer");
        ((EditText) dialog.findViewById(R.id.editAccNo)).setText(accountNo);
        ((EditText) dialog.findViewById(R.id.editOtp)).setText(Wallet.lastOtp());
        click(dialog.findViewById(R.id.addAccount));
        waitFor(() -> dialogText().contains("Account " + accountNo + " added"));
    }

    @Test
    public void settlementWithOtpDebitsTheWallet() throws Exception {
        // DashBoardFragment is started as an Activity here, and tapping its settlement tile must
        // start SattelmentRequestActvity.
        Activity screen = startedFrom(DashBoardFragment.class, R.id.LinSattelmentRequest, SattelmentRequestActvity.class);
        TextView accType = screen.findViewById(R.id.text_AccType);
        Spinner accounts = screen.findViewById(R.id.settlementAccounts);
        // Both the account type and the account list come from server replies, so the test waits
        // for both.
        waitFor(() -> accType.getText().length() > 0 && accounts.getAdapter() != null);
        assertTrue(accType.getText().toString(), accType.getText().toString().matches("Acc Type : (Saving|Current)"));
        // The balance is read straight from the server, so the check does not depend on what the
        // app displays.
        double balance = balance("RT1001");

        ((EditText) screen.findViewById(R.id.editText_balance)).setText("500");
        ((EditText) screen.findViewById(R.id.editTextMobileNumber)).setText("weekly settlement");
        click(screen.findViewById(R.id.btn_submit));
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.edit_otp_number) != null);
        ((EditText) latestDialog().findViewById(R.id.edit_otp_number)).setText(Wallet.lastOtp());
        click(latestDialog().findViewById(R.id.btn_send_otp));
        waitFor(() -> dialogText().contains("of Rs 500 to A/c"));
        // The comparison uses a 0.001 tolerance because balances are doubles.
        assertEquals(balance - 500, balance("RT1001"), 0.001);
        // (?s) lets . cross the newlines that dialogText puts between views, and the ST number is
        // pulled out of the confirmation. If it is absent, the whole text remains and the history
        // lookups fail.
        String tranNo = dialogText().replaceAll("(?s).*Settlement request (ST\\d+).*", "$1");
        assertTrue(ReportsTest.lists(Robolectric.buildActivity(SattlmentRequestHistory.class).setup().get()
                .findViewById(android.R.id.content), "Txt : " + tranNo, "Pending"));
        // page logs back in as RT1001 before opening the passbook.
        assertTrue(ReportsTest.lists(ReportsTest.page("P", PassbookReportFragment.class), "Settlement " + tranNo));
    }

    @Test
    public void settlementWithoutAnAccountAsksForOne() throws Exception {
        // This test expects MD1001 to have no settlement account, so the submission ends by asking
        // for one.
        login("MD1001", "MD");
        Activity screen = Robolectric.buildActivity(SattelmentRequestActvity.class).setup().get();
        Spinner accounts = screen.findViewById(R.id.settlementAccounts);
        waitFor(() -> accounts.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.editText_balance)).setText("500");
        ((EditText) screen.findViewById(R.id.editTextMobileNumber)).setText("weekly settlement");
        click(screen.findViewById(R.id.btn_submit));
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.edit_otp_number) != null);
        ((EditText) latestDialog().findViewById(R.id.edit_otp_number)).setText(Wallet.lastOtp());
        click(latestDialog().findViewById(R.id.btn_send_otp));
        waitFor(() -> dialogText().contains("Select settlement account"));
    }

    @Test
    public void addBalanceChecksTheMinimumThenRequestsFromTheParent() throws Exception {
        AddBalance screen = Robolectric.buildActivity(AddBalance.class).setup().get();
        EditText amount = screen.findViewById(R.id.editText_balance);
        click(screen.findViewById(R.id.btn_submit));
        // An empty amount only flags the field.
        assertEquals("Enter Ammount", String.valueOf(amount.getError()));

        amount.setText("50");
        click(screen.findViewById(R.id.btn_submit));
        // The under-100 check shows its dialog at once, so no wait is needed.
        assertTrue(dialogText().contains("Amount should not be less than 100"));

        amount.setText("1500");
        click(screen.findViewById(R.id.btn_submit));
        // A valid amount goes to the parent, which is MD1001 for this retailer.
        waitFor(() -> dialogText().contains("of Rs 1500 sent to MD1001"));
    }

    @Test
    public void paymentRequestThenTheParentAcceptsABalanceRequest() throws Exception {
        Activity screen = startedFrom(DashBoardFragment.class, R.id.layoutAddMoney, Payment_Request.class);
        Spinner banks = screen.findViewById(R.id.spinner_deposit_bank);
        // Two entries in the deposit bank spinner show its list has loaded.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        ((EditText) screen.findViewById(R.id.edit_request_amount)).setText("2000");
        ((EditText) screen.findViewById(R.id.edit_request_ref_no)).setText("UTR" + System.nanoTime());
        click(screen.findViewById(R.id.btn_payment_request));
        waitFor(() -> dialogText().contains("of Rs 2000 submitted for approval"));
        // The request id is taken as the digits after "Payment request" in the confirmation.
        String requestId = dialogText().replaceAll("(?s).*Payment request (\\d+) of.*", "$1");

        // A second request, for 700, goes to the API directly. Its id is the third space-separated
        // word of the reply.
        String reply = post("api/PaymentNew/Request?Username=RT1001&Password=demo@123&Amount=700");
        String id = reply.split(" ")[2];
        double balance = balance("RT1001");
        login("MD1001", "MD");
        // Opened as MD1001, Payment_Request lists requests from its retailers in
        // recycler_payment_requestors.
        Payment_Request parent = Robolectric.buildActivity(Payment_Request.class).setup().get();
        RecyclerView requests = parent.findViewById(R.id.recycler_payment_requestors);
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() > 0);
        View row = null;
        // Scans rows by index until a transaction id text ends with a space plus the id. So id 17
        // does not match a row ending in 117.
        for (int i = 0; row == null; i++) {
            View each = row(requests, i);
            row = ((TextView) each.findViewById(R.id.transaction_id_textView)).getText().toString().endsWith(" " + id) ? each : null;
        }
        // DisputeTextView opens the "AcceptReject" dialog fragment once the looper idles.
        click(row.findViewById(R.id.DisputeTextView));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) parent.getSupportFragmentManager().findFragmentByTag("AcceptReject");
        click(dialog.getDialog().findViewById(R.id.buttonAccept));
        waitFor(() -> dialogText().contains("Rs 700 transferred to RT1001"));
        assertEquals(balance + 700, balance("RT1001"), 0.001);
        // Back as the retailer, the first request must still be pending and the second approved,
        // spelled "Aprooved" as the screen shows it.
        login("RT1001", "Retailer");
        View history = Robolectric.buildActivity(PaymentRequestHistory.class).setup().get().findViewById(android.R.id.content);
        assertTrue(ReportsTest.lists(history, "Trans ID : " + requestId, "Pending")
                && ReportsTest.lists(history, "Trans ID : " + id, "Aprooved"));
        assertTrue(ReportsTest.lists(ReportsTest.page("S", WalletReportFragment.class), "RT1001 / MD1001", "Balance request " + id));
    }

    @Test
    public void cashDepositWithPinAndOtp() throws Exception {
        // The transaction PIN as the profile sets and enables it
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Sets PIN 2580 and then turns PIN checking on through the profile's dialogs. deposit
        // later types the same PIN.
        click(profile.findViewById(R.id.layout_set_tpin));
        ((EditText) latestDialog().findViewById(R.id.EditNewpin)).setText("2580");
        ((EditText) latestDialog().findViewById(R.id.EditConfirmpin)).setText("2580");
        click(latestDialog().findViewById(R.id.BtnSet));
        waitFor(() -> dialogText().contains("Transaction PIN set successfully"));
        click(profile.findViewById(R.id.layout_check_tpin));
        click(latestDialog().findViewById(R.id.check_yes));
        click(latestDialog().findViewById(R.id.BtnChange));
        waitFor(() -> dialogText().contains("Transaction PIN enabled"));
        Activity screen = startedFrom(DashBoardFragment.class, R.id.layoutCashDeposit, CashDepsitActivity.class);
        EditText ifsc = screen.findViewById(R.id.editIFSC);
        // The IFSC field fills in after the screen opens, so the deposit waits for it.
        waitFor(() -> ifsc.getText().toString().equals("SBIN0000300"));
        double balance = balance("RT1001");
        EditText mobile = screen.findViewById(R.id.editMobile);
        ((EditText) screen.findViewById(R.id.editNAme)).setText("Ravi Kumar");
        // Eleven digits are refused with a field error.
        mobile.setText("98765432101");
        click(screen.findViewById(R.id.cashDeposit));
        assertEquals("Enter Correct Mobile", String.valueOf(mobile.getError()));

        mobile.setText("9876543210");
        // deposit submits and answers the OTP. The confirmation is awaited here.
        deposit(screen, "1000");
        waitFor(() -> dialogText().contains("Rs 1000 deposited to A/c 30098765432"));
        assertEquals(balance - 1000, balance("RT1001"), 0.001);
        String txn = dialogText().replaceAll("(?s).*Txn (CD\\d+).*", "$1");
        assertTrue(ReportsTest.lists(ReportsTest.page("CD", CDHistoryFragment.class), "Txn No : " + txn, "Acc No : 30098765432"));

        // a second deposit to the bank still shown
        ((EditText) screen.findViewById(R.id.editNAme)).setText("Ravi Kumar");
        // Name, mobile and IFSC are typed again before the second deposit.
        mobile.setText("9876543210");
        ifsc.setText("SBIN0000300");
        deposit(screen, "500");
        waitFor(() -> dialogText().contains("Rs 500 deposited to A/c 30098765432"));
    }

    @Test
    public void distributorAddsARetailerUnderAScheme() throws Exception {
        login("MD1001", "MD");
        ADDUser screen = Robolectric.buildActivity(ADDUser.class).setup().get();
        // Waits until the server has received the scheme request, then idles so the reply reaches
        // the screen before a type is chosen.
        waitFor(() -> BackendServer.shared().last("/GetUserScheme") != null);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner type = screen.findViewById(R.id.spinnerUserType);
        Spinner scheme = screen.findViewById(R.id.spinnerScheme);
        // Choosing type index 1 loads two schemes, with "Retailer Basic" selected.
        type.setSelection(1);
        waitFor(() -> scheme.getAdapter() != null && scheme.getAdapter().getCount() == 2);
        assertEquals("Retailer Basic", scheme.getSelectedItem().toString());

        // A ten-digit number between 7000000000 and 7999999999, varied by nanoTime so each run
        // registers a new mobile.
        String mobile = String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
        // The same text fills the name, owner, firm and address fields.
        for (int[] field : new int[][]{{R.id.editTextName}, {R.id.editTextOwnerName}, {R.id.editTextFarmName}, {R.id.editTextAddress}}) {
            ((EditText) screen.findViewById(field[0])).setText("Shree Traders");
        }
        ((EditText) screen.findViewById(R.id.editTextMobileNumber)).setText(mobile);
        EditText pan = screen.findViewById(R.id.editTextPanNumber);
        // A five-character PAN is refused. The ten-character "ABCDE1234F" then passes.
        pan.setText("ABC12");
        click(screen.findViewById(R.id.btnAddUser));
        waitFor(() -> dialogText().contains("Invalid PAN number"));

        pan.setText("ABCDE1234F");
        click(screen.findViewById(R.id.btnAddUser));
        waitFor(() -> dialogText().contains("added under scheme Retailer Basic"));
    }

    // ---- helpers

    private static void login(String user, String type) {
        // Writes the three values the screens read when they build requests.
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.saveToPrefs(context, "userName", user);
        PrefUtils.saveToPrefs(context, "password", "demo@123");
        PrefUtils.saveToPrefs(context, "userType", type);
    }

    /** Opens the host screen, taps the view that starts the screen under test and starts what it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T startedFrom(Class<? extends Activity> host, int viewId, Class<T> expected) {
        Activity from = Robolectric.buildActivity(host).setup().get();
        click(from.findViewById(viewId));
        // The host only records the intent it asked to start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When expected is null, any target is accepted.
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        try {
            // The target class is loaded by name from the intent, so the started screen gets the
            // host's extras.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the add-account dialog with the second bank and asks for the OTP; returns the account no. */
    private static String addAccount(ManageAccountActivity screen, String accountNo) throws Exception {
        click(screen.findViewById(R.id.BtnAddAccount));
        Dialog dialog = latestDialog();
        Spinner banks = dialog.findViewById(R.id.spinnerBank);
        // The bank list loads from the server.
        waitFor(() -> banks.getAdapter() != null);
        banks.setSelection(1);
        // Idling runs the selection listener, which must fill the IFSC field from the chosen bank.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HDFC0000001", ((EditText) dialog.findViewById(R.id.editIFSC)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editNAme)).setText("Demo Retailer");
        ((EditText) dialog.findViewById(R.id.editAccNo)).setText(accountNo);
        // Asks for the OTP and types the code without confirming it, leaving the caller to confirm
        // or cancel.
        click(dialog.findViewById(R.id.addAccountOtp));
        waitFor(() -> latestDialog().findViewById(R.id.edit_otp_number) != null);
        ((EditText) latestDialog().findViewById(R.id.edit_otp_number)).setText(Wallet.lastOtp());
        return accountNo;
    }

    /** Fills the deposit's account, PAN, amount, NEFT, remark and PIN, submits, and answers the OTP. */
    private static void deposit(Activity screen, String amount) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.editAccNo)).setText("30098765432");
        ((EditText) screen.findViewById(R.id.editPan)).setText("ABCDE1234F");
        ((EditText) screen.findViewById(R.id.editAmount)).setText(amount);
        click(screen.findViewById(R.id.type_neft));
        ((EditText) screen.findViewById(R.id.editRemark)).setText("shop deposit");
        ((EditText) screen.findViewById(R.id.editPin)).setText("2580");
        click(screen.findViewById(R.id.cashDeposit));
        // Waits for the OTP dialog. Waiting for the deposit's result is left to the caller.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.edit_otp_number) != null);
        ((EditText) latestDialog().findViewById(R.id.edit_otp_number)).setText(Wallet.lastOtp());
        click(latestDialog().findViewById(R.id.btn_send_otp));
    }

    private static View row(RecyclerView list, int position) {
        // Binds a fresh holder for the position without laying out the list, so any position
        // works. Its listeners are the ones the adapter set while binding.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void click(View view) {
        // Idling after the click runs work the click posted, such as showing a dialog.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about five seconds. A failure reports the text of the
        // showing dialogs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met; last dialog: " + dialogText(), condition.getAsBoolean());
    }

    private static Dialog latestDialog() {
        // This is null when no dialog has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** The text of every dialog still showing. */
    private static String dialogText() {
        StringBuilder all = new StringBuilder();
        // Dismissed dialogs stay in the shown list, so only the ones still showing contribute
        // text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            all.append(dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "");
        }
        return all.toString();
    }

    private static String text(View view) {
        // Walks the tree depth-first, taking each TextView's text plus a newline.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static double balance(String user) throws IOException {
        // The whole response body is parsed as the balance.
        return Double.parseDouble(call("GET", "GetBalance?Username=" + user + "&Password=demo@123"));
    }

    private static String post(String path) throws IOException {
        return call("POST", path);
    }

    private static String call(String method, String path) throws IOException {
        // The path is appended to the server URL as given.
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.shared().url() + path).openConnection();
        connection.setRequestMethod(method);
        // getInputStream throws IOException on an error status, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
