/*
 * Drives the mobile recharge screen under Robolectric against the server from AppFlow.server(),
 * covering the circle spinner, the plan browser, R-offers and the contact picker. Each test opens
 * the screen through MobileRechargeTest.openMobileRecharge, which waits for the circle list before
 * returning. The plan and offer tests take the intent the screen recorded as started, launch
 * RechargePlansActivity with it through openForResult, and hand that activity's result back with
 * receiveResult so the filled amount can be checked. The contact test registers the nested
 * Contacts provider before the screen opens, so the screen's contact queries reach it.
 */
package com.belnodex.paytech;

import static com.belnodex.paytech.AppFlow.USER;
import static com.belnodex.paytech.AppFlow.clickPositive;
import static com.belnodex.paytech.AppFlow.openForResult;
import static com.belnodex.paytech.AppFlow.page;
import static com.belnodex.paytech.AppFlow.row;
import static com.belnodex.paytech.AppFlow.server;
import static com.belnodex.paytech.AppFlow.text;
import static com.belnodex.paytech.AppFlow.type;
import static com.belnodex.paytech.AppFlow.waitForDialog;
import static com.belnodex.paytech.AppFlow.waitForList;
import static com.belnodex.paytech.AppFlow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnodex.paytech.activities.MobileFragment;
import com.belnodex.paytech.activities.PlayServicesPresent;
import com.belnodex.paytech.activities.RechargePlansActivity;
import com.belnodex.paytech.fragments.Four_GFragment;
import com.belnodex.paytech.fragments.FullTalkTimeFragment;
import com.belnodex.paytech.fragments.RATE_CUTTERFragment;
import com.belnodex.paytech.fragments.R_OfferFragmanet;
import com.belnodex.paytech.fragments.RommingFragment;
import com.belnodex.paytech.fragments.SMSFragment;
import com.belnodex.paytech.fragments.TopupFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** The circle list, plans, R-offers and the contact picker of the mobile recharge screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class MobilePlansTest {

    /** The circle spinner lists the server's circles (Volley GET api/Plans/GetCircleData). */
    @Test
    public void theCircleSpinnerListsTheServersCircles() {
        // Keeps the server so its recorded requests can be read once the screen has loaded.
        BackendServer server = server();
        MobileFragment mobile = MobileRechargeTest.openMobileRecharge();
        Spinner circles = mobile.findViewById(R.id.spinnerCircle);
        // Copies every adapter item into an array so the whole list, order included, is compared
        // in one assertion; a missing, extra or moved circle fails it.
        String[] shown = new String[circles.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = circles.getAdapter().getItem(i).toString();
        }
        assertArrayEquals(new String[]{"Andhra Pradesh", "Delhi NCR", "Gujarat", "Karnataka", "Kolkata",
                "Maharashtra", "Mumbai", "Tamil Nadu", "UP East"}, shown);
        // last(path) gives the latest request recorded for that path, here the one that filled the
        // spinner.
        assertEquals("GET", server.last("/api/Plans/GetCircleData").method);
    }

    /** Browse plans opens the plan tabs of the operator and circle; a picked plan fills the amount. */
    @Test
    public void browsePlansListsEachTypeAndThePickedPlanFillsTheAmount() {
        server();
        MobileFragment mobile = MobileRechargeTest.openMobileRecharge();
        Spinner circles = mobile.findViewById(R.id.spinnerCircle);
        // Index 5 of the list checked in the previous test is Maharashtra: Andhra Pradesh 0, Delhi
        // NCR 1, Gujarat 2, Karnataka 3, Kolkata 4, Maharashtra 5.
        circles.setSelection(5);
        assertEquals("Maharashtra", circles.getSelectedItem().toString());

        mobile.findViewById(R.id.txtBrowsePlans).performClick();
        // Robolectric only records the started activity, so the test reads the intent here and
        // launches the plans screen itself.
        ShadowActivity.IntentForResult started = shadowOf(mobile).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        // The extra is named operatorName but carries "1" for the operator left at its default.
        assertEquals("1", started.intent.getStringExtra("operatorName"));
        assertEquals("Maharashtra", started.intent.getStringExtra("circleName"));
        // Page "A" opens the plain plan tabs; the R-offer test sends "R" to the same activity and
        // gets an extra tab.
        assertEquals("A", started.intent.getStringExtra("Page"));
        RechargePlansActivity plans = openForResult(mobile, started.intent, RechargePlansActivity.class);

        TabLayout tabs = plans.findViewById(R.id.detail_tabs);
        assertEquals(6, tabs.getTabCount());
        Class<?>[] pages = {TopupFragment.class, FullTalkTimeFragment.class, Four_GFragment.class,
                RATE_CUTTERFragment.class, SMSFragment.class, RommingFragment.class};
        // Expected row counts in tab order, matched index by index with the pages array above.
        int[] counts = {2, 1, 3, 1, 1, 1};
        for (int i = 0; i < pages.length; i++) {
            RecyclerView list = page(plans, i, pages[i]);
            // The tab title is the assertion message, so a failure names the tab whose count is
            // off.
            assertEquals(tabs.getTabAt(i).getText().toString(), counts[i], waitForList(list).getItemCount());
        }
        // Index 2 is the 4G page; its second row (index 1) is the 299 plan checked below.
        RecyclerView fourG = page(plans, 2, Four_GFragment.class);
        String second = text(row(fourG, 1));
        assertTrue(second, second.contains("₹ 299") && second.contains("28 days") && second.contains("2 GB/day"));
        row(fourG, 1).performClick();

        // Picking a row sets result code 200 and finishes the plans activity.
        assertEquals(200, shadowOf(plans).getResultCode());
        assertTrue(plans.isFinishing());
        // Results are not delivered on their own under Robolectric, so the plans activity's code
        // and intent are passed back against the original request intent.
        shadowOf(mobile).receiveResult(started.intent, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        // The row showed "₹ 299"; only the number reaches the amount field.
        assertEquals("299", ((EditText) mobile.findViewById(R.id.EdittextAmount)).getText().toString());
        // The plan request that filled these tabs sent the circle picked before Browse plans.
        assertEquals("Maharashtra", server().last("/api/Plans/RechargePlansMobile").param("circle"));
    }

    /** R-Offer, after the 10 paise warning, lists the number's offers; a picked offer fills the amount. */
    @Test
    public void rOfferListsTheNumbersOffersAndChargesTenPaise() {
        BackendServer server = server();
        MobileFragment mobile = MobileRechargeTest.openMobileRecharge();
        // Read before the R-offer so its 10 paise charge can be checked as a difference.
        double before = server.balance(USER);
        // Offers are looked up per number, so the number must be typed before R-Offer is tapped;
        // it travels as the Number extra.
        type(mobile, R.id.EdittextNumber, "9876500001");

        mobile.findViewById(R.id.TxtROFFER).performClick();
        // Nothing is started until the warning's positive button is pressed; waitForDialog waits
        // for a dialog containing this text.
        Dialog warning = waitForDialog("10 Paise");
        clickPositive(warning);
        ShadowActivity.IntentForResult started = shadowOf(mobile).getNextStartedActivityForResult();
        assertEquals("R", started.intent.getStringExtra("Page"));
        assertEquals("9876500001", started.intent.getStringExtra("Number"));
        RechargePlansActivity plans = openForResult(mobile, started.intent, RechargePlansActivity.class);

        // R mode adds a seventh tab and opens the pager on it, index 6.
        assertEquals(7, ((TabLayout) plans.findViewById(R.id.detail_tabs)).getTabCount());
        assertEquals(6, ((ViewPager) plans.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView offers = page(plans, 6, R_OfferFragmanet.class);
        assertEquals(2, waitForList(offers).getItemCount());
        // With a balance of 1000.00 the server should now hold 999.90; the 0.001 tolerance absorbs
        // double rounding.
        assertEquals(before - 0.10, server.balance(USER), 0.001);
        String first = text(row(offers, 0));
        assertTrue(first, first.contains("₹ 179") && first.contains("2 GB/day"));
        row(offers, 0).performClick();

        shadowOf(mobile).receiveResult(started.intent, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("179", ((EditText) mobile.findViewById(R.id.EdittextAmount)).getText().toString());
    }

    /** The contacts icon of the number field asks for the permission, then fills the picked contact's number. */
    @Test
    public void theContactsIconFillsThePickedContactsNumber() {
        server();
        // Registers Contacts under the contacts authority before the screen opens, so the screen's
        // contact and phone queries in this test are answered by it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MobileFragment mobile = MobileRechargeTest.openMobileRecharge();
        EditText number = mobile.findViewById(R.id.EdittextNumber);
        // Measuring and laying out the field gives it 600 by 120 pixel bounds; without them its
        // width is 0 and the touch below would not land on it.
        number.measure(0, 0);
        number.layout(0, 0, 600, 120);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at x 590, y 60 hits the right end of the field, where the contacts icon
        // sits, halfway down.
        number.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 590, 60, 0));

        // Tapping the icon asks for READ_CONTACTS first instead of opening the picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(mobile).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        // The permission prompt is dismissed once (an empty answer), then granted on the next try.
        mobile.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // Granted at the application before the second callback, so a permission check made by the
        // screen finds it granted.
        shadowOf(mobile.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        mobile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Only after the grant does the screen start the contact picker on the contacts list.
        ShadowActivity.IntentForResult pick = shadowOf(mobile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // The picked contact comes back as the contacts URI with id 7 appended, which the screen
        // then queries.
        shadowOf(mobile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The provider returns "+91 98765 00001"; the field gets "9876500001", with the country
        // code and spaces dropped.
        assertEquals("9876500001", number.getText().toString());
    }

    /** The phone's contacts: one contact, id 7, whose number is saved with the country code. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as loaded so the resolver uses it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries are told apart by their URI prefix; every other URI gets the single
            // contact row.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // Fails the test from inside the provider if the phone query is not narrowed to
                // contact 7 through its selection string.
                assertEquals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7", selection);
                // "data1" is the column behind Phone.NUMBER, so the screen finds the number under
                // that name.
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                phones.addRow(new Object[]{"+91 98765 00001"});
                return phones;
            }
            // HAS_PHONE_NUMBER "1" tells the screen the contact has numbers, so it goes on to the
            // phone query.
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[]{"7", "1"});
            return contacts;
        }

        /**
         * The picker flow only reads, so the remaining operations return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
