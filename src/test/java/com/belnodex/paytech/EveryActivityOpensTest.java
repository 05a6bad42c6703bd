package com.belnodex.paytech;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Every Activity the manifest declares inflates its layouts with the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
public class EveryActivityOpensTest {

    @Test
    public void everyDeclaredActivityOpensWithoutAMissingResourceOrView() throws Exception {
        // The same server as every other test: the app reads backend.url once per test JVM.
        System.setProperty("backend.url", BackendServer.shared().url());
        android.content.Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                Robolectric.buildActivity(type).setup();
            } catch (Throwable thrown) {
                for (Throwable cause = thrown; cause != null; cause = cause.getCause()) {
                    if (cause instanceof Resources.NotFoundException || cause instanceof InflateException
                            || cause instanceof ClassCastException || cause instanceof ClassNotFoundException) {
                        failures.add(info.name + ": " + cause);
                        break;
                    }
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
