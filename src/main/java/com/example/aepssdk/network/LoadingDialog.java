/*
 * Wraps a non-cancelable, untitled dialog that plays an animated GIF through Glide while work is
 * in progress. show creates and displays it, and dismiss closes it.
 */
package com.example.aepssdk.network;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.aepssdk.R;

public class LoadingDialog {
    Activity activity;
    Dialog dialog;

    public LoadingDialog(Activity activity){
        this.activity = activity;
    }

    /**
     * Each call builds a new Dialog and replaces the stored reference, so dismiss closes only the
     * most recent one.
     */
    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_loading_layout);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.custom_loading_imageView);
        Glide.with(activity).asGif().load(R.drawable.fingerprint).into(imageView);
        dialog.show();
    }

    /**
     * Requires an earlier show, because the dialog field is assigned only there.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
