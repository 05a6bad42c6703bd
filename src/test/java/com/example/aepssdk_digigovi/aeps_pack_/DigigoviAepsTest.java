/*
 * Drives the AEPS screens reached from the dashboard tile under Robolectric. Each test first calls
 * DigigoviSdk.agent, opens FAepsActivity from the tile, and walks a flow the way a user would
 * through the private helpers. No biometric device exists, so capture answers the capture intent
 * the activity started with a PID_DATA block built from its PID_OPTIONS. Replies arrive off the
 * main thread, so await polls and idles the main looper and fails the test if the condition never
 * holds. Outcomes are read from the newest dialog's message or from the next screen the activity
 * started.
 */
package com.example.aepssdk_digigovi.aeps_pack_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.fragments.AepsHistoryFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.reports.ReportsTest;
import com.belnodex.paytech.reports.ShadowPdfDocument;
import com.example.aepssdk.R;
import com.example.aepssdk_digigovi.aeps_pack_.activities.FAepsActivity;
import com.example.aepssdk_digigovi.aeps_pack_.activities.FAepsMiniStatementActivity;
import com.example.aepssdk_digigovi.aeps_pack_.activities.FAepsReceiptActivity;
import com.example.aepssdk_digigovi.aeps_pack_.activities.FAepsReportsActivity;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import backend.DigigoviSdk;

/** The dashboard's AEPS tile, FAepsActivity and its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DigigoviAepsTest {

    /**
     * Package name installed into the shadow package manager by setUp, so a query for it finds an
     * installed app.
     */
    private static final String RD = "com.mantra.rdservice";

    @Before
    public void setUp() {
        // Points the app at the shared server and stores the user name and password the dashboard
        // tile reads from PrefUtils.
        System.setProperty("backend.url", BackendServer.shared().url());
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.saveToPrefs(context, "userName", "RT1001");
        PrefUtils.saveToPrefs(context, "password", "demo@123");
        // A bare PackageInfo with a matching ApplicationInfo is enough for the shadow package
        // manager to install it.
        PackageInfo rd = new PackageInfo();
        rd.packageName = RD;
        rd.applicationInfo = new ApplicationInfo();
        rd.applicationInfo.packageName = RD;
        shadowOf(context.getPackageManager()).installPackage(rd);
        // Each test has its own external storage: the file provider's roots are found again
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void aepsTileOpensTheSdkAndKycDecidesTheTabs() throws Exception {
        // With the second argument true the tile opens with the KYC row gone and the withdrawal
        // tab showing. The tab row's weight sum must be 5.
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        assertEquals("RT1001", aeps.getIntent().getStringExtra("AGENTID"));
        assertEquals(View.GONE, aeps.findViewById(R.id.linear_kyc1).getVisibility());
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.linear_withdrawal).getVisibility());
        assertEquals(5f, ((LinearLayout) aeps.findViewById(R.id.mainSet)).getWeightSum(), 0f);
    }

    @Test
    public void bankPickerSearchesAndPicks() throws Exception {
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        aeps.findViewById(R.id.edit_bank_name).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_bank_list) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.view_bank_list);
        // Four banks are listed at first. The search "baroda" must leave only Bank of Baroda, so
        // the filter ignores case.
        assertEquals(4, list.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.edit_searchbank)).setText("baroda");
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0, R.id.card_bank);
        assertEquals("Bank of Baroda", ((EditText) aeps.findViewById(R.id.edit_bank_name)).getText().toString());
        // Tapping a row fills the bank field and closes the picker.
        assertTrue(!picker.isShowing());
    }

    @Test
    public void balanceEnquiry() throws Exception {
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        // Balance enquiry sends an empty amount. The masked account number in the reply is waited
        // for, then the same message must also say Request Completed.
        transact(aeps, R.id.linear_enquiry, "Baroda", "567890123456", "");
        awaitMessage("Accno: XXXXXXX6612");
        assertTrue(message().contains("Request Completed"));
    }

    @Test
    public void cashWithdrawalGoesThroughThe2faGateToTheReceipt() throws Exception {
        // With only "login" after the flag, tapping withdrawal shows the 2FA gate and leaves the
        // form INVISIBLE.
        DigigoviSdk.agent("RT1001", true, "login");
        FAepsActivity aeps = openFromTile();
        aeps.findViewById(R.id.linear_withdrawal).performClick();
        await(() -> aeps.findViewById(R.id.LinearPerform2Fa).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, aeps.findViewById(R.id.LinearForm).getVisibility());
        // The 2FA dialog that the gate opened: device, capture, Proceed
        Dialog twoFa = ShadowDialog.getLatestDialog();
        pick(twoFa.findViewById(R.id.spinner_biometric_device), "MANTRA");
        twoFa.findViewById(R.id.linear_capture_fingureprint).performClick();
        // The 2FA capture must use request code 3, while transact's captures use 2.
        assertEquals(3, capture(aeps));
        positive(ShadowDialog.getLatestDialog());
        awaitMessage("2FA done for today");
        // Once 2FA is done, tapping the gate reveals the withdrawal form.
        aeps.findViewById(R.id.linear_perform_2fa).performClick();
        await(() -> aeps.findViewById(R.id.LinearForm).getVisibility() == View.VISIBLE);

        transact(aeps, R.id.linear_withdrawal, "State Bank", "234567890123", "500");
        Intent receipt = awaitStarted(aeps);
        assertEquals(FAepsReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        FAepsReceiptActivity shown = Robolectric.buildActivity(FAepsReceiptActivity.class, receipt).setup().get();
        assertEquals("Success", text(shown, R.id.TxtStatus));
        assertEquals("500.00", text(shown, R.id.TextTxnAmt));
        // The masked Aadhaar keeps only the last four digits of 234567890123, giving ********0123.
        assertEquals("12000.00", text(shown, R.id.TextAvailableBalance));
        assertEquals("********0123", text(shown, R.id.TextAadhar));
        // The app's AEPS history must then list a Cash Withdrawal row whose id is the receipt's
        // RRN.
        assertTrue(ReportsTest.lists(ReportsTest.page("A", AepsHistoryFragment.class), "ID : " + text(shown, R.id.TextRrnNo), "Cash Withdrawal"));
    }

    @Test
    public void withdrawalChecksTheAadhaarAndTheServerRefusesMoreThanTheBalance() throws Exception {
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        aeps.findViewById(R.id.linear_withdrawal).performClick();
        // The withdrawal form is shown once LinearAeps turns INVISIBLE.
        await(() -> aeps.findViewById(R.id.LinearAeps).getVisibility() == View.INVISIBLE);
        pickBank(aeps, "HDFC");
        // An 11-digit number: substring(8) leaves "123" for the third box, so the capture tap must
        // be refused.
        fill(aeps, "34567890123", "1000");
        pick(aeps.findViewById(R.id.spinner_biometric_device), "MANTRA");
        // Drains every earlier started-for-result request, so the assertNull below sees only what
        // the capture tap started.
        while (shadowOf(aeps).getNextStartedActivityForResult() != null) {
            // only what the capture tap starts counts
        }
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        assertEquals("enter correct aadhar", message());
        assertNull(shadowOf(aeps).getNextStartedActivityForResult());
        // a capture the RD service reports as unsuccessful is refused
        fill(aeps, "345678901234", "1000");
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        Intent request = shadowOf(aeps).getNextStartedActivityForResult().intent;
        shadowOf(aeps).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("PID_DATA",
                "<PidData><Resp errCode=\"730\" errInfo=\"Capture Unsuccessful\" fCount=\"0\"/></PidData>"));
        assertEquals("Fingureprint didn't captured, try again", message());

        transact(aeps, R.id.linear_withdrawal, "HDFC", "345678901234", "1000");
        // A full transaction of 1000 on this account must be refused by the server with this
        // message.
        awaitMessage("Insufficient balance in customer account");
    }

    @Test
    public void aadhaarPay() throws Exception {
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        transact(aeps, R.id.linear_aadharpay, "Punjab", "456789012345", "250");
        Intent receipt = awaitStarted(aeps);
        FAepsReceiptActivity shown = Robolectric.buildActivity(FAepsReceiptActivity.class, receipt).setup().get();
        assertEquals("250.00", text(shown, R.id.TextTxnAmt));
        assertEquals("4750.00", text(shown, R.id.TextAvailableBalance));
        // The search "Punjab" must have picked Punjab National Bank, and the receipt shows it.
        assertEquals("Punjab National Bank", text(shown, R.id.TextBankName));
        assertTrue(ReportsTest.lists(ReportsTest.page("A", AepsHistoryFragment.class), "ID : " + text(shown, R.id.TextRrnNo), "Aadhaar Pay"));
    }

    @Test
    public void miniStatementOpensTheStatementAndShares() throws Exception {
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        transact(aeps, R.id.linear_statement, "Baroda", "567890123456", "");
        Intent statement = awaitStarted(aeps);
        assertEquals(FAepsMiniStatementActivity.class.getName(), statement.getComponent().getClassName());
        FAepsMiniStatementActivity shown = Robolectric.buildActivity(FAepsMiniStatementActivity.class, statement).setup().get();
        // The statement must hold three entries.
        assertEquals(3, ((RecyclerView) shown.findViewById(R.id.RecyclerData)).getAdapter().getItemCount());
        assertEquals("2750.50", text(shown, R.id.TextAvailableBalance));
        View shared = shown.findViewById(R.id.ll_linear); // what the shared image draws
        // assertSame proves the statement RecyclerView sits inside ll_linear, so the shared image
        // includes its rows.
        assertSame(shown.findViewById(R.id.RecyclerData), shared.findViewById(R.id.RecyclerData));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.LLtable).getVisibility());
        shown.findViewById(R.id.BtnDownload).performClick();
        // The download starts a chooser whose EXTRA_INTENT is an ACTION_SEND, and the image must
        // exist under the cache directory's Screenshots folder.
        Intent share = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(shown.getCacheDir(), "Screenshots/MinistatementAEPS.png").exists());
    }

    @Test
    public void eKycCaptureOtpAndFinalize() throws Exception {
        // With the second argument false the enquiry tab is GONE and the KYC row is shown.
        DigigoviSdk.agent("RT1001", false, "login");
        FAepsActivity aeps = openFromTile();
        await(() -> aeps.findViewById(R.id.linear_enquiry).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.linear_kyc1).getVisibility());
        pick(aeps.findViewById(R.id.spinner_biometric_device), "MANTRA");
        fill(aeps, "234567890123", "");
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        // peek, not get, leaves the request in place for capture below. The KYC capture's
        // PID_OPTIONS must carry a wadh value.
        assertTrue(shadowOf(aeps).peekNextStartedActivityForResult().intent.getStringExtra("PID_OPTIONS").contains("wadh="));
        capture(aeps);
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnSumbit).performClick();
        // The OTP prompt is an AlertDialog whose view is an EditText. Checking both keeps the test
        // off the confirm dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getView() instanceof EditText);
        android.app.AlertDialog otp = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(otp).getView()).setText(DigigoviSdk.lastOtp());
        positive(otp);
        awaitMessage("KYC completed successfully");
    }

    @Test
    public void dashboard2faWhenNotDoneToday() throws Exception {
        // With only the flag, the tile itself asks for 2FA in a dialog on the dashboard before
        // FAepsActivity opens.
        DigigoviSdk.agent("RT1001", true);
        DashBoardFragment dash = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        dash.findViewById(com.belnodex.paytech.R.id.layoutsdkAeps).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_biometric_device) != null);
        Dialog twoFa = ShadowDialog.getLatestDialog();
        pick(twoFa.findViewById(R.id.spinner_biometric_device), "MANTRA");
        twoFa.findViewById(R.id.linear_capture_fingureprint).performClick();
        // The dashboard's 2FA capture uses request code 2.
        assertEquals(2, capture(dash));
        positive(ShadowDialog.getLatestDialog());
        awaitMessage("Bank Rrn");
        // After the Bank Rrn message, a second tap on the tile must start FAepsActivity.
        dash.findViewById(com.belnodex.paytech.R.id.layoutsdkAeps).performClick();
        assertEquals(FAepsActivity.class.getName(), awaitStarted(dash).getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void reportListsTodaysRowsExpandsTheTappedOneAndSharesItsPdf() throws Exception {
        DigigoviSdk.agent("RT1001", true, "login", "CW", "AP");
        FAepsActivity aeps = openFromTile();
        transact(aeps, R.id.linear_enquiry, "Baroda", "567890123456", "");
        awaitMessage("Request Completed");
        transact(aeps, R.id.linear_enquiry, "HDFC", "345678901234", "");
        awaitMessage("XXXXXXX7788");
        aeps.findViewById(R.id.linear_reports).performClick();
        FAepsReportsActivity report = Robolectric.buildActivity(FAepsReportsActivity.class, awaitStarted(aeps)).setup().get();
        RecyclerView rows = report.findViewById(R.id.recycle_transactions);
        await(() -> rows.getAdapter() != null);
        // The test relies on the two enquiries being the last rows, Baroda first: with n rows,
        // Baroda is at n - 2.
        int baroda = rows.getAdapter().getItemCount() - 2;
        View row = tapRow(rows, baroda, R.id.LinearTransaction);
        // The tapped row expands to show orderidLayout and the bank name.
        assertEquals(View.VISIBLE, row.findViewById(R.id.orderidLayout).getVisibility());
        assertEquals("Bank Name: Bank of Baroda", ((TextView) row.findViewById(R.id.text_credituser)).getText().toString());
        row.findViewById(R.id.image_share).performClick();
        // Sharing starts a chooser whose inner intent has type application/pdf.
        Intent pdf = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", pdf.getType());
        File[] saved = new File(report.getCacheDir(), "Ez-AEPS").listFiles();
        // Exactly one file must be saved in the cache's Ez-AEPS folder, named from
        // AEPS_RECEIPT_BE.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("AEPS_RECEIPT_BE"));
    }

    // ---- the app's steps, as a user takes them

    private FAepsActivity openFromTile() throws Exception {
        // Opens the dashboard, taps the AEPS tile and builds FAepsActivity from the intent the
        // tile started.
        DashBoardFragment dash = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        dash.findViewById(com.belnodex.paytech.R.id.layoutsdkAeps).performClick();
        Intent start = awaitStarted(dash);
        FAepsActivity aeps = Robolectric.buildActivity(FAepsActivity.class, start).setup().get();
        // The KYC row and the enquiry tab differing in visibility is the sign that one of them has
        // been chosen.
        await(() -> aeps.findViewById(R.id.linear_kyc1).getVisibility() != aeps.findViewById(R.id.linear_enquiry).getVisibility());
        return aeps;
    }

    /** Picks the tab, a bank, fills the form, captures and submits the confirm dialog. */
    private void transact(FAepsActivity aeps, int tab, String bank, String aadhaar, String amount) throws Exception {
        aeps.findViewById(tab).performClick();
        // Only these two tabs are waited on until LinearAeps turns INVISIBLE before the form is
        // used.
        if (tab == R.id.linear_withdrawal || tab == R.id.linear_aadharpay) {
            await(() -> aeps.findViewById(R.id.LinearAeps).getVisibility() == View.INVISIBLE);
        }
        pickBank(aeps, bank);
        fill(aeps, aadhaar, amount);
        pick(aeps.findViewById(R.id.spinner_biometric_device), "MANTRA");
        aeps.findViewById(R.id.linear_capture_fingureprint).performClick();
        // A transaction capture must use request code 2. BtnSumbit on the confirm dialog then
        // sends the transaction.
        assertEquals(2, capture(aeps));
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnSumbit).performClick();
    }

    /**
     * Types the search into the picker and taps row 0, so the search must put the wanted bank
     * first.
     */
    private void pickBank(FAepsActivity aeps, String search) throws Exception {
        aeps.findViewById(R.id.edit_bank_name).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_bank_list) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.edit_searchbank)).setText(search);
        tapRow(picker.findViewById(R.id.view_bank_list), 0, R.id.card_bank);
    }

    /**
     * Splits the Aadhaar into boxes of 4, 4 and the rest, so 234567890123 becomes 2345, 6789 and
     * 0123. A string shorter than 8 throws. The mobile number is always 9123456780.
     */
    private static void fill(Activity aeps, String aadhaar, String amount) {
        ((EditText) aeps.findViewById(R.id.first_aadhar)).setText(aadhaar.substring(0, 4));
        ((EditText) aeps.findViewById(R.id.second_aadhar)).setText(aadhaar.substring(4, 8));
        ((EditText) aeps.findViewById(R.id.third_aadhar)).setText(aadhaar.substring(8));
        ((EditText) aeps.findViewById(R.id.edit_mobile_number)).setText("9123456780");
        ((EditText) aeps.findViewById(R.id.edit_amount_value)).setText(amount);
    }

    /**
     * Selects each position whose text matches and also calls the listener directly with it. If
     * nothing matches, the spinner is left unchanged.
     */
    private static void pick(Spinner spinner, String device) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(device)) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
            }
        }
    }

    /**
     * The RD service's part: answers the capture request that the activity started with a PID_DATA
     * block built from the request's PID_OPTIONS. Returns the request code.
     */
    private static int capture(Activity activity) {
        // Skips earlier requests until one has the CAPTURE action. If none remains, request turns
        // null and the test fails in the loop.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        while (!"in.gov.uidai.rdservice.fp.CAPTURE".equals(request.intent.getAction())) {
            request = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", request.intent.getAction());
        // Copies the fCount, fType and pidVer attributes, quotes included, from PID_OPTIONS into
        // the Resp element, each after a space.
        Matcher opts = Pattern.compile("(fCount|fType|pidVer)=\"[^\"]*\"").matcher(request.intent.getStringExtra("PID_OPTIONS"));
        StringBuilder resp = new StringBuilder("<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" nmPoints=\"38\" qScore=\"76\"");
        while (opts.find()) {
            resp.append(' ').append(opts.group());
        }
        // The Data element holds the hex hashCode of PID_OPTIONS, so the reply differs with the
        // request's options.
        resp.append("/><DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" mi=\"MFS100\"/><Data type=\"X\">")
                .append(Integer.toHexString(request.intent.getStringExtra("PID_OPTIONS").hashCode())).append("</Data></PidData>");
        // Delivers RESULT_OK for that request to the activity, which then handles the PID_DATA.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", resp.toString()));
        return request.requestCode;
    }

    /**
     * Lays the list out 20000 px tall so the holder at the position exists. Then it clicks the
     * child with the given id and returns the row.
     */
    private static View tapRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(id).performClick();
        return row;
    }

    /**
     * Presses the positive button of either AlertDialog type.
     */
    private static void positive(Dialog dialog) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * Reads android.R.id.message from the newest dialog. It returns "" when there is no dialog,
     * the dialog is not showing, or it has no message view.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitMessage(String part) throws Exception {
        await(() -> message().contains(part));
    }

    /** The next screen of the app that the activity started (the RD service's captures are skipped). */
    private static Intent awaitStarted(Activity activity) throws Exception {
        // Takes at most one started intent per poll and keeps it only if it names a component, so
        // an implicit capture intent is passed over.
        Intent[] screen = new Intent[1];
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            screen[0] = next != null && next.getComponent() != null ? next : screen[0];
            return screen[0] != null;
        });
        return screen[0];
    }

    /**
     * Unlike Sdk.await, this fails the test when the condition still does not hold after 200 polls
     * of 25 ms, about five seconds.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
