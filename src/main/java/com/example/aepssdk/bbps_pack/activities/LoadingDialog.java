/*
 * A ProgressDialog whose content is replaced by R.layout.custom_progress_dialog when the dialog is
 * created. createDialog builds one with myDialogTheme that is indeterminate, centered and cannot
 * be cancelled by the user. The constructor passes its second argument to ProgressDialog as the
 * theme.
 */
package com.example.aepssdk.bbps_pack.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.example.aepssdk.R;

public class LoadingDialog extends ProgressDialog {



    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so this layout replaces the default ProgressDialog content.
        setContentView(R.layout.custom_progress_dialog);

    }

    @Override
    public void show() {
        super.show();
    }

    public static ProgressDialog createDialog(Activity context) {

        final ProgressDialog customProgress = new LoadingDialog(context, R.style.myDialogTheme);
        customProgress.setIndeterminate(true);
        // Not cancelable: back and outside taps leave it open, so the caller must dismiss it.
        customProgress.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgress.setCancelable(false);
        return customProgress;
    }

}
