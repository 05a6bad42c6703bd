/*
 * Static helpers over the app's default SharedPreferences: one string by key, and a batch of
 * remitter fields under fixed keys. Writes use apply(), so they reach disk asynchronously but are
 * visible to getFromPrefs at once in the same process.
 */
package com.belnodex.paytech.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(key, value).apply();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    /**
     * All six values are written in one edit. The keys are fixed, so getFromPrefs with "mobile" or
     * "firstName" reads what this stored, and a null value removes that key.
     */
    public static void saveMoneyPref(Context context, String firstName, String lastName, String mobile,
                                     String dateOfBirth, String pinCode, String transactionStatus) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putString("firstName", firstName)
                .putString("lastName", lastName)
                .putString("mobile", mobile)
                .putString("dateOfBirth", dateOfBirth)
                .putString("pinCode", pinCode)
                .putString("transactionStatus", transactionStatus)
                .apply();
    }
}
