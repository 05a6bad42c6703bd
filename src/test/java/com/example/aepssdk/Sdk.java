package com.example.aepssdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodex.paytech.pojo.SDKAuthData;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ServiceCallApi;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** What the token SDK's tests share: the server, waiting for calls, reading dialogs, a token. */
final class Sdk {

    private Sdk() {
    }

    static void server() {
        System.setProperty("backend.url", BackendServer.shared().url());
        try {
            // FileProvider keeps its paths in a static cache; each Robolectric test has its own storage root.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (calls answer on OkHttp's threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent with which the activity started a screen of this type (waiting for it). */
    static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** All the text of the newest dialog shown, or "" when none is showing. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** An SDK token got the way the dashboard's RBL tile gets it (SDKAuthentication, then SDGenerateAuthToken). */
    static String token() throws Exception {
        HashMap<String, String> login = new HashMap<>();
        login.put("UserName", "RT1001");
        login.put("Password", "demo@123");
        login.put("ServiceId", "451");
        SDKAuthData auth = ApiServiceGenerator.createService(ServiceCallApi.class).getSDKAuthentication(login).execute().body().getData();
        HashMap<String, String> map = new HashMap<>();
        map.put("UserName", auth.getUserName());
        map.put("AuthKey", auth.getAuthKey());
        map.put("MerchantID", auth.getMerchantID());
        map.put("UniqueAgentID", auth.getMerchantID());
        map.put("ServiceID", "151");
        return ApiServiceGenerator.getApiClient2().create(ServiceCallApi.class).getSDGenerateAuthToken(map).execute().body().getData().getToken();
    }
}
