/*
 * Declares an empty interface that asks nothing of its implementers.
 */
package com.belnodex.digitalgraminseva.profile_pack.services;

public interface Profile_Interface {

}
