/*
 * Holds a circle name and its ID, and toString returns only the name, so an ArrayAdapter or
 * spinner built over these objects shows the name.
 */
package com.belnodex.paytech.pojo;

public class MobileCircle {

    String circle;
    String cirlceID;

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle1) {
        circle = circle1;
    }

    public String getCirlceID() {
        return cirlceID;
    }

    public void setCirlceID(String cirlceID1) {
        cirlceID = cirlceID1;
    }

    @Override
    public String toString() {
        return circle;
    }
}
