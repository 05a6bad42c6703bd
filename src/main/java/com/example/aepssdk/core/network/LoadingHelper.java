/*
 * Adds nothing: constructs the network package's LoadingDialog for the given activity.
 */
package com.example.aepssdk.core.network;

import android.app.Activity;

public class LoadingHelper extends com.example.aepssdk.network.LoadingDialog {

    public LoadingHelper(Activity activity) {
        super(activity);
    }
}
