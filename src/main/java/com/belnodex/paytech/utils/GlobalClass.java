/*
 * Application subclass holding one app-wide card balance in memory; it starts at zero each time
 * the process starts.
 */
package com.belnodex.paytech.utils;

import android.app.Application;

public class GlobalClass extends Application {
    public static final String TAG = "GlobalClass";
    private int CardBalance;

    public int getCardBalance() {
        return CardBalance;
    }

    public void setCardBalance(int totalBalance) {
        this.CardBalance = totalBalance;
    }
}
