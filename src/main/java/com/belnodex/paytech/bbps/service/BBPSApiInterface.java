/*
 * Retrofit declarations of the bill-payment endpoints, all sent as POST. Categories,
 * sub-categories by category name and biller parameters by biller id pass their input as URL query
 * parameters. Bill fetch and bill payment send a string-keyed map as the request body. Each method
 * returns a Call that runs only when executed or enqueued.
 */
package com.belnodex.paytech.bbps.service;

import com.belnodex.paytech.bbps.pojo.BBPSBillDetailsResponse;
import com.belnodex.paytech.bbps.pojo.BBPSBillerParamResponse;
import com.belnodex.paytech.bbps.pojo.BBPSOperatorResponse;
import com.belnodex.paytech.bbps.pojo.BBPSSubCategoryResponse;
import com.belnodex.paytech.bbps.pojo.BillPayResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BBPSApiInterface {

    @POST("api/OperatorServices/Categories")
    Call<BBPSOperatorResponse> getOperator();

    @POST("api/OperatorServices/SubCategories")
    Call<BBPSSubCategoryResponse> getSubOperators(  @Query("category") String category);

    @POST("api/OperatorServices/BillerparamsCCA")
    Call<BBPSBillerParamResponse> getBillParam(  @Query("billerid") String billerid);

    /**
     * Both body-carrying calls declare a JSON content type and send Cache-Control: no-cache.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @POST("api/rgbbpsservices/Fetchbillpayment")
    Call<BBPSBillDetailsResponse> getBillDetails(@Body HashMap<String, Object> map);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @POST("api/rgbbpsservices/billpayment")
    Call<BillPayResponse> getBillPay(@Body HashMap<String, Object> map);

}
