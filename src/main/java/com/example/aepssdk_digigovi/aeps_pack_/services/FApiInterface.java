/*
 * Declares the Retrofit endpoints for the AEPS service, and each method returns a Call that sends
 * nothing until execute or enqueue is invoked. Every path is relative, so it resolves against the
 * base URL of the Retrofit instance that creates this interface. All endpoints are POST. Most pass
 * credentials and ids as Query parameters, which go into the URL, while the transaction calls send
 * a HashMap body that the configured converter serializes as a JSON object.
 */
package com.example.aepssdk_digigovi.aeps_pack_.services;

import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.AepsEnquiryRsponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.AepsReportResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BalanceEnquiryResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BankListResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.BaseResponsefingpayAuth;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.CashWithdrawalResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.GetStatesNameResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.KYCOTPResponse;
import com.example.aepssdk_digigovi.aeps_pack_.response_pojo.MiniStatementResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FApiInterface {


    /**
     * Sends the map as the request body; the keys the server expects are set by the caller, not
     * here.
     */
    @POST("SDAuthentication")
    Call<AepsEnquiryRsponse> getSDAuthentication(@Body HashMap<String, String> request);


    /// Aeps Api

    @POST("AEPSDirect/GetPartnerID")
    Call<String> GetPartnerID(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );
    /**
     * Same three query parameters as GetPartnerID, with the reply parsed into
     * GetStatesNameResponse instead of a String.
     */
    @POST("AEPSDirect/StateList")
    Call<GetStatesNameResponse> GetStateList(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );
    @POST("AEPSDirect/BankList")
    Call<BankListResponse> GetBankList(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );
    /**
     * String return types depend on the Retrofit instance having a converter able to yield a
     * String body; the reply is not parsed further here.
     */
    @POST("AEPSDirect/AEPSDCheck2FA")
    Call<String> AEPSDCheck2FA(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );
    @POST("AEPSDirect/CheckKyc")
    Call<String> CheckKyc(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );


    /**
     * KYC data goes in the body, while CheckKyc above passes only credentials as query parameters.
     */
    @POST("AEPSDirect/KYC")
    Call<String> AEPSKYC(@Body HashMap<String, String> request);
    @POST("AEPSDirect/AEPSDAPCheck2FA")
    Call<String> AEPSDAPCheck2FA(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );

    /**
     * The reply is parsed into BaseResponsefingpayAuth, which differs from the String replies of
     * the 2FA check endpoints.
     */
    @POST("AEPSDirect/Auth")
    Call<BaseResponsefingpayAuth> twofactorAuth(@Body HashMap<String, String> request);
    @POST("AEPSDirect/CheckCredentials")
    Call<String> CheckCredentials(
            @Query("username") String username,
            @Query("password") String password,
            @Query("agentid") String agentid
    );
    /**
     * The reply is a JSON array, parsed into a list of AepsReportResponse. Unlike most calls here,
     * it takes no agentid, and the two dates are sent as given with no format enforced.
     */
    @POST("AEPSDirect/GetAEPSHistory")
    Call<List<AepsReportResponse>> getAepsHistory(
            @Query("username")String username,
            @Query("password")String password,
            @Query("dateFrom") String dateFrom,
            @Query("dateTo") String dateTo
    );
    /**
     * Typed as Boolean, so body() returns null when the call fails or has no body, and unboxing it
     * then throws.
     */
    @POST("AEPSDirect/CheckAuth")
    Call<Boolean> CheckAuth(
            @Query("username")String username,
            @Query("password")String password
    );
    /**
     * The OTP is sent along with the device imei and location, each passed as a String query
     * parameter.
     */
    @POST("AEPSDirect/SendOTP")
    Call<KYCOTPResponse> AEPSKYCSendOTP(
            @Query("username")String username ,
            @Query("password")String password ,
            @Query("aadharNumber")String aadharNumber ,
            @Query("imei")String imei ,
            @Query("longitude")String longitude ,
            @Query("latitude")String latitude
    );

    /**
     * Shares KYCOTPResponse with SendOTP; primaryKeyId and encodeFPTxnId are taken as plain
     * strings and passed unchanged.
     */
    @POST("AEPSDirect/VerifyOTP")
    Call<KYCOTPResponse> AEPSKYCVerifyOTP(
            @Query("username")String username ,
            @Query("password")String password ,
            @Query("primaryKeyId")String primaryKeyId ,
            @Query("encodeFPTxnId")String encodeFPTxnId ,
            @Query("otp")String otp ,
            @Query("imei")String imei

    );
    /**
     * These four money calls each take a body map; cash withdrawal and Aadhaar pay both parse into
     * CashWithdrawalResponse.
     */
    @POST("AEPSDirect/BalanceEnquiry")
    Call<BalanceEnquiryResponse> AEPSBalanceInquiry(@Body HashMap<String, String> request);

    @POST("AEPSDirect/MiniStatement")
    Call<MiniStatementResponse> AEPSMiniStatement(@Body HashMap<String, String> request);

    @POST("AEPSDirect/CashWithdraw")
    Call<CashWithdrawalResponse> AEPSCashWithdraw(@Body HashMap<String, String> request);

    @POST("AEPSDirect/AadharPay")
    Call<CashWithdrawalResponse> AEPSAadharPay(@Body HashMap<String, String> request);
}
