/*
 * Static pass-throughs to FApplicationConstant: both network checks call isNetworkAvailable, and
 * all four message methods call displayMessageDialog with the same title and message, so each
 * group behaves the same.
 */
package com.example.aepssdk.network;

import android.content.Context;

import com.example.aepssdk_digigovi.aeps_pack_.services.FApplicationConstant;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        return FApplicationConstant.isNetworkAvailable(context);
    }

    /**
     * Makes the same availability call as isNetworkAvailable; no further reachability test is done
     * here.
     */
    public static boolean isInternetConnected(Context context) {
        return FApplicationConstant.isNetworkAvailable(context);
    }

    public static void showAlert(Context context, String title, String message) {
        FApplicationConstant.displayMessageDialog(context, title, message);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        FApplicationConstant.displayMessageDialog(context, title, message);
    }

    public static void showDialog(Context context, String title, String message) {
        FApplicationConstant.displayMessageDialog(context, title, message);
    }

    public static void showMessage(Context context, String title, String message) {
        FApplicationConstant.displayMessageDialog(context, title, message);
    }
}
