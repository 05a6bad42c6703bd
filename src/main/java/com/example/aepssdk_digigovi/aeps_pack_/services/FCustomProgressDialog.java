/*
 * Shows a modal loading dialog with an animated GIF and hides it on request. It must be built with
 * an Activity, and showDialog must be called before hideDialog, since the dialog field is null
 * until then.
 */
package com.example.aepssdk_digigovi.aeps_pack_.services;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.aepssdk.R;

public class FCustomProgressDialog {

    Dialog dialog;
    Activity activity;

    public FCustomProgressDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new Dialog and replaces the stored one, so hideDialog dismisses only the
     * most recent. It is not cancelable, so only code can close it.
     */
    public void showDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_loading_layout1);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.custom_loading_imageView);

        // Glide ties the load to the activity's lifecycle and decodes the drawable as an animated
        // GIF.
        Glide.with(activity).asGif().load(R.drawable.fingerprint).into(imageView);

        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }

}
