/*
 * Declares the Retrofit endpoint that posts a registration form to the server's /Registration
 * path. Every field travels as a URL query parameter, not in a request body, and the reply is read
 * as a single String.
 */
package com.belnodex.authenticate_pack.services;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthInterface {

    @POST("/Registration")
    Call<String> registrationProcess(@Query("ShopName") String shopName,
                                     @Query("OwnerName") String ownerName,
                                     @Query("Email") String email,
                                     @Query("MobileNumber") String mobileNumber,
                                     @Query("State") String state,
                                     @Query("City") String city,
                                     @Query("AadharNo") String aadharNo,
                                     @Query("PanNo") String panNo,
                                     @Query("ShopAddress") String shopAddress,
                                     @Query("UserType") String userType);
}
