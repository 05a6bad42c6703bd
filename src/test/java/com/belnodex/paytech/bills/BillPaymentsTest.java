/*
 * Robolectric tests pay bills through each screen path the app offers, building every next
 * activity from the intent the previous one started. Before each test the server address and the
 * saved credentials are set. Helpers lay out RecyclerViews to tap their rows, fill EditTexts from
 * id-text pairs, read the latest dialog's message, and fetch the account balance from the server
 * over HTTP. Each successful payment is checked by reading the balance before paying and asserting
 * it fell by exactly the amount paid, within 0.001. Failure cases check the field errors shown on
 * screen or the server's message text.
 */
package com.belnodex.paytech.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.bbps_pack.activities.BBPS_ListActivity;
import com.belnodex.digitalgraminseva.bbps_pack.activities.BbpsCategoriesActivity;
import com.belnodex.digitalgraminseva.bbps_pack.activities.BillFetchFormActivity;
import com.belnodex.paytech.R;
import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.activities.ElectricityFragment;
import com.belnodex.paytech.activities.GasFragment;
import com.belnodex.paytech.activities.InsuranceActivity;
import com.belnodex.paytech.activities.InsuranceFragment;
import com.belnodex.paytech.activities.InsurancePage;
import com.belnodex.paytech.activities.LoginActivity;
import com.belnodex.paytech.activities.PlayServicesPresent;
import com.belnodex.paytech.bbps.activities.BBPSListActivity;
import com.belnodex.paytech.bbps.activities.BBPSSubCategoryActivity;
import com.belnodex.paytech.bbps.activities.BbpsBillFetchActivity;
import com.belnodex.paytech.fragments.WaterFragment;
import com.belnodex.paytech.helper.PrefUtils;

import java.io.InputStream;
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

/** Bill payments against the stand-in server, each from where the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class BillPaymentsTest {

    /**
     * Runs before each test, so screens built without a login step still find a server address and
     * credentials.
     */
    @Before
    public void pointAtServer() {
        System.setProperty("backend.url", BackendServer.shared().url());
        // The same credentials are used in balance()'s query string, so the screens and the
        // balance check refer to one account.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "userName", "RT1001");
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "password", "demo@123");
    }

    /**
     * Dashboard tile to category grid to biller list to bill screen. A first wrong consumer number
     * is fetched and its bill closed, then the corrected number is fetched and paid.
     */
    @Test
    public void bbpsFlowB_categoryBillerFetchPay() throws Exception {
        // Starting from the real tile means the category screen gets whatever extras the dashboard
        // puts on its intent.
        Intent intent = fromDashboardTile(R.id.layoutElectricity);
        BBPSListActivity categories = Robolectric.buildActivity(BBPSListActivity.class, intent).setup().get();
        RecyclerView grid = categories.findViewById(R.id.RecyclerCategory);
        waitFor(() -> grid.getAdapter() != null);
        // Row 0 of the category grid must be the Electricity category.
        intent = tapRow(categories, grid, 0, R.id.layoutDatacard);
        assertEquals("Electricity", intent.getStringExtra("category"));

        BBPSSubCategoryActivity billers = Robolectric.buildActivity(BBPSSubCategoryActivity.class, intent).setup().get();
        RecyclerView list = billers.findViewById(R.id.RecyclerCategory);
        waitFor(() -> list.getAdapter() != null);
        ((EditText) billers.findViewById(R.id.edit_search)).setText("bses");
        assertEquals(1, list.getAdapter().getItemCount());
        intent = tapRow(billers, list, 0, R.id.layout_card);

        BbpsBillFetchActivity bill = Robolectric.buildActivity(BbpsBillFetchActivity.class, intent).setup().get();
        // The first input frame is shown only once the biller's parameters have loaded, and its
        // label must then read "CA Number".
        waitFor(() -> bill.findViewById(R.id.frame_first).getVisibility() == View.VISIBLE);
        assertEquals("CA Number", text(bill, R.id.text_first));
        ((EditText) bill.findViewById(R.id.edit_mobile)).setText("9876543210");
        // Paying with the first field empty is stopped on the screen with a field error, before
        // any request is sent.
        bill.findViewById(R.id.btn_bill_Payment).performClick();
        assertEquals("should not empty field", ((EditText) bill.findViewById(R.id.edit_first)).getError().toString());

        // A mistyped consumer number first: its bill is closed, the number corrected and the bill fetched again.
        ((EditText) bill.findViewById(R.id.edit_first)).setText("987654321");
        bill.findViewById(R.id.btn_bill_Payment).performClick();
        // A bill dialog is recognised by its spinner_Amount view rather than by type, since other
        // dialogs may be shown before it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_Amount) != null);
        Dialog wrongBill = ShadowDialog.getLatestDialog();
        wrongBill.findViewById(R.id.image_delete).performClick();
        ((EditText) bill.findViewById(R.id.edit_first)).setText("123456789");
        bill.findViewById(R.id.btn_bill_Payment).performClick();
        // Excluding wrongBill makes sure the dialog found is the fresh fetch for the corrected
        // number, not the one just closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != wrongBill && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_Amount) != null);
        Dialog billDialog = ShadowDialog.getLatestDialog();
        // The fetched bill offers two amount choices, with the bill amount selected first.
        assertEquals(2, ((Spinner) billDialog.findViewById(R.id.spinner_Amount)).getCount());
        Spinner amounts = billDialog.findViewById(R.id.spinner_Amount);
        assertTrue(amounts.getSelectedItem().toString().startsWith("bill amount:"));
        // The price field's text is the amount expected to leave the balance, so it is read before
        // paying.
        String price = ((EditText) billDialog.findViewById(R.id.text_price)).getText().toString();
        double before = balance();
        billDialog.findViewById(R.id.btn_proceed_pay).performClick();
        waitFor(() -> message().contains("paid"));
        assertEquals(before - Double.parseDouble(price), balance(), 0.001);
    }

    /**
     * Row 3 of the category grid must be Insurance. Its first biller takes a typed amount, and the
     * balance must drop by exactly 500.50, so the decimal part is kept.
     */
    @Test
    public void offlineBiller_paysTheDecimalAmountTyped() throws Exception {
        Intent intent = fromDashboardTile(R.id.layoutElectricity);
        BBPSListActivity categories = Robolectric.buildActivity(BBPSListActivity.class, intent).setup().get();
        RecyclerView grid = categories.findViewById(R.id.RecyclerCategory);
        waitFor(() -> grid.getAdapter() != null);
        intent = tapRow(categories, grid, 3, R.id.layoutDatacard);
        assertEquals("Insurance", intent.getStringExtra("category"));

        BBPSSubCategoryActivity billers = Robolectric.buildActivity(BBPSSubCategoryActivity.class, intent).setup().get();
        RecyclerView list = billers.findViewById(R.id.RecyclerCategory);
        waitFor(() -> list.getAdapter() != null);
        intent = tapRow(billers, list, 0, R.id.layout_card);

        BbpsBillFetchActivity bill = Robolectric.buildActivity(BbpsBillFetchActivity.class, intent).setup().get();
        waitFor(() -> bill.findViewById(R.id.frame_first).getVisibility() == View.VISIBLE);
        fill(bill, R.id.edit_mobile, "9876543210", R.id.edit_first, "123456789");
        bill.findViewById(R.id.btn_bill_Payment).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_Amount) != null);
        Dialog billDialog = ShadowDialog.getLatestDialog();
        ((EditText) billDialog.findViewById(R.id.text_price)).setText("500.50");
        double before = balance();
        billDialog.findViewById(R.id.btn_proceed_pay).performClick();
        waitFor(() -> message().contains("paid"));
        assertEquals(before - 500.50, balance(), 0.001);
    }

    /**
     * Type list to operator list to parameter form to preview dialog to payment. 120 is typed, and
     * the balance must fall by 120 with a transaction id in the reply.
     */
    @Test
    public void bbpsFlowA_operatorParamsPreviewPay() throws Exception {
        BillFetchFormActivity form = openFlowAForm();
        ((EditText) form.findViewById(R.id.edit_amount)).setText("120");
        double before = balance();
        payFlowA(form);
        assertTrue(message(), message().contains("Trans ID"));
        assertEquals(before - 120, balance(), 0.001);
    }

    /**
     * 99999999 is more than the account holds, so the server's "Insufficient balance" text must be
     * shown and no check is made on the balance.
     */
    @Test
    public void failedPayment_insufficientBalanceShowsServerMessage() throws Exception {
        BillFetchFormActivity form = openFlowAForm();
        ((EditText) form.findViewById(R.id.edit_amount)).setText("99999999");
        payFlowA(form);
        assertTrue(message(), message().startsWith("Insufficient balance"));
    }

    /**
     * Amounts of 0 and -5 are both rejected on the field as "Enter Amount". A 5-digit subscriber
     * id gets a reply mentioning 12 digits. The 12-digit id then pays 450.
     */
    @Test
    public void msedclElectricityBill() throws Exception {
        // Logging in first runs the real login flow before the utility screen is built.
        logIn();
        ElectricityFragment screen = Robolectric.buildActivity(ElectricityFragment.class).setup().get();
        // The operator spinner's default selection must be the expected operator.
        assertEquals("MSEDC", ((Spinner) screen.findViewById(R.id.spinnerOperator)).getSelectedItem().toString());
        fill(screen, R.id.edSubscriberId, "123456789012", R.id.editTextBillingUnit, "4637", R.id.editTextCycleNumber, "7");
        fill(screen, R.id.edAmount, "0");
        screen.findViewById(R.id.submitRequest).performClick();
        assertEquals("Enter Amount", ((EditText) screen.findViewById(R.id.edAmount)).getError().toString());
        fill(screen, R.id.edAmount, "-5");
        screen.findViewById(R.id.submitRequest).performClick();
        assertEquals("Enter Amount", ((EditText) screen.findViewById(R.id.edAmount)).getError().toString());

        fill(screen, R.id.edAmount, "450", R.id.edSubscriberId, "12345");
        screen.findViewById(R.id.submitRequest).performClick();
        waitFor(() -> message().contains("12 digits"));

        double before = balance();
        fill(screen, R.id.edSubscriberId, "123456789012");
        screen.findViewById(R.id.submitRequest).performClick();
        waitFor(() -> message().contains("Trans ID"));
        assertEquals(before - 450, balance(), 0.001);
    }

    /**
     * Each utility screen is paid through payUtility with its default operator, one after another
     * in the same test.
     */
    @Test
    public void gasInsuranceAndWaterBills() throws Exception {
        logIn();
        payUtility(Robolectric.buildActivity(GasFragment.class).setup().get(), "Mahanagar Gas");
        payUtility(Robolectric.buildActivity(InsuranceFragment.class).setup().get(), "LIC of India");
        payUtility(Robolectric.buildActivity(WaterFragment.class).setup().get(), "Delhi Jal Board");
    }

    /**
     * The insurance tile's screen lists three partners. Tapping the first opens InsurancePage,
     * whose WebView loads the partner page for "Motor" from the server.
     */
    @Test
    public void insurancePartners_openPartnerPage() throws Exception {
        Intent intent = fromDashboardTile(R.id.layoutInsurance);
        InsuranceActivity partners = Robolectric.buildActivity(InsuranceActivity.class, intent).setup().get();
        RecyclerView grid = partners.findViewById(R.id.recycle_insurance);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        intent = tapRow(partners, grid, 0, R.id.CardInsurance);
        InsurancePage page = Robolectric.buildActivity(InsurancePage.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The expected URL joins url() and the path with no separator, so url() must end with a
        // slash; balance() builds its URL the same way.
        assertEquals(BackendServer.shared().url() + "insurance/partner?name=Motor", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Opens the electricity form through the type and operator screens, waits for the operator's
     * parameter labels and fills mobile, consumer number and billing unit. Callers only set an
     * amount and pay.
     */
    private BillFetchFormActivity openFlowAForm() {
        BBPS_ListActivity types = Robolectric.buildActivity(BBPS_ListActivity.class).setup().get();
        types.findViewById(R.id.linear_Electric).performClick();
        waitFor(() -> shadowOf(types).peekNextStartedActivity() != null);
        BbpsCategoriesActivity operators = Robolectric.buildActivity(BbpsCategoriesActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        // Row 1 of the operator list must carry the category name "MSEDCL" on the intent it
        // starts.
        Intent intent = tapRow(operators, operators.findViewById(R.id.recycler_categories), 1, R.id.layout_card);
        assertEquals("MSEDCL", intent.getStringExtra("categoryName"));
        BillFetchFormActivity form = Robolectric.buildActivity(BillFetchFormActivity.class, intent).setup().get();
        // "Billing Unit" appearing as the second label shows the operator's parameters have loaded
        // and the second field is in use.
        waitFor(() -> "Billing Unit".equals(text(form, R.id.text_second)));
        fill(form, R.id.edit_mobile, "9876543210", R.id.edit_first, "123456789012", R.id.edit_second, "4637");
        return form;
    }

    /**
     * The preview dialog is read right after the tap with no wait, so it must appear synchronously
     * and show the consumer number typed in openFlowAForm.
     */
    private void payFlowA(BillFetchFormActivity form) {
        form.findViewById(R.id.btn_bill_Payment).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Consumer Number: 123456789012", ((TextView) preview.findViewById(R.id.text_consumer_name)).getText().toString());
        preview.findViewById(R.id.btn_proceed_pay).performClick();
        // Requiring a dialog other than the preview, with a non-empty message, waits for the
        // payment result and not the preview itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != preview && !message().isEmpty());
    }

    /**
     * Subscriber 7001234567 and amount 310 are typed. The confirmation DialogFragment must show
     * the number with the cycle and billing-unit rows hidden. After confirming, the balance must
     * fall by 310 and the amount field must be cleared.
     */
    private void payUtility(FragmentActivity screen, String operator) throws Exception {
        assertEquals(operator, ((Spinner) screen.findViewById(R.id.spinnerOperator)).getSelectedItem().toString());
        fill(screen, R.id.edSubscriberId, "7001234567", R.id.edAmount, "310");
        screen.findViewById(R.id.submitRequest).performClick();
        // Idling commits the dialog fragment's transaction so that findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog");
        assertNotNull(confirm);
        View details = confirm.getView();
        assertEquals("7001234567", ((TextView) details.findViewById(R.id.txtMobileNumber)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.txtmsgCycle).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.txtBillingUnit).getVisibility());
        double before = balance();
        confirm.getView().findViewById(R.id.confirmRecharge).performClick();
        waitFor(() -> message().contains("Trans ID"));
        assertEquals(before - 310, balance(), 0.001);
        assertEquals("", ((EditText) screen.findViewById(R.id.edAmount)).getText().toString());
    }

    /**
     * Logs in through the screen and returns once it has started its next activity, which follows
     * a handled login reply.
     */
    private void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.edit_login_username, "RT1001", R.id.edit_login_password, "demo@123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /**
     * Rows exist only after the list is measured and laid out. The exact 1080x1920 size must give
     * the requested position room to be laid out, or findViewHolderForAdapterPosition returns
     * null. Returns the intent of the activity the tap started.
     */
    private static Intent tapRow(Activity activity, RecyclerView list, int position, int clickable) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickable).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Ids sit at even indexes with their text at the next odd index. For example, fill(a, id1,
     * "x", id2, "y") runs the loop for i = 0 and i = 2, setting two fields. An odd-length list
     * fails when it reads past the end after the last id.
     */
    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView; its current text is returned as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or "". */
    private static String message() {
        // Returns "" when no dialog has been shown or the latest dialog has no standard message
        // view, so callers can poll safely with contains() or isEmpty().
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Sends an HTTP GET to the server's GetBalance endpoint with the test account. The body must
     * be a bare number, because it is parsed directly with Double.parseDouble.
     */
    private static double balance() throws Exception {
        try (InputStream in = new URL(BackendServer.shared().url() + "GetBalance?Username=RT1001&Password=demo@123").openStream()) {
            return Double.parseDouble(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds, idling the main looper after
     * each one. An interrupt is rethrown unchecked so callers need not declare
     * InterruptedException.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the dashboard, taps the tile and returns the Intent it starts its screen with. */
    private static Intent fromDashboardTile(int tile) {
        // The dashboard is built without waiting for its data. The tile's tap must start its
        // screen synchronously, or this returns null.
        DashBoardFragment dashboard = Robolectric.buildActivity(DashBoardFragment.class).setup().get();
        dashboard.findViewById(tile).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }
}
