/*
 * Passes dialog creation to LoadingDialog.createDialog and returns its ProgressDialog for the
 * activity.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogUtils {

    public static ProgressDialog createDialog(Activity activity) {
        return LoadingDialog.createDialog(activity);
    }
}
