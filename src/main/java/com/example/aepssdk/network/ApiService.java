/*
 * Declares the Retrofit endpoints for cash withdrawal, balance and transaction inquiry, bank list,
 * authentication, reports and mini statements. Each endpoint is a POST whose body is a string map.
 * The converter of the Retrofit instance that creates this interface serialises the map and parses
 * the named response type.
 */
package com.example.aepssdk.network;

import com.example.aepssdk.model.BankListResponse2;
import com.example.aepssdk.model.TransactionStatusResponse;
import com.example.aepssdk.model.AepsReportResponse2;
import com.example.aepssdk.model.AepsTransactionResponse;
import com.example.aepssdk.model.TransactionDetailsResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {


    /**
     * Cash withdrawal, balance inquiry and authentication share TransactionDetailsResponse as
     * their parsed reply.
     */
    @POST("SDCashWithdrawal")
    Call<TransactionDetailsResponse> cashWithdrawal(@Body HashMap<String, String> parms);

    @POST("SDTransactionInquiry")
    Call<TransactionStatusResponse> transactionInquiry(@Body HashMap<String, String> parms);

    @POST("SDBankNameList")
    Call<BankListResponse2> bankNameList(@Body HashMap<String, String> parms);

    @POST("SDTransactionReport")
    Call<AepsReportResponse2> transactionReport(@Body HashMap<String, String> parms);

    @POST("SDAuthentication")
    Call<TransactionDetailsResponse> authenticate(@Body HashMap<String, String> parms);

    @POST("SDBalanceInquiry")
    Call<TransactionDetailsResponse> balanceInquiry(@Body HashMap<String, String> parms);
    @POST("SDMiniStatements")
    Call<AepsTransactionResponse> miniStatements (@Body HashMap<String, String> parms);
}
