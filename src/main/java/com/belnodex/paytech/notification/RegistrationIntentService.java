/*
 * Registers the device for push messages on the IntentService worker thread. It sends the saved
 * user name and the device's ANDROID_ID through a blocking registerUserForNotification call. It
 * then stores under the sentTokenToServer preference whether the server accepted the request, and
 * broadcasts REGISTRATION_COMPLETE locally so that a listening screen can react. The preference
 * write and the broadcast both happen after success and after an IOException.
 */
package com.belnodex.paytech.notification;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnodex.paytech.helper.PrefUtils;
import com.belnodex.paytech.utils.ApiServiceGenerator;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.ServiceCallApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays false when the call throws, so a network failure is recorded as not sent.
        boolean sent = false;
        // ANDROID_ID may come back null; an empty string is sent in its place.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            ServiceCallApi service = ApiServiceGenerator.createService(ServiceCallApi.class);
            Response<ResponseBody> response = service.registerUserForNotification(
                    PrefUtils.getFromPrefs(this, "userName", ""),
                    deviceId == null ? "" : deviceId).execute();
            sent = response.isSuccessful();
            // The body is never read, only closed, so that its connection is released.
            if (response.body() != null) {
                response.body().close();
            }
        } catch (IOException e) {
            Log.d(TAG, "Device registration failed", e);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("sentTokenToServer", sent).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ApplicationConstant.REGISTRATION_COMPLETE));
    }
}
