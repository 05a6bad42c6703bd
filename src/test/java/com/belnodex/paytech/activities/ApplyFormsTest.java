/*
 * Drives the app's offline apply forms and the AEPS SDK screens under Robolectric, each reached
 * from a dashboard that a real login opens. Each test logs in through dashboard(), clicks a tile
 * and builds the activity from the intent the dashboard started. submit() checks the empty-form
 * error, fills and posts the form, then reads the request the backend recorded under
 * /api/OfflineForm/<form>. runSdk() plays an SDK screen from the intent started for result, fills
 * its views in layout order and feeds its result back to the caller. The @Before step must run
 * before any activity is built, because the app reads the server address from the backend.url
 * system property.
 */
package com.belnodex.paytech.activities;

import static com.belnodex.paytech.activities.StartTest.clickPositive;
import static com.belnodex.paytech.activities.StartTest.shownMessage;
import static com.belnodex.paytech.activities.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aeps.aepslib.ICICIEKYCActivity;
import com.aeps.aepslib.newCode.AepsActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.aeps.NewAEPSActivity;
import com.belnodex.paytech.fragments.LICHistoryFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.reports.ReportsTest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The apply forms and the vendor AEPS SDK, each started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class ApplyFormsTest {
    /**
     * PERSON and PERSON_VALUES are parallel arrays that fill() pairs by index, so both must keep
     * the same length and order; for example, index 3 is the PAN field and its PAN value.
     */
    private static final int[] PERSON = {R.id.editNAme, R.id.editMobile, R.id.editEmail, R.id.editPan,
            R.id.editAadharNo, R.id.editState, R.id.editCity, R.id.editAddress};
    private static final String[] PERSON_VALUES = {"Asha Rao", "9123456780", "asha@example.com", "ABCDE1234F",
            "123412341234", "Goa", "Panaji", "12 Main Road"};

    @Before
    public void pointAtServer() {
        // This runs before each test so that every activity built afterwards talks to the shared
        // backend, which also records the requests that submit() reads back.
        System.setProperty("backend.url", BackendServer.shared().url());
    }

    /** Logs in as the seed user and opens the dashboard the login starts. */
    private DashBoardFragment dashboard() throws InterruptedException {
        // setup() takes the login through create, start and resume, so its views exist and accept
        // clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_username)).setText("RT1001");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("demo@123");
        login.findViewById(R.id.btn_login).performClick();
        // The login only finishes after the server accepts the credentials, so waiting here
        // ensures the started intent read next is really there.
        waitFor(login::isFinishing);
        // The dashboard is built from the intent the login started, so it receives whatever extras
        // the login put on it.
        DashBoardFragment activity = Robolectric.buildActivity(DashBoardFragment.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The news text is filled asynchronously, so waiting for the welcome text hands callers a
        // dashboard past its first update.
        waitFor(() -> ((TextView) activity.findViewById(R.id.text_news)).getText().toString().contains("Welcome"));
        return activity;
    }

    /**
     * Each call performs a fresh login. The started intent is handed to buildActivity with the
     * given class, so the screen gets the tile's extras, but the intent's component is not checked
     * against that class here.
     */
    private <T extends Activity> T openTile(int tile, Class<T> type) throws InterruptedException {
        DashBoardFragment dashboard = dashboard();
        dashboard.findViewById(tile).performClick();
        return Robolectric.buildActivity(type, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /**
     * Fields and values are read at the same index: fewer values than fields throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    private static void fill(Activity activity, int[] fields, String[] values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    /**
     * Returns null when the field has no error set, so a field that passed validation compares
     * equal to null.
     */
    private static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Submits the empty form (first field's check), then the filled one; returns the recorded request. */
    private static BackendServer.Request submit(Activity activity, int[] fields, String[] values, String form)
            throws InterruptedException {
        // The first click is on a blank form, and every form used here is expected to flag the
        // name field first.
        activity.findViewById(R.id.BtnSubmit).performClick();
        assertEquals("Enter name of applicant", error(activity, R.id.editNAme));
        fill(activity, fields, values);
        activity.findViewById(R.id.BtnSubmit).performClick();
        String message = shownMessage();
        // Only the message prefix is checked; the reference number after it varies from run to
        // run.
        assertTrue(message, message.contains("request received, reference OF"));
        // An empty name field shows the form cleared itself after the successful submit.
        assertEquals("", ((EditText) activity.findViewById(R.id.editNAme)).getText().toString());
        // last() returns the most recent request on that path, so form must name the endpoint the
        // activity posts to; for example, "MATMApply" reads /api/OfflineForm/MATMApply.
        return BackendServer.shared().last("/api/OfflineForm/" + form);
    }

    @Test
    public void cspFormSendsTheChosenBank() throws Exception {
        CSPApplyActivity activity = openTile(R.id.layoutCsp, CSPApplyActivity.class);
        BackendServer.Request sent = submit(activity, new int[]{R.id.editNAme, R.id.editMobile, R.id.editEmail,
                R.id.editState, R.id.editCity, R.id.editAddress, R.id.editShopAddress},
                new String[]{"Asha Rao", "9123456780", "asha@example.com", "Goa", "Panaji", "12 Main Road", "Shop 4"},
                "CSPKioskBanking");
        // CSPBanks is never set by the test, so the value sent comes from the bank spinner's
        // default selection.
        assertEquals("State Bank of India", sent.param("CSPBanks"));
        assertEquals("Shop 4", sent.param("ShopAddress"));
    }

    @Test
    public void microAtmFormIsRecorded() throws Exception {
        MATMApplyActivity activity = openTile(R.id.layoutMatmApply, MATMApplyActivity.class);
        // The micro ATM form takes the shared eight-field person data.
        BackendServer.Request sent = submit(activity, PERSON, PERSON_VALUES, "MATMApply");
        assertEquals("ABCDE1234F", sent.param("PanNo"));
        assertEquals("123412341234", sent.param("AadharNo"));
    }

    @Test
    public void irctcFormSendsPanAndAadhaarInTheirPlaces() throws Exception {
        // The IRCTC form is opened through the layoutManageAcc tile.
        IRCTCApplyActivity activity = openTile(R.id.layoutManageAcc, IRCTCApplyActivity.class);
        BackendServer.Request sent = submit(activity, PERSON, PERSON_VALUES, "IRCTCAgentID");
        assertEquals("ABCDE1234F", sent.param("PanNo"));
        assertEquals("123412341234", sent.param("AadharNo"));
    }

    @Test
    public void hitachiFormSendsTheShopAddress() throws Exception {
        HitachiApplyActivity activity = openTile(R.id.layoutHitachiApply, HitachiApplyActivity.class);
        BackendServer.Request sent = submit(activity, new int[]{R.id.editNAme, R.id.editMobile, R.id.editEmail,
                R.id.editState, R.id.editCity, R.id.editAddress, R.id.editShopAddress},
                new String[]{"Asha Rao", "9123456780", "asha@example.com", "Goa", "Panaji", "12 Main Road", "Shop 4"},
                "HitachiATMApply");
        assertEquals("Shop 4", sent.param("ShopAddress"));
        assertEquals("12 Main Road", sent.param("PermanentAddress"));

        // submit() left the name field cleared, so every field is entered again with only the shop
        // address empty, leaving that field as the one to fail.
        fill(activity, new int[]{R.id.editNAme, R.id.editMobile, R.id.editEmail, R.id.editState, R.id.editCity,
                R.id.editAddress, R.id.editShopAddress}, new String[]{"Asha Rao", "9123456780", "asha@example.com",
                "Goa", "Panaji", "12 Main Road", ""});
        activity.findViewById(R.id.BtnSubmit).performClick();
        // The error lands on the shop address field, and the request recorded by submit() is not
        // replaced.
        assertEquals("Enter shop address", error(activity, R.id.editShopAddress));
    }

    @Test
    public void aadhaarCentreFormSendsEachFieldInItsPlace() throws Exception {
        AadharCenterApplyActivity activity = openTile(R.id.layoutAadharapply, AadharCenterApplyActivity.class);
        // The Aadhaar centre list has no email field, unlike PERSON.
        BackendServer.Request sent = submit(activity, new int[]{R.id.editNAme, R.id.editMobile, R.id.editPan,
                R.id.editAadharNo, R.id.editState, R.id.editCity, R.id.editAddress},
                new String[]{"Asha Rao", "9123456780", "ABCDE1234F", "123412341234", "Goa", "Panaji", "12 Main Road"},
                "AadharCenterApply");
        assertEquals("123412341234", sent.param("AadharNo"));
        assertEquals("ABCDE1234F", sent.param("PanNo"));
        assertEquals("Goa", sent.param("State"));
        // The City field's value is sent under the District parameter.
        assertEquals("Panaji", sent.param("District"));
        assertEquals("12 Main Road", sent.param("Address"));
    }

    @Test
    public void licPremiumFormSendsThePickedDueDate() throws Exception {
        LICActivity activity = openTile(R.id.layoutLic, LICActivity.class);
        // Clicking the due-date field opens a date picker; accepting it with the positive button
        // keeps the picker's preset date.
        activity.findViewById(R.id.editDueDate).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        BackendServer.Request sent = submit(activity, new int[]{R.id.editNAme, R.id.editMobile, R.id.editAmount,
                R.id.editPolicyNo, R.id.editEmail, R.id.editRemark},
                new String[]{"Asha Rao", "9123456780", "1200", "POL778899", "asha@example.com", "Quarterly"},
                "LicInsurancePremium");
        assertEquals("POL778899", sent.param("PolicyNumber"));
        assertEquals("1200", sent.param("Amount"));
        // Because the picked date is whatever the picker preset, only its shape is checked: a one-
        // or two-digit day and month with a four-digit year, separated by slashes.
        assertTrue(sent.param("DueDate"), sent.param("DueDate").matches("\\d{1,2}/\\d{1,2}/\\d{4}"));
        // The LIC history page must list the new policy with Pending status, so the submission
        // shows up in the report as well as in the request.
        assertTrue(ReportsTest.lists(ReportsTest.page("LIC", LICHistoryFragment.class), "Policy No : POL778899", "Status : Pending"));
    }

    /** Runs the vendor SDK screen from the intent the app started, fills it (null: keep) and hands its result back. */
    private static String runSdk(Activity caller, Class<? extends Activity> sdk, int requestCode, String... values)
            throws InterruptedException {
        // Reads the activity most recently started for result. If the caller used plain
        // startActivity this is null and the next line fails.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(sdk.getName(), started.intent.getComponent().getClassName());
        // The request codes the tests expect are 300 for the AEPS screen and 400 for e-KYC.
        assertEquals(requestCode, started.requestCode);
        Activity screen = Robolectric.buildActivity(sdk, started.intent).setup().get();
        // The first child of the content frame is the SDK's root layout. Only its direct children
        // are walked, so views nested deeper are never filled or clicked.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // i walks the child views and v walks the values; v advances only on an EditText. For
        // example, (null, "123412345678") leaves the first text field as it is and sets the
        // second.
        for (int i = 0, v = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof Spinner) {
                ((Spinner) child).setSelection(1);
            } else if (child instanceof EditText && v < values.length) {
                // Once values run out, the remaining text fields are left untouched.
                String value = values[v++];
                if (value != null) {
                    ((EditText) child).setText(value);
                }
            } else if (child instanceof Button) {
                // Buttons are clicked as they are reached, so a button laid out before a field
                // would submit before that field is filled.
                child.performClick();
            }
        }
        // The SDK screen must finish on its own once its button is clicked.
        assertTrue(screen.isFinishing());
        // Passes the SDK's result code and data to the caller as if returning from
        // startActivityForResult; the caller then shows the message that is read next.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shownMessage();
    }

    private static View aepsTile(DashBoardFragment dashboard, int position) throws InterruptedException {
        RecyclerView tiles = dashboard.findViewById(R.id.aepsRecyaler);
        // A view holder exists only after the recycler has laid out that position, so the wait
        // prevents a null holder on the next line.
        waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        return tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutDatacard);
    }

    @Test
    public void dashboardAepsTilesRunTheVendorAepsOrItsEKyc() throws Exception {
        DashBoardFragment dashboard = dashboard();
        // Waits for the agent id the dashboard saves to preferences before using the AEPS tile.
        waitFor(() -> !PrefUtils.getFromPrefs(dashboard, "AEPSAGENT_ID", "").isEmpty());
        aepsTile(dashboard, 1).performClick();
        // null keeps the first SDK field as the SDK filled it; the rest are the Aadhaar number,
        // mobile and amount, in the order of the SDK's text fields.
        String message = runSdk(dashboard, AepsActivity.class, 300, null, "123412345678", "9123456780", "500");
        assertTrue(message, message.startsWith("Cash Withdrawal request completed. ICICI "));
        // The message must contain the amount and end with the Aadhaar number masked to its last
        // four digits, "5678".
        assertTrue(message, message.contains(" 500 ") && message.endsWith("XXXXXXXX5678"));

        // Setting the onboarding status to "0" makes the same tile start the e-KYC screen with
        // code 400 instead of the AEPS screen.
        PrefUtils.saveToPrefs(dashboard, "icicionboardstatus", "0");
        aepsTile(dashboard, 1).performClick();
        message = runSdk(dashboard, ICICIEKYCActivity.class, 400, "123412345678", "9123456780");
        assertEquals("e-KYC completed for agent AG1001", message);
    }

    @Test
    public void drawerAepsRunsTheVendorAeps() throws Exception {
        DashBoardFragment dashboard = dashboard();
        Menu drawer = ((NavigationView) dashboard.findViewById(R.id.shell_navigation)).getMenu();
        // Fires every drawer item titled AEPS. If none matches, nothing starts and the started
        // intent read below is null.
        for (int i = 0; i < drawer.size(); i++) {
            if (drawer.getItem(i).getTitle().toString().equals("AEPS")) {
                drawer.performIdentifierAction(drawer.getItem(i).getItemId(), 0);
            }
        }
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        NewAEPSActivity activity = Robolectric.buildActivity(NewAEPSActivity.class, started).setup().get();
        // BtnDone on this intermediate screen starts the SDK for result with code 300.
        activity.findViewById(R.id.BtnDone).performClick();
        // Here the first SDK field gets "SBI" instead of keeping its value.
        String message = runSdk(activity, AepsActivity.class, 300, "SBI", "123412345678", "9123456780", "700");
        assertTrue(message, message.startsWith("Cash Withdrawal request completed."));
    }
}
