/*
 * A callback pair for reporting when loading starts and ends.
 */
package com.example.aepssdk.network;

public interface LoadingListener {
    void onShow();

    void onHide();
}
