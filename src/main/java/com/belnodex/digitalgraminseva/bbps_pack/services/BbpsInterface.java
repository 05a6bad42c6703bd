/*
 * Retrofit service for the BBPS calls: all three are POSTs; one takes its whole URL at call time,
 * one sends the operator ID as a query parameter, and one posts a string map as the request body.
 */
package com.belnodex.digitalgraminseva.bbps_pack.services;

import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsOperatorDetails;
import com.belnodex.digitalgraminseva.bbps_pack.model_class.BbpsRechargeResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BbpsInterface {

    @POST
    Call<List<BbpsOperatorDetails>> getBbpsOperators(@Url String url);

   /**
    * The leading slash resolves this path from the host root, while "api/Recharge/BBPS" below
    * resolves against the base URL's path.
    */
   @POST("/api/Recharge/GetOperatorParam")
   Call<List<String>> getOperatorparams (@Query("operatorID")String operatorID);

   @POST("api/Recharge/BBPS")
    Call<BbpsRechargeResponse> getBbpsRecharge(@Body() HashMap<String,String> body);
}
