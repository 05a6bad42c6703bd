/*
 * Holds a push message's text and its time as plain strings, set through two setters.
 */
package com.belnodex.paytech.notification.model;

public class GCMMessage {

    private String message;
    private String time;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
