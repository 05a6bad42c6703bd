/*
 * Drives the app's report and history screens under Robolectric against the shared BackendServer,
 * signed in as the seed retailer RT1001. Each test opens a screen the way the app does:
 * HistoryActivity with a "Page" extra, an activity built directly, or a fragment placed in a bare
 * host. It then idles the main looper until the network replies arrive and checks the rows, the
 * text filter, date ranges, and the Excel and PDF files that the export buttons write. signIn runs
 * before every test and resets the storage root, the backend URL and the credentials, so a test
 * that changes them affects only itself. page and lists are public so that other test classes can
 * check reports after their own transactions.
 */
package com.belnodex.paytech.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnodex.digitalgraminseva.HelpSupportActivity;
import com.belnodex.digitalgraminseva.profile_pack.activities.ProfileActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.activities.HistoryActivity;
import com.belnodex.paytech.activities.PaymentRequestHistory;
import com.belnodex.paytech.activities.SattlmentRequestHistory;
import com.belnodex.paytech.fragments.AepsHistoryFragment;
import com.belnodex.paytech.fragments.CDHistoryFragment;
import com.belnodex.paytech.fragments.CommissionReportFragment;
import com.belnodex.paytech.fragments.DMRHistoryFragment;
import com.belnodex.paytech.fragments.LICHistoryFragment;
import com.belnodex.paytech.fragments.MATMHistoryFragment;
import com.belnodex.paytech.fragments.OrderHistory;
import com.belnodex.paytech.fragments.PassbookReportFragment;
import com.belnodex.paytech.fragments.SearchTransactionHistoryByIdFragment;
import com.belnodex.paytech.fragments.TicketHistoryFragment;
import com.belnodex.paytech.fragments.WalletReportFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.Recharge;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ServiceCallApi;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The reports and histories against the stand-in server, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReportsTest {

    @Before
    public void signIn() throws Exception {
        // Documents under the external storage root, as on a device; FileProvider roots follow it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its path roots in a static map, so get(null) reaches it. Clearing it
        // makes the next lookup build roots from the external storage directory set above, instead
        // of reusing roots from an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The app reads backend.url for its requests. Resetting it here undoes any earlier test
        // that pointed it at an unreachable port.
        System.setProperty("backend.url", BackendServer.shared().url());
        Context context = RuntimeEnvironment.getApplication();
        // These are the credentials the screens read from preferences when they build their
        // requests. The wrong-password tests overwrite the password after this.
        PrefUtils.saveToPrefs(context, "userName", "RT1001");
        PrefUtils.saveToPrefs(context, "password", "demo@123");
    }

    /** Replies to a screen's other pages land in this test, not in the next one. */
    @After
    public void letOpenRequestsFinish() {
        // settle waits about five seconds for any progress dialog to close, and fails the test if
        // one is still showing.
        settle();
    }

    @Test
    public void historyOpensFromProfileWithNineTabsThatFollowTaps() {
        // setup() runs create, start and resume, so the profile's click listeners exist before the
        // tap.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.layout_history).performClick();
        // The tap only records an intent. The history screen is then built from that same intent,
        // so it sees whatever extras the profile added.
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        ViewPager pager = history.findViewById(R.id.viewpager);
        assertEquals(9, pager.getAdapter().getCount());
        com.google.android.material.tabs.TabLayout tabs = history.findViewById(R.id.detail_tabs);
        // Selecting a tab must move the pager to the same index.
        tabs.getTabAt(6).select();
        assertEquals(6, pager.getCurrentItem());

        // The fragment's context is its hosting HistoryActivity, cast back so the test can reach
        // that activity's pager and tabs.
        HistoryActivity tickets = (HistoryActivity) page("T", TicketHistoryFragment.class).getContext();
        pager = tickets.findViewById(R.id.viewpager);
        // Opening with Page "T" starts the pager on index 3 rather than on the first page.
        assertEquals(3, pager.getCurrentItem());
        ((com.google.android.material.tabs.TabLayout) tickets.findViewById(R.id.detail_tabs)).getTabAt(1).select();
        assertEquals("a history opened on a page follows the tapped tab", 1, pager.getCurrentItem());
    }

    @Test
    public void rechargeReport() throws Exception {
        // No filter is passed for the recharge list, so check only verifies the 2025 rows and both
        // exports.
        check(tab("R", OrderHistory.class), null, 0, "history", "TransId");
    }

    @Test
    public void passbookReport() throws Exception {
        View v = tab("P", PassbookReportFragment.class);
        check(v, "recharge", 1, "passbook", "OrderId");
        // Moving the end date to 2 January (months are zero-based) leaves a range with no passbook
        // rows. In that case the list itself is hidden.
        pick(v, R.id.toDate, 2025, 0, 2);
        settle();
        assertEquals(View.GONE, v.findViewById(R.id.my_recycler_view).getVisibility());
    }

    /** Five recharges today make five passbook rows: the PDF has a second page from the fifth row on, and exports twice. */
    @Test
    public void passbookOfTwoPagesExportsTwice() throws Exception {
        // Each recharge goes straight to the server through the app's API client, with numbers
        // ending 0 to 4. This gives today's passbook five rows without driving the recharge
        // screen.
        for (int i = 0; i < 5; i++) {
            Recharge recharge = new Recharge();
            recharge.Username = "RT1001";
            recharge.Password = "demo@123";
            recharge.Number = "987650002" + i;
            recharge.Amount = "10";
            recharge.Operator = "2";
            assertTrue(ApiServiceGenerator.createService(ServiceCallApi.class).recharge(recharge).execute().isSuccessful());
        }
        View v = tab("P", PassbookReportFragment.class);
        RecyclerView list = v.findViewById(R.id.my_recycler_view);
        // The passbook opens on today's rows, which may also include rows from other tests, hence
        // at least five.
        waitFor(() -> count(list) >= 5);
        v.findViewById(R.id.btn_export).performClick();
        // Sheet row 1 is the first data row, and column 1 of it holds the user name.
        Sheet sheet = Workbook.getWorkbook(exported()).getSheet(0);
        assertEquals("RT1001", sheet.getCell(1, 1).getContents());
        for (int export = 0; export < 2; export++) {
            v.findViewById(R.id.Btn_pdf_download).performClick();
            String text = new String(Files.readAllBytes(exported().toPath()), "ISO-8859-1");
            // The PDF holds four rows per page: 5 rows give (5 - 1) / 4 + 1 = 2 pages, 8 rows
            // still give 2, and 9 give 3.
            assertTrue(text, text.contains("/Count " + ((count(list) - 1) / 4 + 1) + " >>"));
            // ShadowPdfDocument numbers the objects as catalog 1, page tree 2, font 3, then a page
            // and its content for each page from 4 on. Object 7 is therefore the second page's
            // content stream, and the slice runs to its endobj.
            String secondPage = text.substring(text.indexOf("\n7 0 obj"), text.indexOf("endobj", text.indexOf("\n7 0 obj")));
            // Sheet row 5 is the fifth data row, and it must be drawn on the second page. The loop
            // repeats the export, so a second PDF from the same list must come out with the same
            // pages.
            assertTrue(secondPage, secondPage.contains("OrderId:- " + sheet.getCell(0, 5).getContents()));
        }
    }

    @Test
    public void billingSummaryReport() throws Exception {
        View v = tab("S", WalletReportFragment.class);
        check(v, "dt2001", 1, "settelment", "OrderId");
        // A billing summary row shows both parties of the transfer joined by " / ".
        assertTrue(rowText(v, 0).contains("DT2001 / RT1001"));
    }

    @Test
    public void ticketsReport() throws Exception {
        View v = tab("T", TicketHistoryFragment.class);
        check(v, "pend", 1, "tickets", "OrderId");
        ((EditText) v.findViewById(R.id.text_search)).setText("closed");
        // Changing the filter text re-filters at once. The row for a closed ticket shows the
        // operator's response.
        assertTrue(rowText(v, 0), rowText(v, 0).contains("Response: Credited by operator"));
        v.findViewById(R.id.btn_export).performClick();
        // The ticket export has nine columns or more, and the header in column 8 is "Message".
        assertEquals("Message", Workbook.getWorkbook(exported()).getSheet(0).getCell(8, 0).getContents());
    }

    @Test
    public void aepsReport() throws Exception {
        View v = tab("A", AepsHistoryFragment.class);
        check(v, "fail", 1, "tickets", "TransId");
        // AEPS rows mask every digit of the number except the last four.
        assertTrue(rowText(v, 0).contains("Number : XXXXXXXX5678"));
        pick(v, R.id.toDate, 2025, 0, 2);
        settle();
        // Unlike the passbook, an AEPS range with no rows shows empty_view in place of the rows.
        assertEquals(0, count(v.findViewById(R.id.my_recycler_view)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void matmReport() throws Exception {
        View v = tab("M", MATMHistoryFragment.class);
        check(v, "fail", 1, "tickets", "TransId");
        assertTrue(rowText(v, 0).contains("Number : XXXXXXXX8765"));
    }

    @Test
    public void moneyTransferReport() throws Exception {
        View v = tab("Money", DMRHistoryFragment.class);
        check(v, "pend", 1, "tickets", "TransId");
        assertTrue(rowText(v, 0).contains("Number : 50100200300"));
    }

    @Test
    public void cashDepositReport() throws Exception {
        View v = tab("CD", CDHistoryFragment.class);
        check(v, "pend", 1, "tickets", "ID");
        pick(v, R.id.toDate, 2025, 0, 2);
        settle();
        assertEquals(0, count(v.findViewById(R.id.my_recycler_view)));
    }

    @Test
    public void licReport() throws Exception {
        // With the filter "pend", one of the two 2025 LIC rows remains.
        check(tab("LIC", LICHistoryFragment.class), "pend", 1, "tickets", "ID");
    }

    /** A premium paid today makes four LIC records since 2024: the PDF draws every line of each on its page. */
    @Test
    public void licOfFourRecordsDrawsEveryLineOnItsPage() throws Exception {
        // Submits an LIC premium straight through the API client. The server must answer "Success"
        // before the report is opened.
        assertEquals("Success", ApiServiceGenerator.createService(ServiceCallApi.class).getSubmitLic("RT1001", "demo@123",
                "9876500031", "asha@example.in", "POL4004", "Asha Devi", "2027-01-31", "100", "premium").execute().body().getStatus());
        View v = tab("LIC", LICHistoryFragment.class);
        RecyclerView list = v.findViewById(R.id.my_recycler_view);
        Calendar today = Calendar.getInstance();
        // The range from 1 January 2024 to today covers the seed records and the new premium, four
        // records in all.
        pick(v, R.id.fromDate, 2024, 0, 1);
        pick(v, R.id.toDate, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        waitFor(() -> count(list) >= 4);
        v.findViewById(R.id.Btn_pdf_download).performClick();
        String text = new String(Files.readAllBytes(exported().toPath()), "ISO-8859-1");
        // finishPage writes each y as the page height minus the canvas y. A negative number before
        // Td would mean a line drawn below the bottom of its page, and none may appear.
        assertFalse(text, Pattern.compile(" -\\d+ Td ").matcher(text).find());
    }

    /** The server refuses a wrong password with an error status and no body: every history page stays open. */
    @Test
    public void historiesRefusedForAWrongPasswordStayOpen() {
        // Every request the history pages make after this fails authentication.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "wrong");
        for (String page : new String[] {"P", "T", "A", "M", "Money", "CD", "LIC"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("Page", page);
            // Only an exception fails this loop. settle also requires each page's progress dialog
            // to close after the refused reply.
            Robolectric.buildActivity(HistoryActivity.class, intent).setup();
            settle();
        }
    }

    @Test
    public void settlementRequestHistory() throws Exception {
        Activity a = Robolectric.buildActivity(SattlmentRequestHistory.class).setup().get();
        // The activity's content root serves as the report view, because check only looks up views
        // by id under it.
        check(a.findViewById(android.R.id.content), "902", 1, "SettleHistory", "TxnId");
    }

    @Test
    public void paymentRequestHistory() throws Exception {
        Activity a = Robolectric.buildActivity(PaymentRequestHistory.class).setup().get();
        check(a.findViewById(android.R.id.content), "cash", 1, "PaymentRequest", "Id");
    }

    @Test
    public void paymentRequestHistoryRefusedForAWrongPasswordClosesItsDialog() {
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "wrong");
        Activity a = Robolectric.buildActivity(PaymentRequestHistory.class).setup().get();
        settle();
        // The list gets no rows. settle above has already confirmed that the progress dialog
        // closed.
        assertEquals(0, count(a.findViewById(R.id.my_recycler_view)));
    }

    @Test
    public void searchByIdDmr2StatusAndRaise() {
        View v = tab("R", OrderHistory.class);
        ((EditText) v.findViewById(R.id.text_search)).setText("1002");
        // This search runs on tapping the icon, unlike the live filter that typing applies in the
        // other reports.
        v.findViewById(R.id.SearchImageview).performClick();
        RecyclerView list = v.findViewById(R.id.my_recycler_view);
        waitFor(() -> count(list) == 1);
        View row = row(list, 0);
        // A transaction found on this tab offers a status check but no dispute or owner name. The
        // ID search button is hidden here.
        assertEquals(View.VISIBLE, row.findViewById(R.id.TxtCheck).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.DisputeTextView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.OwnerNameTextView).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txnSearchById).getVisibility());
        // Nothing listens on port 1 of the loopback address. The status check's failure message
        // must name that host, so the tap has to read the changed URL.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        row.findViewById(R.id.TxtCheck).performClick();
        waitFor(() -> message().contains("127.0.0.1"));
        // The URL is restored before the second tap, which must report the pending status with its
        // UTR.
        System.setProperty("backend.url", BackendServer.shared().url());
        row.findViewById(R.id.TxtCheck).performClick();
        waitFor(() -> message().contains("UTR55410"));
        assertEquals("Transaction 1002 to 50100200300 is Pending (UTR UTR55410)", message());
        // Raise starts the help screen with the transaction id in the TXNID extra.
        row.findViewById(R.id.Btn_raise).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpSupportActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("1002", help.getStringExtra("TXNID"));
        ((EditText) v.findViewById(R.id.text_search)).setText("999999");
        v.findViewById(R.id.SearchImageview).performClick();
        // An ID with no match shows empty_view and hides the list.
        waitFor(() -> v.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void searchTransactionById() {
        View v = hosted(new SearchTransactionHistoryByIdFragment());
        // In this layout the transaction ID field has the id fromDate.
        EditText input = v.findViewById(R.id.fromDate);
        // Searching with the field empty only sets an error on it.
        v.findViewById(R.id.txnSearchById).performClick();
        assertEquals("Enter Trxn ID", String.valueOf(input.getError()));
        input.setText("9812345601");
        v.findViewById(R.id.txnSearchById).performClick();
        RecyclerView list = v.findViewById(R.id.my_recycler_view);
        waitFor(() -> count(list) == 1);
        assertTrue(texts(row(list, 0)).contains("Trans ID : 1001"));
        // The button's label reads "Search" again once the result has arrived.
        assertEquals("Search", ((TextView) v.findViewById(R.id.txnSearchById)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void searchRefusedForAWrongPasswordClosesItsDialog() {
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "wrong");
        View v = hosted(new SearchTransactionHistoryByIdFragment());
        ((EditText) v.findViewById(R.id.fromDate)).setText("9812345601");
        v.findViewById(R.id.txnSearchById).performClick();
        settle();
        assertEquals(0, count(v.findViewById(R.id.my_recycler_view)));
    }

    @Test
    public void commissionReport() {
        View v = hosted(new CommissionReportFragment());
        RecyclerView list = v.findViewById(R.id.my_recycler_view);
        // The commission report loads on opening, and the seed data gives three rows.
        waitFor(() -> count(list) == 3);
        // The second row must show its operator and the rate 2.75 from the seed data.
        assertTrue(texts(row(list, 1)).contains("Jio"));
        assertTrue(texts(row(list, 1)).contains("2.75"));
        assertEquals(View.GONE, v.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void commissionReportRefusedForAWrongPasswordShowsTheEmptyView() {
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "wrong");
        View v = hosted(new CommissionReportFragment());
        // Waiting for an adapter, rather than for rows, tells a finished empty answer apart from
        // one still loading.
        waitFor(() -> ((RecyclerView) v.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        assertEquals(0, count(v.findViewById(R.id.my_recycler_view)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void commissionReportThatCannotConnectSaysSoInsteadOfShowingNoRecords() {
        // Only this test's requests fail, because signIn resets the URL before the next test.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        View v = hosted(new CommissionReportFragment());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load commission report. Please try again.", ShadowToast.getTextOfLatestToast());
        // A connection failure must not look like an empty report, so empty_view stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.empty_view).getVisibility());
    }

    // ---- helpers

    /** HistoryActivity opened on a page the way its callers open it, and that page's view once loaded. */
    private static View tab(String page, Class<? extends Fragment> type) {
        // page returns as soon as the activity is set up. settle then waits for its first load.
        View v = page(page, type);
        settle();
        return v;
    }

    /** HistoryActivity opened on a page for the seed retailer, as its callers open it, and that page's view. */
    public static View page(String page, Class<? extends Fragment> type) {
        // The credentials are saved again because other test classes call page after logging in as
        // another user.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "userName", "RT1001");
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "demo@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("Page", page);
        FragmentActivity a = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        // The pager may hold neighbouring pages as well, so the first fragment of the requested
        // class is taken.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Whether the report (opened, it asks for today's rows) lists a row that shows every part, once it has its answer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean lists(View report, String... parts) {
        RecyclerView list = report.findViewById(R.id.my_recycler_view);
        // Each position is bound into a fresh view holder instead of laying out the list, so rows
        // beyond any screen height count too.
        BooleanSupplier listed = () -> {
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                String row = texts(holder.itemView);
                // A row counts only if every part appears somewhere in its text.
                if (Arrays.stream(parts).allMatch(row::contains)) {
                    return true;
                }
            }
            return false;
        };
        // Polls for about five seconds (100 rounds of 50 ms), idling the main looper so replies
        // posted from network threads reach the adapter.
        for (int i = 0; i < 100 && !listed.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On time-out this returns false instead of failing, leaving the assertion to the caller.
        return listed.getAsBoolean();
    }

    /** A drawer screen that is a fragment, shown in an activity's content frame as the drawer does. */
    private static View hosted(Fragment fragment) {
        // A plain AppCompatActivity is the host. commitNow attaches the fragment and creates its
        // view before returning.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The 2025 list (two of the three seed rows), the filter, then Excel and PDF of the whole list. */
    private static void check(View v, String filter, int filtered, String folder, String header) throws Exception {
        // Lets the load made on opening finish before the dates change.
        settle();
        RecyclerView list = v.findViewById(R.id.my_recycler_view);
        // Months are zero-based, 0 for January and 11 for December, so the range is the whole of
        // 2025.
        pick(v, R.id.fromDate, 2025, 0, 1);
        pick(v, R.id.toDate, 2025, 11, 31);
        settle(); // today's rows, listed on opening, may count two as well
        // The seed data has two rows in 2025. Waiting for exactly two rules out a list still
        // showing today's rows.
        waitFor(() -> count(list) == 2);
        if (filter != null) {
            ((EditText) v.findViewById(R.id.text_search)).setText(filter);
            // Filtering happens as the text changes, with no request, so the count is checked
            // right away.
            assertEquals(filtered, count(list));
        }
        // The export covers the full list: the sheet has the header and both rows (3) even when
        // the filter left one row.
        v.findViewById(R.id.btn_export).performClick();
        File xls = exported();
        // The file name carries the range as month-day-year, under the report's folder and its
        // EXCEL subfolder.
        assertTrue(xls.getPath(), xls.getPath().endsWith(folder + "/EXCEL/01-01-2025-to-12-31-2025.xls"));
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        assertEquals(header, sheet.getCell(0, 0).getContents());
        assertEquals(3, sheet.getRows());
        v.findViewById(R.id.Btn_pdf_download).performClick();
        File pdf = exported();
        assertTrue(pdf.getPath(), pdf.getPath().endsWith(folder + "/PDF/01-01-2025-to-12-31-2025.pdf"));
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        // The PDF must contain the first data cell of column 0, as the sheet lists it.
        assertTrue(text, text.contains(sheet.getCell(0, 1).getContents()));
    }

    /** Taps a date field and sets the day in the picker it opens. */
    private static void pick(View v, int field, int year, int month, int day) {
        // The click shows the picker as a dialog fragment. Idling commits that transaction so the
        // picker can be found by its tag.
        v.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity a = (FragmentActivity) ((TextView) v.findViewById(field)).getContext();
        DatePickerDialog picker = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull(picker);
        // The listener is called directly instead of tapping calendar cells. The month is
        // zero-based, as in Calendar.
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
        // The picker is closed, then idling lets any request started by the new date get going.
        picker.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured 1080 wide and 20000 tall, so layout attaches a child for every row
        // that fits, including rows a phone screen would cut off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }

    private static String rowText(View v, int position) {
        return texts(row(v.findViewById(R.id.my_recycler_view), position));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Each TextView's text ends in a newline, so text from separate views does not run
            // together.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order, so the result reads top-down through the view
                // tree.
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The file that the export's message says it saved. */
    private static File exported() {
        // The path is whatever follows the first " at " (four characters) in the latest dialog's
        // message.
        return new File(message().substring(message().indexOf(" at ") + 4));
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog, or a dialog without android.R.id.message, the result is "".
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Waits until no request of the screen is still open (its progress dialog is gone). */
    private static void settle() {
        waitFor(() -> {
            // The list of shown dialogs can include ones already dismissed, so each is checked
            // with isShowing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void waitFor(BooleanSupplier condition) {
        // Runs up to 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
        // callbacks posted by network threads run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
