/*
 * Returns a random int from min inclusive up to max exclusive.
 */
package com.belnodex.paytech.money_transfer_rbl.utils;

import java.util.Random;

public class RandomJenerator {
    public static int nextIntInRange(int min, int max) {
        // Adds min to nextInt(max-min), so (1000, 10000) yields 1000 to 9999. If max is not
        // greater than min, or max-min overflows to a negative number, nextInt throws
        // IllegalArgumentException; a new Random is created on every call.
        return new Random().nextInt(max-min)+min;
    }

}
