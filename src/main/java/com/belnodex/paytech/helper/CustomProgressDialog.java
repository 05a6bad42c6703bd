/*
 * A ProgressDialog preset with "Please wait...", an indeterminate spinner and no cancelling; ctor
 * only creates one, and the caller must still call show().
 */
package com.belnodex.paytech.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setMessage("Please wait...");
        setIndeterminate(true);
        setCancelable(false);
    }

    public static CustomProgressDialog ctor(Context context) {
        return new CustomProgressDialog(context);
    }
}
