/*
 * Carries a single count, set by the constructor and read through getCount.
 */
package com.belnodex.paytech.notification.model;

public class IncomingNotificationEvent {
    int count;

    public int getCount() {
        return count;
    }

    public IncomingNotificationEvent(int count) {
        this.count = count;
    }
}
