package com.belnodex.paytech.utils;

/**
 * Callback interface to handle results of REST requests.
 *
 * @param <T> Type of the result.
 */
public interface RestCallback<T> {
    // Called when success has occurred
    void success(T result);

    // Request was invalid
    void invalid();

    // Called when an error has occurred
    void failure(String message);
}
