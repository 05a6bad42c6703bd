/*
 * Runs the app for a look rather than a check: points backend.url at the shared server, builds
 * LoginActivity, draws its window to a PNG and prints the visible text, then logs in and does the
 * same for the dashboard. Native graphics mode makes the drawing real pixels, and the fixed screen
 * qualifiers give the window a size to draw at. The login is answered off the main thread, so the
 * test sleeps and idles the main looper in turns until the dashboard intent appears.
 */
package com.belnodex.paytech;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.activities.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start command (README): brings the stand-in server up, points backend.url at it, runs the
 * launcher under Robolectric, saves target/start-screen.png and prints the screen's visible text,
 * then logs in as the seed user and does the same for the dashboard (target/start-dashboard.png).
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before any activity is built, so the login request goes to the shared server.
        System.setProperty("backend.url", BackendServer.shared().url());
        System.out.println("Backend: " + BackendServer.shared().url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login, "target/start-screen.png");

        ((EditText) login.findViewById(R.id.edit_login_username)).setText("RT1001");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("demo@123");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each time so the
        // login reply can start the next activity; it stops at the first intent seen.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        // The dashboard is built from the intent login started, so it gets whatever extras login
        // put in it.
        DashBoardFragment dashboard = Robolectric.buildActivity(DashBoardFragment.class, next).setup().get();
        // A fixed 40 rounds of 25 ms, about one second, lets the dashboard's own requests land
        // before it is drawn; no condition ends it early.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(dashboard, "target/start-dashboard.png");
    }

    static void show(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the configured screen qualifiers
        // determine.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ", saved to " + png.getAbsolutePath());
        printVisibleText(root);
    }

    static void printVisibleText(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only an empty EditText falls back to its hint; for example an empty username field
            // prints its hint, while an empty label prints nothing.
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        // Recurses depth first in child order, so the printed lines follow the layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printVisibleText(group.getChildAt(i));
            }
        }
    }
}
