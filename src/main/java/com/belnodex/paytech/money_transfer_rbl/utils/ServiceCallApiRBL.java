/*
 * Declares the Retrofit endpoints of the remittance service. Retrofit turns each method into an
 * HTTP request and returns a Call that sends nothing until execute() or enqueue() is invoked on
 * it. Every argument travels as a URL query parameter, even on POST, because no method declares a
 * body. Most calls repeat Username and CurrentPassword, and many also take a SessionID that the
 * caller must already hold, since getSessionDetails returns LoginRBL and nothing here keeps state
 * between calls.
 */
package com.belnodex.paytech.money_transfer_rbl.utils;

import com.belnodex.paytech.money_transfer_rbl.pojo.add_ben.AddBeneficiaryResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list.BeneficiaryListRBL;
import com.belnodex.paytech.money_transfer_rbl.pojo.check_remitter.CheckRemitter;
import com.belnodex.paytech.money_transfer_rbl.pojo.history_check.HistoryCheckStatusResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.money_history.MoneyHistoryRBL;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.session_check.LoginRBL;
import com.belnodex.paytech.money_transfer_rbl.pojo.verify.VerifyBeneficiary;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBank;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBankCITY;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBankCityBranch;
import com.belnodex.paytech.pojo.get_ifsc_from_service.RBLBankState;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceCallApiRBL {
    /**
     * A GET with no arguments. The leading slash makes Retrofit resolve the path from the host
     * root and drop any path segment of the base URL; the same holds for every path in this
     * interface.
     */
    @GET("/api/DMR1Service/GetBankNameList")
    Call<RBLBank> BankName();


    /**
     * Pairs with ValidateBeneficiaryDeactivation, which takes these same five values plus an OTP.
     */
    @POST("/api/DMR1Service/SendBeneficiaryDeactivationOTP")
    Call<OTPSentResponse> SendBeneficiaryDeactivationOTP(@Query("Username") String Username,
                                                         @Query("CurrentPassword") String CurrentPassword,
                                                         @Query("SessionID") String SessionID,
                                                         @Query("RemitterCode") String RemitterCode,
                                                         @Query("BeneficiaryCode") String BeneficiaryCode);


    /**
     * Retrofit leaves out any query parameter whose value is null, so a null OTP removes the key
     * from the URL entirely.
     */
    @POST("/api/DMR1Service/ValidateBeneficiaryDeactivation")
    Call<OTPSentResponse> ValidateBeneficiaryDeactivation(@Query("Username") String Username,
                                                          @Query("CurrentPassword") String CurrentPassword,
                                                          @Query("SessionID") String SessionID,
                                                          @Query("RemitterCode") String RemitterCode,
                                                          @Query("BeneficiaryCode") String BeneficiaryCode,
                                                          @Query("OTP") String OTP);


    /**
     * TransactionRefNo is a primitive int, so it is always sent and written in decimal; unlike a
     * null String, it cannot be left out.
     */
    @POST("/api/DMR1Service/BeneficiaryRegistration")
    Call<AddBeneficiaryResponse> addBeneficiary(@Query("Username") String Username,
                                                @Query("CurrentPassword") String CurrentPassword,
                                                @Query("SessionID") String SessionID,
                                                @Query("TransactionRefNo") int TransactionRefNo,
                                                @Query("BeneficiaryName") String BeneficiaryName,
                                                @Query("BankAccountNumber") String BankAccountNumber,
                                                @Query("BankIfscode") String BankIfscode,
                                                @Query("RemitterCode") String RemitterCode
            );

    /**
     * Looks up a remitter by the Mobile key. Like addBeneficiary, it needs an int TransactionRefNo
     * in addition to the session.
     */
    @POST("/api/DMR1Service/CheckRemitter")
    Call<CheckRemitter> checkRemitter(@Query("Username") String Username,
                                      @Query("CurrentPassword") String CurrentPassword,
                                      @Query("SessionID") String SessionID,
                                      @Query("TransactionRefNo") int TransactionRefNo,
                                      @Query("Mobile") String Mobile);

    /**
     * Both references go as strings, so a null TransactionRefNo is left out of the URL and AckNo
     * is sent alone.
     */
    @POST("/api/DMR1Service/QueryRemittanceRequestResponse")
    Call<HistoryCheckStatusResponse>checkStatus(@Query("Username") String Username,
                                                @Query("CurrentPassword") String CurrentPassword,
                                                @Query("SessionID") String SessionID,
                                                @Query("AckNo") String AckNo,
                                                @Query("TransactionRefNo") String TransactionRefNo
            );

    /**
     * Returns the raw ResponseBody instead of a typed object, so the caller reads it and must
     * close it; an unclosed body keeps its connection held.
     */
    @POST("/api/ForgotPassword")
    Call<ResponseBody> forgotPassword(@Query("Username") String Username);

    /**
     * Amount is sent exactly as the caller's string, with no numeric formatting. The reply is
     * parsed into the same OTPSentResponse type the OTP endpoints use.
     */
    @POST("/api/DMR1Service/RemittanceTransaction")
    Call<OTPSentResponse> fundTransfer(@Query("Username") String Username,
                                       @Query("CurrentPassword") String CurrentPassword,
                                       @Query("SessionID") String SessionID,
                                       @Query("RemitterCode") String RemitterCode,
                                       @Query("Amount") String Amount,
                                       @Query("RemittanceType") String RemittanceType,
                                       @Query("BeneficiaryCode") String BeneficiaryCode,
                                       @Query("BeneficiaryName") String BeneficiaryName);

    /**
     * Takes the session and a remitter code and returns that remitter's beneficiaries as
     * BeneficiaryListRBL.
     */
    @POST("/api/DMR1Service/BeneficiaryList")
    Call<BeneficiaryListRBL> getBeneficiaryList(@Query("Username") String Username,
                                                @Query("CurrentPassword") String CurrentPassword,
                                                @Query("SessionID") String SessionID,
                                                @Query("RemitterCode") String RemitterCode
    );

    /**
     * Sends no SessionID, only the credentials and a phone number, and the key here is MobileNo
     * while other endpoints use Mobile.
     */
    @POST("/api/DMR1Service/MoneyHistory")
    Call<MoneyHistoryRBL> getMoneyHistory(@Query("Username") String Username,
                                          @Query("CurrentPassword") String CurrentPassword,
                                          @Query("MobileNo") String MobileNo
    );

    /**
     * All five values are strings, so any left null is dropped from the query; RequestType is
     * passed through unchanged.
     */
    @POST("/api/DMR1Service/GenerateOTP")
    Call<OTPSentResponse> getOTPForNewUser(@Query("Username") String Username,
                                           @Query("CurrentPassword") String CurrentPassword,
                                           @Query("Mobile") String Mobile,
                                           @Query("RequestType") String RequestType,
                                           @Query("SessionID") String SessionID
    );

    /**
     * The three branch lookups take no credentials. This one sends bankid, the next adds state,
     * and GetBranchName sends bankid with citydistrict.
     */
    @POST("/api/DMR1Service/GetBranchStates")
    Call<RBLBankState> getRBLBANKstate(@Query("bankid") String bankid);

    /**
     * Sends bankid together with the state key.
     */
    @POST("/api/DMR1Service/GetBranchCity")
    Call<RBLBankCITY> getRBLBANKstateCITY(@Query("bankid") String bankid,
                                          @Query("state") String state
    );

    /**
     * The parameter CDDL_SelectedCity is sent under the key citydistrict, because the annotation
     * value, not the parameter name, sets the key; no state is sent with it.
     */
    @POST("/api/DMR1Service/GetBranchName")
    Call<RBLBankCityBranch> getRBLBANKstateCityBranch(@Query("bankid") String bankid,
                                                      @Query("citydistrict") String CDDL_SelectedCity
    );

    /**
     * Sends only Username and CurrentPassword and returns LoginRBL. The SessionID parameters
     * elsewhere in this interface are always passed in explicitly by the caller.
     */
    @POST("/api/DMR1Service/Login")
    Call<LoginRBL> getSessionDetails(@Query("Username") String Username,
                                     @Query("CurrentPassword") String CurrentPassword
    );

    /**
     * Uses GET, while its companion ValidateRefundTransactionRequest uses POST. Amount is a String
     * here but a long there, so the same amount is formatted by different rules in the two calls.
     */
    @GET("/api/DMR1Service/RefundTransactionRequest")
    Call<OTPSentResponse> refundTransaction(@Query("Username") String Username,
                                            @Query("CurrentPassword") String CurrentPassword,
                                            @Query("SessionID") String SessionID,
                                            @Query("RemitterCode") String RemitterCode,
                                            @Query("BeneficiaryCode") String BeneficiaryCode,
                                            @Query("RemittanceType") String RemittanceType,
                                            @Query("Amount") String Amount,
                                            @Query("OriginalAckNo") String OriginalAckNo,
                                            @Query("OriginalTransactionRefNo") String OriginalTransactionRefNo
    );

    /**
     * validateBeneficiar maps to the VerifyBeneficiary path, while verifyBeneficiary below maps to
     * ValidateBeneficiary; the path string, not the method name, decides which endpoint is hit.
     * Bank details go under the BankAccNo and IFSC keys, not the BankAccountNumber and BankIfscode
     * keys of addBeneficiary.
     */
    @POST("/api/DMR1Service/VerifyBeneficiary")
    Call<VerifyBeneficiary> validateBeneficiar(@Query("Username") String Username,
                                               @Query("CurrentPassword") String CurrentPassword,
                                               @Query("SessionID") String SessionID,
                                               @Query("BeneficiaryCode") String BeneficiaryCode,
                                               @Query("BankAccNo") String BankAccNo,
                                               @Query("IFSC") String IFSC,
                                               @Query("Name") String Name,
                                               @Query("Mobile") String Mobile,
                                               @Query("RemitterCode") String RemitterCode

    );

    /**
     * Sends the OTP with an int TransactionRefNo and the beneficiary and remitter codes, and
     * returns OTPSentResponse.
     */
    @POST("/api/DMR1Service/ValidateBeneficiary")
    Call<OTPSentResponse> verifyBeneficiary(@Query("Username") String Username,
                                            @Query("CurrentPassword") String CurrentPassword,
                                            @Query("SessionID") String SessionID,
                                            @Query("TransactionRefNo") int TransactionRefNo,
                                            @Query("BeneficiaryCode") String BeneficiaryCode,
                                            @Query("RemitterCode") String RemitterCode,
                                            @Query("OTP") String OTP

    );

    /**
     * Amount is a long, so it is written as a whole decimal number: 150 becomes Amount=150, and a
     * fractional value cannot be sent, unlike the String Amount of refundTransaction.
     */
    @POST("/api/DMR1Service/ValidateRefundTransactionRequest")
    Call<OTPSentResponse>verifyRefundTransaction(@Query("Username") String Username,
                                            @Query("CurrentPassword") String CurrentPassword,
                                            @Query("SessionID") String SessionID,
                                            @Query("RemitterCode") String RemitterCode,
                                            @Query("BeneficiaryCode") String BeneficiaryCode,
                                            @Query("RemittanceType") String RemittanceType,
                                            @Query("Amount") long Amount,
                                            @Query("OriginalAckNo") String OriginalAckNo,
                                            @Query("OriginalTransactionRefNo") String OriginalTransactionRefNo,
                                            @Query("OTP") String OTP

    );


    /**
     * Carries the same session, reference, beneficiary and remitter values as verifyBeneficiary,
     * minus the OTP.
     */
    @POST("/api/DMR1Service/ReSendBeneficiaryRegistrationOTP")
    Call<OTPSentResponse> resendOTP(@Query("Username") String Username,
                                    @Query("CurrentPassword") String CurrentPassword,
                                    @Query("SessionID") String SessionID,
                                    @Query("TransactionRefNo") int TransactionRefNo,
                                    @Query("BeneficiaryCode") String BeneficiaryCode,
                                    @Query("RemitterCode") String RemitterCode);

    /**
     * Query keys are sent exactly as written and are case-sensitive, so this call sends otp in
     * lower case where the others send OTP. DateOfBirth is a plain string whose format is up to
     * the caller, and the reply reuses the VerifyBeneficiary type.
     */
    @POST("/api/DMR1Service/CustomerRegistration")
    Call<VerifyBeneficiary> CustomerRegistration(@Query("Username") String Username,
                                       @Query("CurrentPassword") String CurrentPassword,
                                       @Query("SessionID") String SessionID,
                                       @Query("TransactionRefNo") int TransactionRefNo,
                                       @Query("Mobile") String Mobile,
                                       @Query("FirstName") String FirstName,
                                       @Query("LastName") String LastName,
                                       @Query("DateOfBirth") String DateOfBirth,
                                       @Query("Pincode") String Pincode,
                                       @Query("otp") String otp,
                                       @Query("PartnerRefNo") String PartnerRefNo
    );



}
