package com.belnodex.paytech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.activities.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Drives the app as a person would, against the stand-in server: log in from the launcher, tap a
 * view and open the screen it starts, wait for what the server answers, read dialogs and lists.
 */
final class AppFlow {
    static final String USER = "RT1001";
    static final String PASSWORD = "demo@123";

    private AppFlow() {
    }

    /** The stand-in server, with backend.url pointing at it. */
    static BackendServer server() {
        BackendServer server = BackendServer.shared();
        System.setProperty("backend.url", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds: the app's answers from the server land there. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as the seed retailer on the launcher and returns the dashboard it opens. */
    static DashBoardFragment login() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_username, USER);
        type(login, R.id.edit_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitUntil("the dashboard", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return open(next[0], DashBoardFragment.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static <A extends Activity> A open(Intent intent, Class<A> type) {
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and opens the screen that the tap starts. */
    static <A extends Activity> A tap(Activity from, int id, Class<A> type) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Opens a screen that `from` started for a result, as its caller. */
    static <A extends Activity> A openForResult(Activity from, Intent intent, Class<A> type) {
        A screen = open(intent, type);
        shadowOf(screen).setCallingActivity(from.getComponentName());
        return screen;
    }

    /** Waits for a dialog that shows the text, and returns it. */
    static Dialog waitForDialog(String text) {
        waitUntil("a dialog saying " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the recharge confirmation that the screen shows, and returns it. */
    static DialogFragment confirmation(FragmentActivity screen) {
        waitUntil("the confirmation", () -> screen.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog") != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog");
    }

    /** Taps Confirm on the recharge confirmation and returns the text of the result dialog that says `expected`. */
    static String confirm(DialogFragment confirmation, String expected) {
        confirmation.getView().findViewById(R.id.confirmRecharge).performClick();
        return text(waitForDialog(expected).getWindow().getDecorView());
    }

    /** Taps the dialog's positive button (an AlertDialog of the platform or of AppCompat). */
    static void clickPositive(Dialog dialog) {
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every shown TextView under the view, one a line. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Shows the pager's page and returns the plan list of its fragment once it is there. */
    static RecyclerView page(FragmentActivity pages, int index, Class<?> type) {
        ((ViewPager) pages.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        Fragment[] shown = new Fragment[1];
        waitUntil("page " + index, () -> {
            for (Fragment fragment : pages.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    shown[0] = fragment;
                }
            }
            return shown[0] != null;
        });
        return shown[0].getView().findViewById(R.id.my_recycler_view);
    }

    /** Waits until the list has an adapter, and returns it. */
    static RecyclerView.Adapter<?> waitForList(RecyclerView list) {
        waitUntil("the list", () -> list.getAdapter() != null);
        return list.getAdapter();
    }

    /** The row at the position, laid out as the list shows it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
