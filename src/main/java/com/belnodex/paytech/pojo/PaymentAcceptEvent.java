/*
 * Carries a user ID and a user name, set once by the constructor and read through the two getters.
 */
package com.belnodex.paytech.pojo;

public class PaymentAcceptEvent {
    String userID, userName;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public PaymentAcceptEvent(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
