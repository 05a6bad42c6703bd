/*
 * Drives the BBPS screens of the token SDK end to end under Robolectric. Each test opens one
 * activity with open, acts on its views, then builds the next screen from the intent its
 * predecessor started, as returned by Sdk.started. Replies come in off the main thread, so each
 * step that depends on one polls with Sdk.await, which idles the main looper between checks.
 * RecyclerView rows exist only after Sdk.layout measures the list. Requests the screens sent are
 * checked through BackendServer.shared().last(path), and dialog contents through Sdk.dialogText.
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aepssdk.bbps_pack.activities.FBBPSComplaintActivity;
import com.example.aepssdk.bbps_pack.activities.FBBPS_ComplaintReportActivity;
import com.example.aepssdk.bbps_pack.activities.FBBPS_ListActivity;
import com.example.aepssdk.bbps_pack.activities.FBBPS_ReportActivity;
import com.example.aepssdk.bbps_pack.activities.FBbpsReceiptActivity;
import com.example.aepssdk.bbps_pack.activities.FBillFetchFormActivity;
import com.example.aepssdk.bbps_pack.activities.FSubCategoryListActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** BBPS in the token SDK, against the stand-in server. FBBPS_ListActivity gets its token as the AEPS tile does. */
@RunWith(RobolectricTestRunner.class)
public class BbpsSdkTest {

    /**
     * Runs before every test: Sdk.server sets the backend.url system property to the shared server
     * and empties FileProvider's static path cache, because each test gets a new storage root.
     */
    @Before
    public void setUp() {
        Sdk.server();
    }

    /** Category (search) -> billers (state filter) -> parameters (grouping) -> bill fetch -> payment -> receipt. */
    @Test
    public void billIsFetchedAndPaidFromItsCategory() throws Exception {
        // The token comes from Sdk.token, which makes the same login and token calls the dashboard
        // makes, and is passed in as the "token" extra.
        FBBPS_ListActivity categories = open(FBBPS_ListActivity.class, new Intent().putExtra("token", Sdk.token()));
        RecyclerView grid = categories.findViewById(R.id.operator_recyclerView);
        // Categories arrive asynchronously, and until the adapter is set the search below would
        // have nothing to filter.
        await(() -> grid.getAdapter() != null);
        ((EditText) categories.findViewById(R.id.edit_search)).setText("elec");
        // The search only changes the adapter, and the grid has no child views until it is
        // measured and laid out 1080 px wide. After that, "elec" must leave exactly one category.
        layout(grid);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.layout_card).performClick();

        // started waits for the intent the categories screen launched for
        // FSubCategoryListActivity, so the billers screen gets whatever extras the tapped card put
        // there.
        FSubCategoryListActivity billers = open(FSubCategoryListActivity.class, started(categories, FSubCategoryListActivity.class));
        RecyclerView billerGrid = billers.findViewById(R.id.operator_recyclerView);
        // The chosen category has two billers, and the state filter below must narrow them to one.
        await(() -> billerGrid.getAdapter().getItemCount() == 2);
        billers.findViewById(R.id.text_state).performClick();
        // The state picker is a dialog holding a ListView with id list, and pick clicks the row
        // whose text is Maharashtra.
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list), "Maharashtra");
        layout(billerGrid);
        assertEquals(1, billerGrid.getChildCount());
        billerGrid.getChildAt(0).findViewById(R.id.layout_card).performClick();

        FBillFetchFormActivity form = open(FBillFetchFormActivity.class, started(billers, FBillFetchFormActivity.class));
        // The second parameter frame turns visible only after the biller's parameters load, and
        // its label must read "Billing Unit".
        await(() -> form.findViewById(R.id.frame_second).getVisibility() == View.VISIBLE);
        assertEquals("Billing Unit", ((TextView) form.findViewById(R.id.text_second)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_first)).setText("170012345678");
        form.findViewById(R.id.edit_second).performClick();
        // Waiting for a dialog with an edit_search view makes sure the latest dialog is the
        // searchable unit list and not an earlier one.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_search) != null);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list), "Pune Rural");
        EditText mobile = form.findViewById(R.id.edit_mobile);
        mobile.setText("98123");
        form.findViewById(R.id.btn_bill_Payment).performClick();
        // A five-digit mobile number must be refused with this error set on the field.
        assertEquals("Enter correct Mobile number", mobile.getError().toString());

        mobile.setText("9812345670");
        form.findViewById(R.id.btn_bill_Payment).performClick();
        // The customer name in the bill dialog shows that the fetch has answered.
        await(() -> dialogText().contains("Ramesh Patil"));
        // The last /SDBillFetch request must carry "4637" as AccountNumber, not the text "Pune
        // Rural" that was picked.
        assertEquals("4637", BackendServer.shared().last("/SDBillFetch").param("AccountNumber"));
        // Passing dialogText as the message prints the whole dialog if the amount 1240.00 or "NO"
        // is missing.
        assertTrue(dialogText(), dialogText().contains("1240.00") && dialogText().contains("NO"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed_pay).performClick();

        FBbpsReceiptActivity receipt = open(FBbpsReceiptActivity.class, started(form, FBbpsReceiptActivity.class));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.check).getVisibility());
        assertEquals("Bill payment successful", ((TextView) receipt.findViewById(R.id.text_message)).getText().toString());
        // Only the BBPS prefix of the reference number is fixed by this check.
        assertTrue(((TextView) receipt.findViewById(R.id.text_ref_number)).getText().toString().startsWith("BBPS"));
    }

    /** Without a network the categories never load; a search typed then leaves the empty list as it is. */
    @Test
    public void searchWithoutNetworkLeavesTheEmptyList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the list screen shows its No Internet Connection dialog, and
        // the categories never load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FBBPS_ListActivity categories = open(FBBPS_ListActivity.class, new Intent().putExtra("token", Sdk.token()));
        assertTrue(dialogText().contains("No Internet Connection"));
        ((EditText) categories.findViewById(R.id.edit_search)).setText("elec");
        // No categories were loaded, so the adapter was never set, and typing a search must not
        // create one.
        assertNull(((RecyclerView) categories.findViewById(R.id.operator_recyclerView)).getAdapter());
    }

    /** A biller paid without validation gets a generated bill reference of ten digits, whatever the draw. */
    @Test
    public void billWithoutValidationGetsATenDigitReference() throws Exception {
        // The form is opened directly with the extras a biller card would pass. Validateallow
        // false selects the path where a reference is generated.
        FBillFetchFormActivity form = open(FBillFetchFormActivity.class, new Intent()
                .putExtra("biller_id", "DJB000000DEL01").putExtra("category", "DJB000000DEL01")
                .putExtra("category_image", "bbps/djb.png").putExtra("category_txt", "Delhi Jal Board")
                .putExtra("operator", "DJB").putExtra("Validateallow", false).putExtra("Partialallow", false));
        Set<Long> references = new HashSet<>();
        // The loop runs until 40 distinct values have been drawn. Each one must lie in
        // [1000000000, 3000000000), so it has ten digits: 1000000000 and 2999999999 both do.
        while (references.size() < 40) { // each millisecond seeds another draw
            long reference = form.generateRequestId();
            assertTrue(String.valueOf(reference), reference >= 1000000000L && reference < 3000000000L);
            references.add(reference);
        }
    }

    /** Receipt -> BBPS report -> raise a complaint on its row -> complaint report from the list's reports icon. */
    @Test
    public void paidBillIsReportedAndAComplaintRaisedOnIt() throws Exception {
        FBBPS_ListActivity categories = open(FBBPS_ListActivity.class, new Intent().putExtra("token", Sdk.token()));
        // The form below is opened directly, not from this screen, so the test first waits until
        // the list screen has written TOKEN to Prefs.
        await(() -> Prefs.getString(categories, "TOKEN", null) != null);
        FBillFetchFormActivity form = open(FBillFetchFormActivity.class, new Intent()
                .putExtra("biller_id", "DJB000000DEL01").putExtra("category", "DJB000000DEL01")
                .putExtra("category_image", "bbps/djb.png").putExtra("category_txt", "Delhi Jal Board")
                .putExtra("operator", "DJB").putExtra("Validateallow", true).putExtra("Partialallow", false));
        // With Validateallow true the first parameter frame shows once the parameters load.
        await(() -> form.findViewById(R.id.frame_first).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.edit_first)).setText("4001234567");
        ((EditText) form.findViewById(R.id.edit_mobile)).setText("9812345671");
        form.findViewById(R.id.btn_bill_Payment).performClick();
        await(() -> dialogText().contains("Sunil Mehra"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed_pay).performClick();
        FBbpsReceiptActivity receipt = open(FBbpsReceiptActivity.class, started(form, FBbpsReceiptActivity.class));
        String ref = ((TextView) receipt.findViewById(R.id.text_ref_number)).getText().toString();
        receipt.findViewById(R.id.btn_done_receipt).performClick();

        // Done on the receipt leads to the BBPS report, built from the intent the receipt started.
        FBBPS_ReportActivity report = open(FBBPS_ReportActivity.class, started(receipt, FBBPS_ReportActivity.class));
        RecyclerView rows = report.findViewById(R.id.recycle_transactions);
        await(() -> rows.getAdapter() != null);
        ((EditText) report.findViewById(R.id.edit_mobile_no)).setText("9812345671");
        layout(rows);
        // Typing the mobile number filters the rows. After layout exactly one row, this payment,
        // must remain, and its reference must match the receipt's.
        assertEquals(1, rows.getChildCount());
        assertEquals("Ref No : " + ref, ((TextView) rows.getChildAt(0).findViewById(R.id.TextTxnRefNo)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.BtnRaise).performClick();

        // Raise on the row opens the complaint form, which must already hold the payment's
        // reference as its transaction id.
        FBBPSComplaintActivity complaint = open(FBBPSComplaintActivity.class, started(report, FBBPSComplaintActivity.class));
        assertEquals(ref, ((EditText) complaint.findViewById(R.id.EditTransactionId)).getText().toString());
        ((EditText) complaint.findViewById(R.id.edit_mobile)).setText("9812345671");
        // Each date field opens a DatePickerDialog, and its positive button accepts the preset
        // date. await(() -> true) skips the polling loop and only idles the looper once, so the
        // date is applied before the next field.
        for (int id : new int[]{R.id.layout_fromdate, R.id.layout_todate}) {
            complaint.findViewById(id).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> true);
        }
        complaint.findViewById(R.id.TextDispositionType).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list), "Amount deducted multiple times");
        ((EditText) complaint.findViewById(R.id.EditDescription)).setText("Paid twice at the counter");
        layout(complaint.getWindow().getDecorView());
        complaint.findViewById(R.id.btnSumitComplaint).performClick();
        await(() -> dialogText().contains("Complaint registered"));
        // A complaint raised from a report row is sent with ComplaintType "Transaction".
        assertEquals("Transaction", BackendServer.shared().last("/SDRaiseComplaint").param("ComplaintType"));

        // The reports icon opens an AlertDialog list, and its first item opens the complaint
        // report.
        categories.findViewById(R.id.reports).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        FBBPS_ComplaintReportActivity complaints = open(FBBPS_ComplaintReportActivity.class, started(categories, FBBPS_ComplaintReportActivity.class));
        RecyclerView list = complaints.findViewById(R.id.recycle_transactions);
        await(() -> list.getAdapter() != null);
        layout(list);
        // Sdk.text gathers the text of every TextView under the list, so the reference may sit in
        // any row. The whole text is printed if it is absent.
        assertTrue(Sdk.text(list), Sdk.text(list).contains(ref));
    }

    /** A complaint on a reference the server never recorded gets the server's refusal. */
    @Test
    public void complaintOnAnUnknownTransactionIsRefused() throws Exception {
        FBBPS_ListActivity categories = open(FBBPS_ListActivity.class, new Intent().putExtra("token", Sdk.token()));
        await(() -> Prefs.getString(categories, "TOKEN", null) != null);
        // The help item opens the complaint form with no transaction filled in.
        categories.findViewById(R.id.item_help).performClick();
        FBBPSComplaintActivity complaint = open(FBBPSComplaintActivity.class, started(categories, FBBPSComplaintActivity.class));
        ((EditText) complaint.findViewById(R.id.edit_mobile)).setText("9812345671");
        ((EditText) complaint.findViewById(R.id.text_fromdate)).setText("12/01/2026");
        ((EditText) complaint.findViewById(R.id.text_todate)).setText("12/02/2026");
        ((EditText) complaint.findViewById(R.id.TextDispositionType)).setText("Double payment updated");
        ((EditText) complaint.findViewById(R.id.EditTransactionId)).setText("BBPS0001");
        ((EditText) complaint.findViewById(R.id.EditDescription)).setText("Not mine");
        // The fields were set by hand, bypassing the pickers. BBPS0001 has no payment on the
        // server, so the refusal must name that reference.
        complaint.findViewById(R.id.btnSumitComplaint).performClick();
        await(() -> dialogText().contains("No BBPS transaction"));
        assertTrue(dialogText().contains("No BBPS transaction BBPS0001"));
    }

    /**
     * Sets the intent's component to the requested class, then creates, starts and resumes the
     * activity with setup() and returns it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Matches items by toString and clicks the first match through performItemClick. If no item
     * matches, the test fails with "no" plus the text.
     */
    private static void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }
}
