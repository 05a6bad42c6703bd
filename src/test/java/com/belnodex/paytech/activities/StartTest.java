/*
 * Robolectric tests drive the login, forgot-password, registration and dashboard screens against
 * the shared BackendServer, whose address goes into the backend.url system property before each
 * test. Screens are built with Robolectric, their fields filled and buttons clicked. The helpers
 * then poll the main looper until an expected dialog, view state or preference appears. The tests
 * check the activities and services started, the values saved in preferences and the operator
 * database, and the parameters of the requests the server last received. dashboard() saves
 * credentials first and waits for the news text, so each dashboard test begins from a fully loaded
 * screen.
 */
package com.belnodex.paytech.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.authenticate_pack.activities.RegisterActivity;
import com.belnodex.digitalgraminseva.notification_pack.activities.NotificationActivity;
import com.belnodex.digitalgraminseva.profile_pack.activities.ProfileActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.bbps.activities.BBPSListActivity;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.money_transfer_rbl.MoneyLoginActivityRBL;
import com.belnodex.paytech.notification.RegistrationIntentService;
import com.belnodex.paytech.utils.DBHelper;
import com.example.aepssdk.bbps_pack.activities.FBBPS_ListActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import backend.BackendServer;

/**
 * Every test runs with the PlayServicesPresent shadow applied, on Robolectric's simulated main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class StartTest {
    /**
     * The application context, shared by the preference, database, download-manager and
     * package-manager checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so any activity built afterwards can read the server address from
     * backend.url.
     */
    @Before
    public void pointAtServer() {
        System.setProperty("backend.url", BackendServer.shared().url());
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about 5 seconds in all. It idles the main looper
     * after each sleep so callbacks posted by background work can run. If the condition is still
     * false, the assertion fails and names the latest dialog to show what the screen ended on.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before sleeping, so one that already holds returns at once
        // without any delay.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out; latest dialog " + ShadowDialog.getLatestDialog(), condition.getAsBoolean());
    }

    /** Waits for the message dialog the screen shows (not a progress dialog) and returns its text. */
    static Dialog shownDialog() throws InterruptedException {
        // Progress dialogs are skipped because a screen can show one while a request is in flight.
        // Re-reading the latest dialog on each poll lets a later message dialog replace it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog must contain the standard android.R.id.message text view, as alert dialogs do.
     */
    static String shownMessage() throws InterruptedException {
        return ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * AppCompat and platform alert dialogs expose their buttons through different classes, so both
     * are handled; any other dialog type fails the cast. Idling after the click lets the dismissal
     * and the button's listener run.
     */
    static void clickPositive(Dialog dialog) {
        Button ok = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns right after the tap, before the login request answers, so each caller waits for the
     * outcome it expects.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.edit_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * Credentials are saved before the dashboard is built, so the screen can find them in
     * preferences. The wait on the "Welcome" news text means callers start from a loaded
     * dashboard.
     */
    private DashBoardFragment dashboard() throws InterruptedException {
        PrefUtils.saveToPrefs(context, "userName", "RT1001");
        PrefUtils.saveToPrefs(context, "password", "demo@123");
        DashBoardFragment activity = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.text_news)).getText().toString().contains("Welcome"));
        return activity;
    }

    /**
     * A correct login finishes the login screen, starts the dashboard, stores the user type and
     * agent code, and fills the operator table with three Mobile operators.
     */
    @Test
    public void loginSavesTheUserLoadsOperatorsAndOpensTheDashboard() throws Exception {
        LoginActivity activity = login("RT1001", "demo@123");
        // Waiting for the activity to finish makes sure the login reply has been handled before
        // the started activity and preferences are read.
        waitFor(activity::isFinishing);
        assertEquals(DashBoardFragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Retailer", PrefUtils.getFromPrefs(context, "userType", ""));
        assertEquals("AG1001", PrefUtils.getFromPrefs(context, "AgentCode", ""));
        assertEquals(3, new DBHelper(context).fetchAllOperatorByType("Mobile").size());
    }

    /**
     * A wrong password shows the server's text in a dialog. An empty user name is caught on the
     * screen itself as a field error, with no dialog to wait for.
     */
    @Test
    public void loginShowsTheServersMessageForAWrongPasswordAndChecksEmptyFields() throws Exception {
        login("RT1001", "wrong");
        assertEquals("Invalid Username or Password", shownMessage());

        LoginActivity empty = login("", "x");
        assertEquals("Enter Username", ((EditText) empty.findViewById(R.id.edit_login_username)).getError().toString());
    }

    /**
     * Checks that the dashboard fills the AEPS tile list with three entries, stores the AEPS agent
     * id and banner URL, and starts device registration. Cancelling the screen opened from one
     * tile must leave the dashboard open.
     */
    @Test
    public void dashboardLoadsNewsAepsTilesCredentialsAndRegistersTheDevice() throws Exception {
        DashBoardFragment activity = dashboard();
        RecyclerView tiles = activity.findViewById(R.id.aepsRecyaler);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 3);
        waitFor(() -> !PrefUtils.getFromPrefs(context, "AEPSAGENT_ID", "").isEmpty());
        assertEquals("AG1001", PrefUtils.getFromPrefs(context, "AEPSAGENT_ID", ""));
        waitFor(() -> PrefUtils.getFromPrefs(context, "ImageUrl1", "").endsWith("banner/offer1.jpeg"));

        // Running the started service's handleIntent directly does its work synchronously, so the
        // token flag and the server's last /UpdateDeviceID request can be checked straight after.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
        assertEquals("RT1001", BackendServer.shared().last("/UpdateDeviceID").param("Username"));

        // Backing out of the AEPS screen that the RBL tile opens (no result data) leaves the dashboard running.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 800);
        // Clicks the card of every laid-out row whose label contains the checked text.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.TextString)).getText().toString().contains("RBL")) {
                tiles.getChildAt(i).findViewById(R.id.layoutDatacard).performClick();
            }
        }
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // A RESULT_CANCELED result with null data stands for backing out of that screen. The
        // dashboard must handle the missing data without finishing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    /**
     * Tapping each listed tile or tab must start exactly the mapped activity class.
     */
    @Test
    public void dashboardTilesAndTabsOpenTheirScreens() throws Exception {
        DashBoardFragment activity = dashboard();
        // The first child of the manage-account tile holds its label, which must read "IRCTC
        // Apply".
        assertEquals("IRCTC Apply", ((TextView) ((ViewGroup) activity.findViewById(R.id.layoutManageAcc)).getChildAt(0)).getText().toString());
        // LinkedHashMap keeps the insertion order, so tiles are tapped in the order listed and a
        // failure points at the first tile that broke.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.layoutMobile, MobileFragment.class);
        tiles.put(R.id.layoutDth, DTHFragment.class);
        tiles.put(R.id.layoutPostpaid, PostpaidFragment.class);
        tiles.put(R.id.layoutAddMoney, Payment_Request.class);
        tiles.put(R.id.layoutSPaisa, MoneyLoginActivityRBL.class);
        tiles.put(R.id.LinSattelmentRequest, SattelmentRequestActvity.class);
        tiles.put(R.id.layoutElectricity, BBPSListActivity.class);
        tiles.put(R.id.layoutInsurance, InsuranceActivity.class);
        tiles.put(R.id.layoutCashDeposit, CashDepsitActivity.class);
        tiles.put(R.id.layoutLic, LICActivity.class);
        tiles.put(R.id.layoutCsp, CSPApplyActivity.class);
        tiles.put(R.id.layoutManageAcc, IRCTCApplyActivity.class);
        tiles.put(R.id.tab_notification, NotificationActivity.class);
        tiles.put(R.id.tab_profile, ProfileActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            activity.findViewById(tile.getKey()).performClick();
            // getNextStartedActivity also removes the intent it returns, so each loop iteration
            // sees only the activity its own click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(tile.getValue().getSimpleName(), started);
            assertEquals(tile.getValue().getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Each drawer entry either starts an activity or shows a fragment in shell_content. Entries
     * whose titles end in "Plans" are skipped.
     */
    @Test
    public void drawerEntriesOpenTheScreensNothingElseStarts() throws Exception {
        DashBoardFragment activity = dashboard();
        Menu menu = ((NavigationView) activity.findViewById(R.id.shell_navigation)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem entry = menu.getItem(i);
            if (entry.getTitle().toString().endsWith("Plans")) {
                continue; // they ask for an operator and circle first (PlanListsTest)
            }
            // Triggers the entry as if it had been tapped; idling lets any fragment transaction it
            // begins commit.
            menu.performIdentifierAction(entry.getItemId(), 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The SDK BBPS entry starts its screen only after asynchronous work, so the test waits
            // for it and requires a token extra.
            if (entry.getTitle().toString().equals("BBPS (SDK)")) {
                waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(FBBPS_ListActivity.class.getName(), started.getComponent().getClassName());
                assertNotNull(started.getStringExtra("token"));
            } else if (shadowOf(activity).getNextStartedActivity() == null) {
                assertNotNull(entry.getTitle().toString(), activity.getSupportFragmentManager().findFragmentById(R.id.shell_content));
                assertFalse(activity.findViewById(R.id.layoutMobile).isShown());
                activity.onBackPressed(); // back to the dashboard with its tiles, not out of the app
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(entry.getTitle().toString(), activity.isFinishing());
                assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.shell_content));
                assertTrue(activity.findViewById(R.id.layoutMobile).isShown());
            }
        }
    }

    /**
     * The forgot-password screen must send the typed user name and show a reply containing the
     * expected contact number.
     */
    @Test
    public void forgotPasswordSendsTheUserNameAndShowsTheReply() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_login_forgot_password).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        // Building ForgetPassword from the intent the login screen started passes along any extras
        // that intent carries.
        ForgetPassword activity = Robolectric.buildActivity(ForgetPassword.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.editBoxForget)).setText("RT1001");
        activity.findViewById(R.id.btnForgetPassword).performClick();
        String message = shownMessage();
        assertTrue(message, message.contains("9876543210"));
    }

    /**
     * A malformed PAN ("abc") is flagged on its field. With a valid PAN but no user type chosen, a
     * dialog asks for one. After the type is checked, the form is sent to /Registration and then
     * cleared.
     */
    @Test
    public void registerChecksThePanThenSendsTheShop() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_login_register).performClick();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // fields and values pair up by index, so both arrays must keep the same length and order.
        int[] fields = {R.id.edit_shopname, R.id.edit_ownername, R.id.edit_mobileno, R.id.edit_email_address,
                R.id.edit_statename, R.id.edit_cityname, R.id.edit_aadharno, R.id.edit_panno, R.id.edit_shop_address};
        String[] values = {"Shop One", "Owner One", "9123456780", "shop@example.com", "Goa", "Panaji",
                "123412341234", "abc", "Main Road"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        ((CheckBox) activity.findViewById(R.id.check_retailer)).setChecked(true);
        activity.findViewById(R.id.btn_signup).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.edit_panno)).getError());

        ((EditText) activity.findViewById(R.id.edit_panno)).setText("ABCDE1234F");
        ((CheckBox) activity.findViewById(R.id.check_retailer)).setChecked(false);
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals("Select user type", shownMessage());
        // The dialog must be dismissed before the next submit, or the following shownMessage could
        // still find it.
        clickPositive(shownDialog());
        ((CheckBox) activity.findViewById(R.id.check_retailer)).setChecked(true);
        activity.findViewById(R.id.btn_signup).performClick();
        // Waits until the server has received the registration, since the request runs off the
        // main thread.
        waitFor(() -> BackendServer.shared().last("/Registration") != null);
        assertEquals("Shop One", BackendServer.shared().last("/Registration").param("ShopName"));
        // The shop name emptying shows that the form was reset after a successful reply.
        waitFor(() -> ((EditText) activity.findViewById(R.id.edit_shopname)).getText().length() == 0);
    }

    @Test
    public void offersTileOpensTheOffersScreen() throws Exception {
        DashBoardFragment activity = dashboard();
        activity.findViewById(R.id.layoutOffers).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffersActivity.class.getName(), started.getComponent().getClassName());
        // setup() has no assertion after it; the test passes as long as OffersActivity starts from
        // this intent without throwing.
        Robolectric.buildActivity(OffersActivity.class, started).setup();
    }

    /**
     * If the micro-ATM app is missing, confirming the dialog queues one download. Once the package
     * is installed, choosing the second option starts that app's main activity with mType "I" and
     * the saved agent id.
     */
    @Test
    public void microAtmTileDownloadsTheAppOrStartsItWhenInstalled() throws Exception {
        DashBoardFragment activity = dashboard();
        activity.findViewById(R.id.btn_microatm).performClick();
        clickPositive(shownDialog());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());

        // Installing a PackageInfo with this package name into the shadow package manager makes
        // the app treat it as present.
        PackageInfo microAtm = new PackageInfo();
        microAtm.packageName = "com.microatm.services";
        shadowOf(context.getPackageManager()).installPackage(microAtm);
        activity.findViewById(R.id.btn_microatm).performClick();
        // The option dialog is read straight from the latest dialog, with no wait, so it must
        // appear synchronously on the tap.
        View options = ShadowDialog.getLatestDialog().findViewById(R.id.type_option2);
        assertEquals("I-Serve", ((TextView) options.findViewById(R.id.text_option2)).getText().toString());
        options.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_next)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.microatm.services.Activities.MainActivity", started.getComponent().getClassName());
        assertEquals("I", started.getStringExtra("mType"));
        assertEquals("AG1001", started.getStringExtra("agentId"));
    }
}
