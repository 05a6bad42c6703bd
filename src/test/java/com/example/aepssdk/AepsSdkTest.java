/*
 * Robolectric tests that drive the AEPS screens end to end: each test builds an activity, fills
 * its fields, clicks views and then asserts on dialog text, on the intents the screen starts and
 * on the requests BackendServer recorded. Before every test, setUp calls Sdk.server and installs
 * RdService under the package name that captureAndSubmit later checks on the capture intent. Most
 * tests follow the same order: open waits for the bank list request and for the loading dialog to
 * close, fill picks a bank and types the fields, and captureAndSubmit answers the fingerprint
 * capture and presses submit. Robolectric does not start launched activities, so each test builds
 * the next screen itself from the intent that was launched.
 */
package com.example.aepssdk;

import static com.example.aepssdk.Sdk.await;
import static com.example.aepssdk.Sdk.dialogText;
import static com.example.aepssdk.Sdk.layout;
import static com.example.aepssdk.Sdk.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.fragments.AepsHistoryFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.reports.ReportsTest;
import com.belnodex.paytech.reports.ShadowPdfDocument;
import com.example.aepssdk.aeps_pack.activities.FAepsActivity;
import com.example.aepssdk.aeps_pack.activities.FAepsMiniStatementActivity;
import com.example.aepssdk.aeps_pack.activities.FAepsOnboardingActivity;
import com.example.aepssdk.aeps_pack.activities.FAepsReceiptActivity;
import com.example.aepssdk.aeps_pack.activities.FAepsReportsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import rdservice.RdService;

/** AEPS in the token SDK against the stand-in server and the RD-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class AepsSdkTest {

    /**
     * Twelve digits, which fill splits into three boxes of four; fill also chooses the mobile
     * number 9123456780 for exactly this value, and the receipt test later finds that number in
     * the shared image and in the file name.
     */
    private static final String SBI_AADHAAR = "234523452345";

    /**
     * Runs before each test, so every test has the server and a capture handler registered,
     * whichever order the tests run in.
     */
    @Before
    public void setUp() {
        Sdk.server();
        RdService.install(RuntimeEnvironment.getApplication(), "com.mantra.rdservice");
    }

    /** The dashboard's "RBL" AEPS tile gets an SDK token and opens FAepsActivity, which checks it and lists banks. */
    @Test
    public void rblTileOpensAepsWithACheckedTokenAndItsBanks() throws Exception {
        // The credentials are stored before the dashboard is built, so anything the dashboard
        // reads from prefs when it is created already sees them.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "userName", "RT1001");
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "demo@123");
        DashBoardFragment dashboard = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        RecyclerView tiles = dashboard.findViewById(com.belnodex.paytech.R.id.aepsRecyaler);
        // The adapter may be set only after setup returns, so the test waits for it; layout then
        // creates the child views, since an unlaid RecyclerView has none to search.
        await(() -> tiles.getAdapter() != null);
        layout(tiles);
        View rbl = null;
        // Scans every laid-out tile and keeps the card of the one whose label matches; if several
        // match the last wins, and if none matches rbl stays null and performClick throws, failing
        // the test.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(com.belnodex.paytech.R.id.TextString)).getText().toString().contains("RBL")) {
                rbl = tiles.getChildAt(i).findViewById(com.belnodex.paytech.R.id.layoutDatacard);
            }
        }
        rbl.performClick();
        ShadowActivity shadow = shadowOf(dashboard);
        // peek leaves the entry in place so that getNext on the following line can take it.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(FAepsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);

        // The dashboard's own intent is reused, so its token extra reaches FAepsActivity
        // unchanged.
        FAepsActivity aeps = open(started.intent);
        // Proves the screen sent the dashboard's token for checking: it must equal the AuthToken
        // param of the last /SDAuthentication request the server recorded.
        assertEquals(started.intent.getStringExtra("token"), BackendServer.shared().last("/SDAuthentication").param("AuthToken"));
        aeps.findViewById(R.id.edit_bank_name).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ((EditText) banks.findViewById(R.id.edit_searchbank)).setText("BARODA");
        // Laid out after the search text is typed, so only the filtered rows exist as children and
        // a count of one means exactly one bank matched.
        RecyclerView list = banks.findViewById(R.id.view_bank_list);
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("Bank of Baroda", ((TextView) list.getChildAt(0).findViewById(R.id.text_bank)).getText().toString());
        // The cast to AlertDialog gives access to its positive button.
        assertEquals(View.VISIBLE, ((androidx.appcompat.app.AlertDialog) banks).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    /** The token check: a token the server never issued ends the screen with the server's message for the dashboard. */
    @Test
    public void unknownTokenClosesAepsWithTheServersMessage() throws Exception {
        // open is not used here, because its wait needs a /SDBankNameList request, while this
        // screen is expected to finish instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAepsActivity.class).putExtra("token", "0badc0de");
        FAepsActivity aeps = Robolectric.buildActivity(FAepsActivity.class, intent).setup().get();
        await(aeps::isFinishing);
        // The result is RESULT_OK even on a refusal; the refusal message travels in the
        // response_aeps extra.
        assertEquals(Activity.RESULT_OK, shadowOf(aeps).getResultCode());
        assertEquals("Invalid or expired token", shadowOf(aeps).getResultIntent().getStringExtra("response_aeps"));
    }

    /** Balance enquiry with a fingerprint capture shows the customer's balance. */
    @Test
    public void balanceEnquiryShowsTheAvailableBalance() throws Exception {
        FAepsActivity aeps = open(new Intent().putExtra("token", Sdk.token()));
        aeps.findViewById(R.id.linear_enquiry).performClick();
        // A null amount leaves the amount field as it is.
        fill(aeps, "State Bank", SBI_AADHAAR, null);
        captureAndSubmit(aeps);
        await(() -> dialogText().contains("Available Balance"));
        // The dialog text is passed as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(dialogText(), dialogText().contains("Balance enquiry successful\nAvailable Balance: "));
    }

    /**
     * Balance enquiry's checks: an 11-digit Aadhaar stops before capture; a capture without a finger is refused;
     * an Aadhaar of another bank gets the server's refusal.
     */
    @Test
    public void balanceEnquiryChecksTheAadhaarAndItsBank() throws Exception {
        FAepsActivity aeps = open(new Intent().putExtra("token", Sdk.token()));
        aeps.findViewById(R.id.linear_enquiry).performClick();
        // Splits into "2345", "2345" and "234", eleven digits in all, so the capture click must be
        // refused.
        fill(aeps, "Punjab", "23452345234", null);
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        assertTrue(dialogText().contains("enter correct aadhar"));
        // The refused click must not have started a capture: either nothing was started or the
        // started intent has another action.
        ShadowActivity.IntentForResult last = shadowOf(aeps).getNextStartedActivityForResult();
        assertTrue(last == null || !RdService.CAPTURE.equals(last.intent.getAction()));

        ((EditText) aeps.findViewById(R.id.third_aadhar)).setText("2345");
        // The third box now holds "2345", making twelve digits, so this click starts the capture
        // intent taken on the next line.
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        Intent capture = shadowOf(aeps).getNextStartedActivityForResult().intent;
        // RdService.answer with false builds a result without a finger, which the screen must
        // reject with the message asserted below.
        shadowOf(aeps).receiveResult(capture, Activity.RESULT_OK, RdService.answer(capture, false));
        assertTrue(dialogText().contains("Fingureprint didn't captured, try again"));
        // This capture succeeds, so the request reaches the server, whose refusal for this Aadhaar
        // and bank is asserted below.
        captureAndSubmit(aeps);
        await(() -> dialogText().contains("not linked"));
        assertTrue(dialogText(), dialogText().contains("Aadhaar number is not linked with Punjab National Bank"));
    }

    /** Cash withdrawal (after the Aadhaar length check) opens the receipt, which shares its screenshot through the FileProvider. */
    @Test
    public void cashWithdrawalOpensAReceiptThatCanBeShared() throws Exception {
        FAepsActivity aeps = open(new Intent().putExtra("token", Sdk.token()));
        // No mode tile is clicked here, unlike the enquiry and statement tests; the test relies on
        // the screen starting in cash withdrawal.
        fill(aeps, "State Bank", SBI_AADHAAR, "500");
        ((EditText) aeps.findViewById(R.id.third_aadhar)).setText("234"); // an 11-digit Aadhaar stops before capture
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        assertTrue(dialogText().contains("enter correct aadhar"));
        ((EditText) aeps.findViewById(R.id.third_aadhar)).setText("2345");
        captureAndSubmit(aeps);
        // A status extra of "1" means success, which the receipt then shows as "Success" with the
        // amount formatted to two decimals.
        Intent receiptIntent = started(aeps, FAepsReceiptActivity.class);
        assertEquals("1", receiptIntent.getStringExtra("status"));
        FAepsReceiptActivity receipt = Robolectric.buildActivity(FAepsReceiptActivity.class, receiptIntent).setup().get();
        assertEquals("Success", ((TextView) receipt.findViewById(R.id.TxtStatus)).getText().toString());
        assertEquals("500.00", ((TextView) receipt.findViewById(R.id.TextTxnAmt)).getText().toString());
        // After a successful submit the screen must have cleared the mobile field.
        assertEquals("", ((EditText) aeps.findViewById(R.id.edit_mobile_number)).getText().toString());
        String rrn = ((TextView) receipt.findViewById(R.id.TextRrnNo)).getText().toString();
        // Ties the receipt to the history: its RRN must appear as an "ID : " entry next to "Cash
        // Withdrawal" in the AepsHistoryFragment list.
        assertTrue(ReportsTest.lists(ReportsTest.page("A", AepsHistoryFragment.class), "ID : " + rrn, "Cash Withdrawal"));

        // Laying out the decor view gives the views their sizes before their text is read and the
        // share image is drawn.
        layout(receipt.getWindow().getDecorView());
        String shared = Sdk.text(receipt.findViewById(R.id.ll_linear)); // what the shared image draws
        assertTrue(shared, shared.contains("Success") && shared.contains("500.00") && shared.contains("9123456780"));
        receipt.findViewById(R.id.image_share).performClick();
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, and the image URI is that
        // intent's EXTRA_STREAM.
        Uri png = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.belnodex.paytech.provider", png.getAuthority());
        // The file name is the mobile number that fill typed, so changing that field changes the
        // shared path.
        assertEquals("kept in the app's own cache", "/cache/Receipt/9123456780.png", png.getPath());
    }

    /** Mini statement lists the account's last entries and shares its screenshot. */
    @Test
    public void miniStatementListsTheAccountsEntries() throws Exception {
        FAepsActivity aeps = open(new Intent().putExtra("token", Sdk.token()));
        aeps.findViewById(R.id.linear_statement).performClick();
        fill(aeps, "State Bank", SBI_AADHAAR, null);
        captureAndSubmit(aeps);
        Intent intent = started(aeps, FAepsMiniStatementActivity.class);
        FAepsMiniStatementActivity statement = Robolectric.buildActivity(FAepsMiniStatementActivity.class, intent).setup().get();
        layout(statement.getWindow().getDecorView());
        // The decor layout above is what gives RecyclerData its rows to read.
        String shown = Sdk.text(statement.findViewById(R.id.RecyclerData));
        assertTrue(shown, shown.contains("NEFT SALARY") && shown.contains("Rs 15000.00"));
        // Only the last four digits stay visible: 234523452345 becomes XXXXXXXX2345.
        assertEquals("XXXXXXXX2345", ((TextView) statement.findViewById(R.id.TextTxnMode)).getText().toString());
        String shared = Sdk.text(statement.findViewById(R.id.ll_linear)); // what the shared image draws
        assertTrue(shared, shared.contains("XXXXXXXX2345") && shared.contains("NEFT SALARY"));

        statement.findViewById(R.id.BtnDownload).performClick();
        Intent chooser = shadowOf(statement).getNextStartedActivity();
        Uri png = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the folder and name prefix are fixed; the rest of the name is not asserted.
        assertTrue(png.getPath(), png.getPath().startsWith("/cache/Screenshots/AEPS"));
    }

    /** A pending withdrawal's receipt leads to the report, whose status check settles it, and to its PDF receipt. */
    @Test
    public void reportChecksAPendingWithdrawalAndMakesItsPdf() throws Exception {
        FAepsActivity aeps = open(new Intent().putExtra("token", Sdk.token()));
        // The test expects this Aadhaar and amount to end pending, as the visibility checks below
        // require.
        fill(aeps, "Canara", "345634563456", "1000");
        captureAndSubmit(aeps);
        Intent receiptIntent = started(aeps, FAepsReceiptActivity.class);
        FAepsReceiptActivity receipt = Robolectric.buildActivity(FAepsReceiptActivity.class, receiptIntent).setup().get();
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_pending).getVisibility());
        assertEquals(View.GONE, receipt.findViewById(R.id.linear_success).getVisibility());
        receipt.findViewById(R.id.btn_done_receipt).performClick();

        Intent reportIntent = started(receipt, FAepsReportsActivity.class);
        FAepsReportsActivity report = Robolectric.buildActivity(FAepsReportsActivity.class, reportIntent).setup().get();
        RecyclerView rows = report.findViewById(R.id.recycle_transactions);
        await(() -> rows.getAdapter() != null);
        layout(rows);
        // A row whose TextCheck is visible is a pending one; the last such row is kept, and null
        // here would fail at the next line.
        View pending = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.TextCheck).getVisibility() == View.VISIBLE) {
                pending = rows.getChildAt(i);
            }
        }
        // The details are hidden until the first tap on the row, which must show them.
        assertEquals(View.GONE, pending.findViewById(R.id.orderidLayout).getVisibility());
        pending.findViewById(R.id.LinearTransaction).performClick(); // one tap shows the details
        assertEquals(View.VISIBLE, pending.findViewById(R.id.orderidLayout).getVisibility());
        assertEquals("Bank Name : Canara Bank", ((TextView) pending.findViewById(R.id.text_credituser)).getText().toString());
        // The status check settles the transaction; its dialog masks the Aadhaar, 345634563456
        // becoming XXXXXXXX3456, and must carry no account or IFSC lines.
        pending.findViewById(R.id.TextCheck).performClick();
        await(() -> dialogText().contains("Transaction Success"));
        assertTrue(dialogText(), dialogText().contains("XXXXXXXX3456"));
        assertTrue(dialogText(), !dialogText().contains("Acc No") && !dialogText().contains("Ifsc"));

        // The class-level @Config registers ShadowPdfDocument, so the PDF can be written under
        // Robolectric before the chooser wraps a view intent of type application/pdf.
        pending.findViewById(R.id.image_share).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getPath(), view.getData().getPath().startsWith("/cache/Ez-AEPS/AEPS_RECEIPT_AEPS"));
    }

    /** Onboarding goes from the personal step to the document step and submits. */
    @Test
    public void onboardingStepsFromPersonalDetailsToDocuments() throws Exception {
        FAepsOnboardingActivity onboarding = Robolectric.buildActivity(FAepsOnboardingActivity.class).setup().get();
        await(() -> onboarding.getSupportFragmentManager().findFragmentByTag("Onboard") != null);
        onboarding.findViewById(R.id.BtnNext).performClick();
        await(() -> onboarding.getSupportFragmentManager().findFragmentByTag("DocUpload") != null);
        // The document step replaces the personal step rather than being added above it.
        assertNull(onboarding.getSupportFragmentManager().findFragmentByTag("Onboard"));
        onboarding.findViewById(R.id.BtnSubmitDoc).performClick();
        // Asserted right after the click with no wait, so the dialog must already be shown by
        // then.
        assertTrue(dialogText().contains("Aeps Onboarding Successfully"));
    }

    /**
     * setClass overrides any component, so callers may pass a bare intent that carries only the
     * token; the wait needs both the bank list request on the server and the latest dialog closed.
     */
    private FAepsActivity open(Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), FAepsActivity.class);
        FAepsActivity aeps = Robolectric.buildActivity(FAepsActivity.class, intent).setup().get();
        await(() -> BackendServer.shared().last("/SDBankNameList") != null && !ShadowDialog.getLatestDialog().isShowing());
        return aeps;
    }

    /** Picks the bank through the bank dialog's search, types Aadhaar, mobile and amount, and the MANTRA device. */
    private void fill(FAepsActivity aeps, String bank, String aadhaar, String amount) {
        // The bank dialog filters by the typed text and the first row is clicked, so the search
        // text must put the wanted bank first.
        aeps.findViewById(R.id.edit_bank_name).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ((EditText) banks.findViewById(R.id.edit_searchbank)).setText(bank);
        RecyclerView list = banks.findViewById(R.id.view_bank_list);
        layout(list);
        list.getChildAt(0).findViewById(R.id.card_bank).performClick();
        ((EditText) aeps.findViewById(R.id.first_aadhar)).setText(aadhaar.substring(0, 4));
        ((EditText) aeps.findViewById(R.id.second_aadhar)).setText(aadhaar.substring(4, 8));
        ((EditText) aeps.findViewById(R.id.third_aadhar)).setText(aadhaar.substring(8));
        ((EditText) aeps.findViewById(R.id.edit_mobile_number)).setText(aadhaar.equals(SBI_AADHAAR) ? "9123456780" : "9123456781");
        if (amount != null) {
            ((EditText) aeps.findViewById(R.id.edit_amount_value)).setText(amount);
        }
        // Position 1 is selected; captureAndSubmit then asserts that the capture intent targets
        // the package installed in setUp.
        Spinner device = aeps.findViewById(R.id.spinner_biometric_device);
        device.setSelection(1);
        // Laying out after typing gives the form's views their sizes before the capture click.
        layout(aeps.getWindow().getDecorView());
    }

    /** Starts the capture, hands back the RD service's PID_DATA, and submits the confirmation. */
    private void captureAndSubmit(FAepsActivity aeps) {
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        // getNext consumes the entry, so a later call sees only activities started after this one.
        ShadowActivity.IntentForResult capture = shadowOf(aeps).getNextStartedActivityForResult();
        assertEquals(RdService.CAPTURE, capture.intent.getAction());
        assertEquals("com.mantra.rdservice", capture.intent.getPackage());
        // Delivered as RESULT_OK with a finger, as RdService.answer builds it when given true.
        shadowOf(aeps).receiveResult(capture.intent, Activity.RESULT_OK, RdService.answer(capture.intent, true));
        // Clicks submit on the latest dialog, which must be the confirmation shown after the
        // capture.
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnSumbit).performClick();
    }
}
