/*
 * Declares the bill payment endpoints as a Retrofit interface: Retrofit builds the implementation,
 * resolves each relative path against its configured base URL, and each method returns a Call that
 * runs only when executed or enqueued. Lookup calls pass identifiers as query parameters. Fetch,
 * payment, complaint and report calls send a string map as the request body, which the configured
 * converter serializes. Replies are parsed into the model2 classes.
 */
package com.example.aepssdk.api;

import com.example.aepssdk.model2.BbpsCategoryResponse;
import com.example.aepssdk.model2.BillFetchResponse2;
import com.example.aepssdk.model2.BillPayResponse2;
import com.example.aepssdk.model2.BillerGroupingResponse;
import com.example.aepssdk.model2.BillerParameterResponse;
import com.example.aepssdk.model2.CategoriesBillerResponse;
import com.example.aepssdk.model2.ComplaintReportItem;
import com.example.aepssdk.model2.TransactionReportResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BillPaymentApi {

    /**
     * Takes no arguments, so the POST carries neither query nor body.
     */
    @POST("Categories")
    Call<BbpsCategoryResponse> fetchCategories();

    @POST("BillerDetails")
    Call<CategoriesBillerResponse> fetchBillers(@Query("categoryID") Integer categoryId);

    @POST("BillerParameters")
    Call<BillerParameterResponse> fetchBillerParameters(@Query("billerID") String billerId);

    /**
     * Both IDs go in the query string, and the reply lists selectable values for one parameter of
     * one biller.
     */
    @POST("BillerParameterGrouping")
    Call<BillerGroupingResponse> fetchBillerParameterGrouping(
        @Query("billerID") String billerId,
        @Query("parameterId") String parameterId
    );

    @POST("SDBillFetch")
    Call<BillFetchResponse2> fetchBillFetch(@Body HashMap<String, String> body);

    @POST("SDBillPayment")
    Call<BillPayResponse2> payBill(@Body HashMap<String, String> body);

    /**
     * Reuses the transaction report wrapper as its reply type.
     */
    @POST("SDRaiseComplaint")
    Call<TransactionReportResponse> raiseComplaint(@Body HashMap<String, String> body);

    /**
     * Unlike the other calls, the reply is parsed as a bare array rather than a wrapper with
     * status and message.
     */
    @POST("SDComplaintReport")
    Call<List<ComplaintReportItem>> fetchComplaintReport(@Body HashMap<String, String> body);

    @POST("SDBBPSTransactionReport")
    Call<TransactionReportResponse> fetchTransactionReport(@Body HashMap<String, String> body);
}
