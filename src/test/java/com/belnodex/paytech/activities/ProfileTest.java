/*
 * Exercises the profile tab's screens, the transaction-PIN dialogs, KYC uploads, notifications,
 * password change, support tickets, logout and feedback under Robolectric, with the backend
 * address set as a system property. tab() seeds the login preferences, opens the dashboard
 * directly, clicks a bottom tab and returns the intent it started. profile() builds the profile
 * from that intent and waits until the account details have been saved to preferences. Dialogs are
 * found with ShadowDialog.getLatestDialog and answered through replyTo(), which waits for the form
 * to close before reading and dismissing the message. Camera and gallery results are simulated by
 * registering a capture handler, writing files under external storage and returning results with
 * receiveResult.
 */
package com.belnodex.paytech.activities;

import static com.belnodex.paytech.activities.StartTest.clickPositive;
import static com.belnodex.paytech.activities.StartTest.shownDialog;
import static com.belnodex.paytech.activities.StartTest.shownMessage;
import static com.belnodex.paytech.activities.StartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.ContactUsActivity;
import com.belnodex.digitalgraminseva.HelpSupportActivity;
import com.belnodex.digitalgraminseva.notification_pack.NotifyDb;
import com.belnodex.digitalgraminseva.notification_pack.activities.NotificationActivity;
import com.belnodex.digitalgraminseva.profile_pack.activities.DocUploadForKycActivity;
import com.belnodex.digitalgraminseva.profile_pack.activities.ProfileActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.adapter.TransactionHistoryRecyclerAdapter;
import com.belnodex.paytech.fragments.TicketHistoryFragment;
import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.pojo.recharge_history.RechargeHistory;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The profile tab's screens and the notifications tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class ProfileTest {
    /**
     * This is the same application context the built activities use, so preferences saved or read
     * here are the ones the screens see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtServer() {
        // Runs before each test so that every screen built afterwards reaches the shared backend,
        // whose recorded requests the tests read back.
        System.setProperty("backend.url", BackendServer.shared().url());
    }

    private Intent tab(int id) throws InterruptedException {
        // Seeding the username, password and mobile lets the dashboard start without the login
        // screen. The mobile number is also what the forgot-PIN message is expected to show.
        PrefUtils.saveToPrefs(context, "userName", "RT1001");
        PrefUtils.saveToPrefs(context, "password", "demo@123");
        PrefUtils.saveToPrefs(context, "Mobile", "9876543210");
        DashBoardFragment dashboard = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        // The news text is filled asynchronously; waiting for the welcome text means the dashboard
        // has had its first answer before a tab is clicked.
        waitFor(() -> ((TextView) dashboard.findViewById(R.id.text_news)).getText().toString().contains("Welcome"));
        dashboard.findViewById(id).performClick();
        // Returns the intent without building the screen, so the caller chooses which activity
        // class to build from it.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private ProfileActivity profile() throws InterruptedException {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, tab(R.id.tab_profile)).setup().get();
        // The account number reaches preferences only after the profile's fetch answers. Later
        // checks such as ifsc rely on the same save.
        waitFor(() -> !PrefUtils.getFromPrefs(context, "AccountNo", "").isEmpty());
        return profile;
    }

    /** Opens the screen that a profile entry starts, as the profile starts it. */
    private <T extends Activity> T open(ProfileActivity profile, int entry, Class<T> screen) {
        profile.findViewById(entry).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        // Unlike a plain build, the entry's started intent must name the expected class, so a
        // wrong target fails here.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Waits until the form dialog has closed and returns the message dialog's text, then closes that. */
    private static String replyTo(Dialog form) throws InterruptedException {
        // Waiting for the form to close first makes the text read next the reply to the form.
        waitFor(() -> !form.isShowing());
        String message = shownMessage();
        // The message is closed with its positive button so it is not picked up again by a later
        // dialog lookup.
        clickPositive(shownDialog());
        return message;
    }

    private static void pick(Dialog chooser, int item) {
        ((androidx.appcompat.app.AlertDialog) chooser).getListView().performItemClick(null, item, item);
    }

    /** A camera app is present; it writes a real JPEG where the app asked (the path under external storage). */
    private static void cameraInstalled() throws Exception {
        // FileProvider keeps its roots from the first test, whose external storage was another temp dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE makes the package manager report an
        // app that can handle the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static void takePhoto(Activity activity, String folder, String name) throws Exception {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The path is Paytech/<folder>/<name>.png under external storage, for example
        // Paytech/Images/profile.png. The content is JPEG despite the .png name. The folder must
        // already exist, because ImageIO.write does not create parent directories.
        File photo = new File(Environment.getExternalStorageDirectory(), "Paytech/" + folder + "/" + name + ".png");
        // A blank 8 by 8 RGB image is enough to make a valid JPEG file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result data carries no Uri, so the app has to read the photo from the path it chose
        // itself.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void profileShowsDetailsSavesEditsAndTakesAPhoto() throws Exception {
        ProfileActivity profile = profile();
        // ifsc is saved by the profile's fetch that profile() waited for.
        assertEquals("SBIN0001234", PrefUtils.getFromPrefs(context, "ifsc", ""));

        profile.findViewById(R.id.card_profile).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("30001234567", ((EditText) edit.findViewById(R.id.edit_accNo)).getText().toString());
        EditText pan = edit.findViewById(R.id.edit_pan);
        // Ten characters ending in a digit fails the PAN check.
        pan.setText("ABCDE12345");
        edit.findViewById(R.id.btn_update_profile).performClick();
        assertEquals("enter correct pancard number", pan.getError().toString());
        // The edit dialog stays open after a validation error.
        assertTrue(edit.isShowing());
        // The trailing space passes validation, and the request below shows the PAN was sent
        // trimmed.
        pan.setText("ABCDE1234F ");
        ((EditText) edit.findViewById(R.id.edit_firmName)).setText("Demo Mobile World");
        // Ticking check_yes is what makes IsOtpEnabled go out as "true".
        edit.findViewById(R.id.check_yes).performClick();
        edit.findViewById(R.id.btn_update_profile).performClick();
        assertEquals("Profile Updated Successfully", replyTo(edit));
        assertEquals("ABCDE1234F", BackendServer.shared().last("/UpdateProfile").param("PANCard"));
        // The firm name reaches preferences asynchronously after the reply, hence the wait.
        waitFor(() -> PrefUtils.getFromPrefs(context, "FirmName", "").equals("Demo Mobile World"));
        assertEquals("true", BackendServer.shared().last("/UpdateProfile").param("IsOtpEnabled"));

        cameraInstalled();
        profile.findViewById(R.id.camera).performClick();
        pick(ShadowDialog.getLatestDialog(), 0);
        takePhoto(profile, "Images", "profile");
        // profile_image must end with the path takePhoto wrote the photo to.
        assertTrue(PrefUtils.getFromPrefs(context, "profile_image", "").endsWith("Paytech/Images/profile.png"));

        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        // The fake cursor answers the gallery Uri query: every column index is 0 and every string
        // is the same path, so any column the app asks for yields that path.
        shadowOf(context.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "/sdcard/DCIM/shop.jpg"; }
            @Override public void close() { }
        });
        profile.findViewById(R.id.camera).performClick();
        pick(ShadowDialog.getLatestDialog(), 1);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The gallery path replaces the camera photo saved earlier.
        assertEquals("/sdcard/DCIM/shop.jpg", PrefUtils.getFromPrefs(context, "profile_image", ""));
    }

    @Test
    public void transactionPinIsSetChangedRemindedAndEnabled() throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.layout_set_tpin).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.EditNewpin)).setText("1234");
        ((EditText) set.findViewById(R.id.EditConfirmpin)).setText("4321");
        // The new and confirm PINs differ (1234 against 4321), so validation fails on the confirm
        // field.
        set.findViewById(R.id.BtnSet).performClick();
        assertEquals("New Pin & Confirm should be same",
                ((EditText) set.findViewById(R.id.EditConfirmpin)).getError().toString());
        // last() returns null here, showing no SetPin request was sent while validation failed.
        assertNull(BackendServer.shared().last("/SetPin"));
        ((EditText) set.findViewById(R.id.EditConfirmpin)).setText("1234");
        set.findViewById(R.id.BtnSet).performClick();
        assertEquals("Transaction PIN set successfully", replyTo(set));

        profile.findViewById(R.id.layout_change_tpin).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.EditOldPin)).setText("1234");
        ((EditText) change.findViewById(R.id.EditNewpin)).setText("5678");
        ((EditText) change.findViewById(R.id.EditConfirmpin)).setText("5678");
        change.findViewById(R.id.BtnSet).performClick();
        // After this change the server's PIN is 5678.
        assertEquals("Transaction PIN changed successfully", replyTo(change));
        profile.findViewById(R.id.layout_change_tpin).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.EditOldPin)).setText("1234");
        ((EditText) again.findViewById(R.id.EditNewpin)).setText("2468");
        ((EditText) again.findViewById(R.id.EditConfirmpin)).setText("2468");
        again.findViewById(R.id.BtnSet).performClick();
        // The old PIN 1234 is no longer valid after the change, so the server rejects it.
        assertEquals("Old PIN is incorrect", replyTo(again));

        profile.findViewById(R.id.layout_forgot_tpin).performClick();
        // The forgot-PIN message must include the mobile number saved in tab().
        assertTrue(shownMessage().contains("9876543210"));
        clickPositive(shownDialog());

        profile.findViewById(R.id.layout_check_tpin).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        status.findViewById(R.id.check_yes).performClick();
        status.findViewById(R.id.BtnChange).performClick();
        // The status dialog turns the PIN on with check_yes and BtnChange, and the result is saved
        // to preferences as the string "true".
        assertEquals("Transaction PIN enabled", replyTo(status));
        assertEquals("true", PrefUtils.getFromPrefs(context, "pinEnable", ""));
        profile.findViewById(R.id.layout_check_tpin).performClick();
        // Reopening the status dialog shows the saved state as ticked.
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.check_yes)).isChecked());

        // Pressing Change on a later visit without touching the boxes keeps the PIN enabled.
        ProfileActivity later = profile();
        // This profile is built through a new dashboard, so the dialog reads the state saved
        // earlier.
        later.findViewById(R.id.layout_check_tpin).performClick();
        Dialog unchanged = ShadowDialog.getLatestDialog();
        unchanged.findViewById(R.id.BtnChange).performClick();
        assertEquals("Transaction PIN enabled", replyTo(unchanged));
    }

    @Test
    public void kycFormUploadsTheThreeDocuments() throws Exception {
        DocUploadForKycActivity kyc = open(profile(), R.id.card_update_kyc, DocUploadForKycActivity.class);
        // fields and values are parallel by index and are filled together in the loop below.
        int[] fields = {R.id.edit_fname, R.id.edit_mname, R.id.edit_lname, R.id.edit_companyname, R.id.edit_mobileno,
                R.id.edit_email, R.id.edit_dob, R.id.edit_idnumber, R.id.edit_localstate, R.id.edit_pincode,
                R.id.edit_district, R.id.edit_localcity, R.id.edit_address};
        String[] values = {"Demo", "K", "Retailer", "Demo Mobile Store", "9876543210", "retailer@example.com",
                "01/15/1990", "ABCDE1234F", "Goa", "403001", "North Goa", "Panaji", "Main Road"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) kyc.findViewById(fields[i])).setText(values[i]);
        }
        kyc.findViewById(R.id.btn_submit_doc).performClick();
        // With no documents chosen, submission stops at the first Aadhaar page before any other
        // check.
        assertEquals("First page of aadhar not selected", shownMessage());
        clickPositive(shownDialog());

        cameraInstalled();
        // buttons, labels and names are parallel: the document button, the label that shows the
        // chosen file, and the file name takePhoto writes.
        int[] buttons = {R.id.btn_first_aadhar, R.id.btn_second_aadhar, R.id.btn_pancard};
        int[] labels = {R.id.text_aadhar_first, R.id.text_aadhar_second, R.id.text_pancard};
        String[] names = {"first_aadhar", "second_aadhar", "pan_card"};
        for (int i = 0; i < buttons.length; i++) {
            kyc.findViewById(buttons[i]).performClick();
            pick(ShadowDialog.getLatestDialog(), 0);
            takePhoto(kyc, "Documents", names[i]);
            TextView label = kyc.findViewById(labels[i]);
            // Copied into a local variable so the lambda below captures a final value.
            String name = names[i];
            // The label changes to the file name plus ".png" only once the app has handled the
            // photo, so the wait covers that handling.
            waitFor(() -> label.getText().toString().equals(name + ".png"));
        }

        // A gallery photo over 450 KB is compressed into a copy; the user's own file stays as it was.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/pan.jpg");
        photo.getParentFile().mkdirs();
        // Random noise compresses poorly, so a 1200 by 1200 JPEG of it ends up above the 450 KB
        // threshold. The seed of 1 gives the same image on every run.
        BufferedImage noise = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 1200 * 1200; i++) {
            // i % 1200 is the x coordinate and i / 1200 is the y coordinate, so every pixel is set
            // exactly once.
            noise.setRGB(i % 1200, i / 1200, random.nextInt());
        }
        ImageIO.write(noise, "jpg", photo);
        byte[] original = Files.readAllBytes(photo.toPath());
        // This check ensures the input really is above the size threshold, so the compression path
        // runs.
        assertTrue(original.length > 450 * 1024);
        Uri picked = Uri.parse("content://com.example.gallery/images/9");
        shadowOf(context.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        kyc.findViewById(R.id.btn_pancard).performClick();
        pick(ShadowDialog.getLatestDialog(), 1);
        Intent gallery = shadowOf(kyc).getNextStartedActivityForResult().intent;
        shadowOf(kyc).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Compression runs behind a progress dialog; once that dialog closes, compression has
        // finished.
        Dialog compressing = ShadowDialog.getLatestDialog();
        waitFor(() -> !compressing.isShowing());
        // A byte-for-byte match shows the source file was not overwritten.
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
        kyc.findViewById(R.id.btn_submit_doc).performClick();
        assertEquals("Please accept the terms and conditions", shownMessage());
        clickPositive(shownDialog());
        // With the terms unchecked, no /KYC request is sent.
        assertNull(BackendServer.shared().last("/KYC"));
        kyc.findViewById(R.id.check_terms).performClick();
        kyc.findViewById(R.id.btn_submit_doc).performClick();
        assertTrue(shownMessage().startsWith("KYC documents submitted"));
        BackendServer.Request sent = BackendServer.shared().last("/KYC");
        assertEquals("ABCDE1234F", sent.param("IDCARDNUMBER"));
        // A pancard value longer than 100 characters shows that image content was sent, not an
        // empty field.
        assertTrue(sent.param("pancard").length() > 100);
    }

    @Test
    public void aReceivedNotificationIsStoredShownListedAndDeleted() throws Exception {
        // A broadcast with this action and title/message extras is the push the app turns into a
        // notification and a stored row.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Cashback").putExtra("message", "2% cashback on DTH recharges today");
        context.sendBroadcast(push);
        // Idling the main looper delivers the broadcast before the notifications are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                tab(R.id.tab_notification)).setup().get();
        RecyclerView list = screen.findViewById(R.id.view_notification_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying the list out at 480 by 800 creates its child views; without this,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("2% cashback on DTH recharges today",
                ((TextView) list.getChildAt(0).findViewById(R.id.text_Message1)).getText().toString());
        list.getChildAt(0).findViewById(R.id.image_delete1).performClick();
        // Deleting asks for confirmation, which the positive button gives.
        clickPositive(ShadowDialog.getLatestDialog());
        assertEquals(0, list.getAdapter().getItemCount());
        // The row is removed from the database as well as from the list.
        assertTrue(new NotifyDb(context).getAllNotifications().isEmpty());
    }

    @Test
    public void changedPasswordIsNeededAtTheNextLogin() throws Exception {
        ChangePasswordActivity screen = open(profile(), R.id.layout_change_password, ChangePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.edit_current_password)).setText("wrong");
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("next@456");
        ((EditText) screen.findViewById(R.id.edit_confirm_password)).setText("next@456");
        screen.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Current password is incorrect", shownMessage());
        clickPositive(shownDialog());
        ((EditText) screen.findViewById(R.id.edit_current_password)).setText("demo@123");
        ((EditText) screen.findViewById(R.id.edit_confirm_password)).setText("next@4567");
        screen.findViewById(R.id.btn_change_password).performClick();
        assertEquals("New Password & Confirm Password should be same",
                ((EditText) screen.findViewById(R.id.edit_confirm_password)).getError().toString());
        ((EditText) screen.findViewById(R.id.edit_confirm_password)).setText("next@456");
        // The finally block sets the server password back to demo@123 even if an assertion fails,
        // because other tests log in with it.
        try {
            screen.findViewById(R.id.btn_change_password).performClick();
            assertEquals("Password changed successfully", shownMessage());
            // A successful change also saves the new password to preferences.
            assertEquals("next@456", PrefUtils.getFromPrefs(context, "password", ""));

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.edit_login_username)).setText("RT1001");
            ((EditText) login.findViewById(R.id.edit_login_password)).setText("demo@123");
            login.findViewById(R.id.btn_login).performClick();
            // After the change, the old password is rejected at login.
            assertEquals("Invalid Username or Password", shownMessage());
            ((EditText) login.findViewById(R.id.edit_login_password)).setText("next@456");
            login.findViewById(R.id.btn_login).performClick();
            // The login screen finishes only once the new password is accepted.
            waitFor(login::isFinishing);
        } finally {
            ApiServiceGenerator.createService(ServiceCallApi.class).changePassword("RT1001", "next@456", "demo@123").execute();
        }
    }

    @Test
    public void contactUsShowsTheServersDetails() throws Exception {
        ContactUsActivity screen = open(profile(), R.id.layout_helpdesk, ContactUsActivity.class);
        TextView info = screen.findViewById(R.id.text_contact_info);
        // The contact text is filled from the server's answer, so the test waits for the number to
        // appear.
        waitFor(() -> info.getText().toString().contains("1800 123 4567"));
    }

    @Test
    public void supportTicketsAreRaisedFromTheProfileAndFromAReportRow() throws Exception {
        HelpSupportActivity screen = open(profile(), R.id.layout_complaint, HelpSupportActivity.class);
        screen.findViewById(R.id.btn_submit_ticket).performClick();
        // Submitting with an empty subject sets an error on the subject field.
        assertEquals("Enter Subject", ((EditText) screen.findViewById(R.id.edit_ticket_subject)).getError().toString());
        ((EditText) screen.findViewById(R.id.edit_ticket_subject)).setText("Wallet not updated");
        ((EditText) screen.findViewById(R.id.edit_ticket_message)).setText("Top-up of 500 not shown");
        screen.findViewById(R.id.btn_submit_ticket).performClick();
        assertTrue(shownMessage().contains("raised"));

        // A report row built by hand with a failed status, bound directly to the adapter below.
        RechargeHistory row = new RechargeHistory();
        row.setId("TX9001");
        row.setNumber("9123456780");
        row.setAmount("199");
        row.setStatus("Failure");
        row.setOperator("Jio");
        row.setRechargeDate("2026-12-17T10:15:00");
        TransactionHistoryRecyclerAdapter adapter = new TransactionHistoryRecyclerAdapter(screen,
                Collections.singletonList(row), screen);
        // The holder is created and bound directly, without a RecyclerView layout pass, and its
        // raise button starts the support screen.
        TransactionHistoryRecyclerAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.Btn_raise).performClick();
        HelpSupportActivity fromRow = Robolectric.buildActivity(HelpSupportActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The transaction id field is prefilled with the row's id.
        assertEquals("TX9001", ((EditText) fromRow.findViewById(R.id.edit_ticket_txn_id)).getText().toString());
        ((EditText) fromRow.findViewById(R.id.edit_ticket_message)).setText("Amount debited, recharge failed");
        fromRow.findViewById(R.id.btn_submit_ticket).performClick();
        // The ticket is sent asynchronously, so the test waits until the latest recorded ticket
        // carries the row's id.
        waitFor(() -> "TX9001".equals(BackendServer.shared().last("/AddSupportTicket").param("RechargeTransactionID")));
        // The subject is built from the row's number, for example "Complaint for 9123456780".
        assertEquals("Complaint for 9123456780", BackendServer.shared().last("/AddSupportTicket").param("Subject"));

        // The tickets report (HistoryActivity's "T" page) lists both; its neighbour pages have tests of their own.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(
                androidx.appcompat.app.AppCompatActivity.class).setup().get();
        TicketHistoryFragment report = new TicketHistoryFragment();
        // commitNow attaches the fragment synchronously, so getView() is not null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        RecyclerView tickets = report.getView().findViewById(R.id.my_recycler_view);
        // The count of 2 covers the ticket from the form and the one raised from the row.
        waitFor(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() == 2);
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Logging out also finishes the profile, so Back cannot return to it.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void feedbackOpensTheStorePage() throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.layout_feedback).performClick();
        Intent store = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store Uri carries the app's package id.
        assertEquals("market://details?id=com.belnodex.paytech", store.getDataString());
    }
}
