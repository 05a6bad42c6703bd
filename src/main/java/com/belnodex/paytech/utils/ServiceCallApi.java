/*
 * Declares the HTTP endpoints the app uses against its backend: login and PIN handling, balances
 * and dated reports, offline service applications, multiple bank accounts, settlements, recharge
 * plans, AEPS and cash deposits. Each method only describes a request. A Retrofit instance built
 * elsewhere supplies the implementation, and nothing is sent until the returned Call is executed
 * or enqueued. Most methods send the username and password as query parameters rather than in a
 * body. Several operations come in pairs, where an OTP request precedes a call that carries OTP
 * and OTPRefrence values, though the interface itself does not enforce that order.
 */
package com.belnodex.paytech.utils;

import com.belnodex.paytech.moneytransfr_dmr2.pojo.GetSettelmantOtp;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.dmrtrsansactiostatus.DMRTrsacrionResponse;
import com.belnodex.paytech.pojo.AccConfirmDeleteResponse;
import com.belnodex.paytech.pojo.AccDefaultResponse;
import com.belnodex.paytech.pojo.AccDeleteResponse;
import com.belnodex.paytech.pojo.AccountListResposne;
import com.belnodex.paytech.pojo.AddAccOtpResponse;
import com.belnodex.paytech.pojo.AddAccResponse;
import com.belnodex.paytech.pojo.AepsDetailsResponse;
import com.belnodex.paytech.pojo.BankListResposne;
import com.belnodex.paytech.pojo.CashDepositResponse;
import com.belnodex.paytech.pojo.DTHInfoResponset;
import com.belnodex.paytech.pojo.DthPlanResponse;
import com.belnodex.paytech.pojo.GetUserProfileDetails;
import com.belnodex.paytech.pojo.InsuranceData;
import com.belnodex.paytech.pojo.MobilePlanResponse;
import com.belnodex.paytech.pojo.MobileROffer_Res;
import com.belnodex.paytech.pojo.Recharge;
import com.belnodex.paytech.pojo.SDKAuthenticateResponse;
import com.belnodex.paytech.pojo.SubmitAadharCenterResponse;
import com.belnodex.paytech.pojo.SubmitCspResponse;
import com.belnodex.paytech.pojo.SubmitHitachiResponse;
import com.belnodex.paytech.pojo.SubmitIRCTCResponse;
import com.belnodex.paytech.pojo.SubmitLicResponse;
import com.belnodex.paytech.pojo.SubmitMATMResponse;
import com.belnodex.paytech.pojo.TokenResponse;
import com.belnodex.paytech.pojo.UserBankDetails;
import com.belnodex.paytech.pojo.scheme_add_user.Datum;
import com.belnodex.paytech.pojo.UtilityBill;
import com.belnodex.paytech.pojo.WalletTransferResponse;
import com.belnodex.paytech.pojo.commission_history.CommissionData;
import com.belnodex.paytech.pojo.login.LoginCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceCallApi {



    /**
     * The portalId value is fixed in the annotation, so every call sends the same query string.
     * This is a POST with no body, and the configured converter must be able to produce a list of
     * strings from the reply.
     */
    @POST("/AndroidBanner?portalId=6927")
    Call<List<String>> listBanners();

    /**
     * Retrofit appends the query parameters in declaration order, for example
     * /Login?Username=a&Password=b&DeviceId=c&hidLoc=d&portal=e, and percent-encodes each value.
     * The reply is decoded into LoginCheck by whichever converter the Retrofit instance was built
     * with.
     */
    @POST("/Login")
    Call<LoginCheck> login(@Query("Username") String username,
                           @Query("Password") String password, @Query("DeviceId") String deviceid,
                           @Query("hidLoc") String hidLoc, @Query("portal") String portal);

    /**
     * There are no parameters. A Call<String> only works if the Retrofit instance has a converter
     * that can turn the response body into a String.
     */
    @POST("/AndroidVersion")
    Call<String> AndroidVersion();

    /**
     * The password goes under the key CurrentPassword, not Password. The annotation text, not the
     * Java parameter name, decides what the server receives, and that key differs from endpoint to
     * endpoint in this interface.
     */
    @POST("/ForgotPin")
    Call<String> GetForgotPin(@Query("Username") String username,
                              @Query("CurrentPassword") String CurrentPassword);

    /**
     * OldPin, Pin and ConfirmPin are sent as three separate values. Nothing here checks that Pin
     * equals ConfirmPin, so any such comparison happens in the caller or on the server.
     */
    @POST("/ManagePin")
    Call<String> ManageTpin(@Query("Username") String username,
                            @Query("CurrentPassword") String CurrentPassword,
                            @Query("OldPin") String OldPin,
                            @Query("Pin") String pin,
                            @Query("ConfirmPin") String confirmpin);


    /**
     * This is the same request shape as ManageTpin without OldPin, sent to /SetPin instead of
     * /ManagePin.
     */
    @POST("/SetPin")
    Call<String> SetTpin(@Query("Username") String username,
                         @Query("CurrentPassword") String CurrentPassword,
                         @Query("Pin") String pin,
                         @Query("ConfirmPin") String confirmpin);


    /**
     * Retrofit renders the boolean with String.valueOf, so the query carries
     * EnableTransactPin=true or EnableTransactPin=false.
     */
    @POST("/UpdateTPinStatus")
    Call<String> getUpdateStatus(@Query("Username") String username,
                                 @Query("CurrentPassword") String CurrentPassword,
                                 @Query("EnableTransactPin") boolean enableTransactPin);

    /**
     * A ResponseBody return is handed back raw, without any converter. The caller must read it and
     * close it to release the connection. The path text must stay exactly as written, since it is
     * the server route.
     */
    @POST("/ChnagePassword")
    Call<ResponseBody> changePassword(@Query("Username") String username,
                        @Query("CurrentPassword") String CurrentPassword,
                        @Query("NewPassword") String newPassword
    );

    /**
     * This is a GET with the credentials in the query string, and its raw body is left to the
     * caller to parse.
     */
    @GET("/GetBalance")
    Call<ResponseBody> getUserBalance(@Query("Username") String username,
                                      @Query("Password") String Password);


    /**
     * The path has no leading slash, so it is appended to the base URL's path. It therefore
     * resolves differently from the root-relative "/GetBalance" next to it whenever the base URL
     * contains a path segment.
     */
    @GET("api/Payment/GetBankDetails")
    Call<ResponseBody> getBankDetails(@Query("Username") String username,
                                      @Query("Password") String Password);

    /**
     * This is a parameterless POST whose String result depends on a scalar-capable converter.
     */
    @POST("/ContactUS")
    Call<String> getContactInfo();


    /**
     * From and To are passed through verbatim. No date formatting happens here, so the caller must
     * supply whatever format the server parses.
     */
    @POST("api/Payment/SettlementRequestHistoryDateFilter")
    Call<ResponseBody> getsattelmentPaymentHistory(@Query("Username") String username,
                                                   @Query("Password") String Password,
                                                   @Query("From") String From,
                                                   @Query("To") String to);

    /**
     * This shares the dated-report shape used by several methods below (credentials plus From and
     * To), and its raw body is left to the caller to parse.
     */
    @POST("/BillingSummary")
    Call<ResponseBody> getBillingSummaryHistory(@Query("Username") String username,
                                                @Query("Password") String Password,
                                                @Query("From") String From,
                                                @Query("To") String to);

    @POST("/RechargeReport")
    Call<ResponseBody> getRechargeHistory(@Query("Username") String username,
                                          @Query("Password") String Password,
                                          @Query("From") String From,
                                          @Query("To") String to);

    /**
     * The relative path "Search" is resolved against the base URL's path. The search term goes
     * under the lowercase key "search", and no date range is sent.
     */
    @POST("Search")
    Call<ResponseBody> getRechargeHistoryByID(@Query("Username") String username,
                                              @Query("Password") String Password,
                                              @Query("search") String search);


    /**
     * Unlike the neighbouring reports, this one sends the password under CurrentPassword. Copying
     * the signature of another report method would send the wrong key.
     */
    @POST("/ViewTickets")
    Call<ResponseBody> getTicketHistory(@Query("Username") String username,
                                        @Query("CurrentPassword") String Password,
                                        @Query("From") String From,
                                        @Query("To") String to);


    @POST("/BalancePassbook")
    Call<ResponseBody> getBalancePassbookHistory(@Query("Username") String username,
                                                 @Query("Password") String Password,
                                                 @Query("From") String From,
                                                 @Query("To") String to);

    /**
     * This takes no credentials and no parameters, and the reply is decoded as a list of strings.
     */
    @POST("/AEPSService")
    Call<ArrayList<String>> getAepsData();

    @POST("/AEPSReport")
    Call<ResponseBody> getAepsHistory(@Query("Username") String username,
                                      @Query("Password") String Password,
                                      @Query("From") String From,
                                      @Query("To") String to);

    @POST("/MATMReport")
    Call<ResponseBody> getMATMHistory(@Query("Username") String username,
                                      @Query("Password") String Password,
                                      @Query("From") String From,
                                      @Query("To") String to);

    @POST("/DMRReport")
    Call<ResponseBody> getDmrHistory(@Query("Username") String username,
                                     @Query("Password") String Password,
                                     @Query("From") String From,
                                     @Query("To") String to);

    /**
     * This report takes no From or To range, unlike the other report calls, and its reply is
     * decoded into a typed list rather than left raw.
     */
    @POST("/CommissionReport")
    Call<List<CommissionData>> getCommissionReport(@Query("Username") String username,
                                                   @Query("Password") String Password);


    /**
     * This is a GET to a root-relative path that is decoded into UserBankDetails, whereas
     * getBankDetails hits a different, relative path and returns the raw body.
     */
    @GET("/GetUserBankDetails")
    Call<UserBankDetails> getUserBankDetails(@Query("Username") String username,
                                             @Query("Password") String Password);

    /**
     * Every form field travels as a query parameter, so Retrofit percent-encodes spaces and
     * punctuation in names and addresses. An empty string is still sent as an empty value.
     */
    @POST("api/OfflineForm/HitachiATMApply")
    Call<SubmitHitachiResponse> applyHitachi(@Query("Username") String username,
                                             @Query("Password") String Password,
                                             @Query("Name") String Name,
                                             @Query("MobileNumber") String MobileNumber,
                                             @Query("Email") String Email,
                                             @Query("State") String State,
                                             @Query("District") String District,
                                             @Query("PermanentAddress") String PermanentAddress,
                                             @Query("ShopAddress") String ShopAddress);

    /**
     * This carries PanNo and AadharNo in addition to the contact fields, but not ShopAddress.
     */
    @POST("api/OfflineForm/IRCTCAgentID")
    Call<SubmitIRCTCResponse> applyIrctc(@Query("Username") String username,
                                         @Query("Password") String Password,
                                         @Query("Name") String Name,
                                         @Query("MobileNumber") String MobileNumber,
                                         @Query("Email") String Email,
                                         @Query("State") String State,
                                         @Query("District") String District,
                                         @Query("PermanentAddress") String PermanentAddress,
                                         @Query("PanNo") String PanNo,
                                         @Query("AadharNo") String AadharNo);

    /**
     * CSPBanks is a single query value. Any selection of several banks must be joined into one
     * string by the caller before this call.
     */
    @POST("api/OfflineForm/CSPKioskBanking")
    Call<SubmitCspResponse> applyCsp(@Query("Username") String username,
                                     @Query("Password") String Password,
                                     @Query("Name") String Name,
                                     @Query("MobileNumber") String MobileNumber,
                                     @Query("Email") String Email,
                                     @Query("State") String State,
                                     @Query("District") String District,
                                     @Query("PermanentAddress") String PermanentAddress,
                                     @Query("ShopAddress") String ShopAddress,
                                     @Query("CSPBanks") String CSPBanks);

    /**
     * The Java parameter named PermanentAddress is sent under the key "Address", so the value
     * reaches the server as Address=....
     */
    @POST("api/OfflineForm/AadharCenterApply")
    Call<SubmitAadharCenterResponse> applyAadharCenter(@Query("Username") String username,
                                                       @Query("Password") String Password,
                                                       @Query("Name") String Name,
                                                       @Query("MobileNumber") String MobileNumber,
                                                       @Query("AadharNo") String AadharNo,
                                                       @Query("PanNo") String PanNo,
                                                       @Query("State") String State,
                                                       @Query("District") String District,
                                                       @Query("Address") String PermanentAddress);


    /**
     * The field list is identical to applyIrctc, while the path and response type differ. Swapping
     * the two methods would file the form with the wrong service.
     */
    @POST("api/OfflineForm/MATMApply")
    Call<SubmitMATMResponse> applyMatm(@Query("Username") String username,
                                       @Query("Password") String Password,
                                       @Query("Name") String Name,
                                       @Query("MobileNumber") String MobileNumber,
                                       @Query("Email") String Email,
                                       @Query("State") String State,
                                       @Query("District") String District,
                                       @Query("PermanentAddress") String PermanentAddress,
                                       @Query("PanNo") String PanNo,
                                       @Query("AadharNo") String AadharNo);

    /**
     * DueDate and Amount are plain strings passed as given. No parsing or validation of date or
     * amount happens here.
     */
    @POST("api/OfflineForm/LicInsurancePremium")
    Call<SubmitLicResponse> getSubmitLic(@Query("Username") String username,
                                         @Query("Password") String Password,
                                         @Query("MobileNumber") String MobileNumber,
                                         @Query("EmailAddress") String EmailAddress,
                                         @Query("PolicyNumber") String PolicyNumber,
                                         @Query("FullName") String FullName,
                                         @Query("DueDate") String DueDate,
                                         @Query("Amount") String Amount,
                                         @Query("Remark") String Remark);

    /**
     * This path starts with a slash, unlike the relative api/OfflineForm paths above, so it
     * resolves from the host root rather than under the base URL's path.
     */
    @POST("/api/OfflineForm/LicInsurancePremiumReport")
    Call<ResponseBody> getLicHistory(@Query("Username") String username,
                                     @Query("Password") String Password,
                                     @Query("From") String From,
                                     @Query("To") String to);


    /**
     * The map is serialized as the request body by the configured converter. The interface fixes
     * no key names, so the caller decides which fields the body contains.
     */
    @POST("/KYC")
    Call<String> updateKyc(@Body HashMap<String, String> options);

    /**
     * Only the username is sent, and no password accompanies it.
     */
    @POST("/ForgotPassword")
    Call<ResponseBody> forgotPassword(@Query("Username") String username);

    /**
     * The news category goes under the lowercase key "type".
     */
    @POST("/GetNews")
    Call<String> getNews(@Query("Username") String username,
                         @Query("Password") String Password,
                         @Query("type") String Type);


    /**
     * This is the first step of adding an account. It sends the full account details to the OTP
     * endpoint, and getAddAcc later resends the same fields together with OTP and OTPRefrence.
     */
    @POST("api/MultipleAccounts/AccountAddOTP")
    Call<AddAccOtpResponse> getAddAccOtp(@Query("Username") String username,
                                         @Query("Password") String Password,
                                         @Query("BankName") String BankName,
                                         @Query("AccountNo") String AccountNo,
                                         @Query("AccountHolderName") String AccountHolderName,
                                         @Query("IFSC") String IFSC,
                                         @Query("AccountType") String AccountType);


    /**
     * Despite the method name, this posts to AccountDeleteOTP. The account is identified only by
     * the ID value.
     */
    @POST("api/MultipleAccounts/AccountDeleteOTP")
    Call<AccDeleteResponse> getAccDelete(@Query("Username") String username,
                                         @Query("Password") String Password,
                                         @Query("ID") String ID);


    /**
     * This is the confirming half of deletion. It sends the same ID together with OTP and the
     * reference under the key OTPRefrence, spelled exactly as the annotation gives it.
     */
    @POST("api/MultipleAccounts/AccountDelete")
    Call<AccConfirmDeleteResponse> getAccConfirmDelete(@Query("Username") String username,
                                                       @Query("Password") String Password,
                                                       @Query("ID") String ID,
                                                       @Query("OTP") String OTP,
                                                       @Query("OTPRefrence") String OTPRefrence);

    /**
     * The first seven parameters mirror getAddAccOtp, so a caller has to pass identical account
     * values here, plus the OTP pair, to the AccountAdd path.
     */
    @POST("api/MultipleAccounts/AccountAdd")
    Call<AddAccResponse> getAddAcc(@Query("Username") String username,
                                   @Query("Password") String Password,
                                   @Query("BankName") String BankName,
                                   @Query("AccountNo") String AccountNo,
                                   @Query("AccountHolderName") String AccountHolderName,
                                   @Query("IFSC") String IFSC,
                                   @Query("AccountType") String AccountType,
                                   @Query("OTP") String OTP,
                                   @Query("OTPRefrence") String OTPRefrence);

    /**
     * The reply is decoded into an ArrayList of account entries rather than a raw body.
     */
    @POST("api/MultipleAccounts/GetAccountList")
    Call<ArrayList<AccountListResposne>> getMultipleAccList(@Query("Username") String username,
                                                            @Query("Password") String Password);

    /**
     * This returns the same BankListResposne type as getCDBankList but reads from the
     * MultipleAccounts path. The two lists come from different endpoints even though they share a
     * type.
     */
    @POST("api/MultipleAccounts/GetBankList")
    Call<ArrayList<BankListResposne>> getMultipleBankList(@Query("Username") String username,
                                                          @Query("Password") String Password);


    @POST("api/CashDeposit/GetBankList")
    Call<ArrayList<BankListResposne>> getCDBankList(@Query("Username") String username,
                                                    @Query("Password") String Password);

    /**
     * Entries decode into Datum from the scheme_add_user package. Separately, addUser sends a
     * SchemeId as a plain string.
     */
    @POST("/GetUserScheme")
    Call<ArrayList<Datum>> getUserScheme(@Query("Username") String username,
                                         @Query("Password") String Password);

    /**
     * Ten query parameters are sent in declaration order, including FarmName and UserType.
     * SchemeId is a string, so any numeric id must be converted by the caller.
     */
    @POST("/AddUser")
    Call<ResponseBody> addUser(@Query("Username") String username,
                               @Query("Password") String Password,
                               @Query("Name") String Name,
                               @Query("OwnerName") String OwnerName,
                               @Query("MobileNumber") String MobileNumber,
                               @Query("FarmName") String FarmName,
                               @Query("PanNumber") String PanNumber,
                               @Query("Address") String Address,
                               @Query("UserType") String UserType,
                               @Query("SchemeId") String SchemeId);

    /**
     * This marks one account as the default by ID and decodes the reply into AccDefaultResponse.
     */
    @POST("api/MultipleAccounts/AccountSetDefault")
    Call<AccDefaultResponse> setDefaultAcc(@Query("Username") String username,
                                           @Query("Password") String Password,
                                           @Query("ID") String ID);

    /**
     * This is a GET with no credentials, and its body is returned raw.
     */
    @GET("/GetOperator")
    Call<ResponseBody> getOperator();


    /**
     * The plan lookups send the password as CurrentPassword and identify the operator by
     * operatorId, with circle narrowing mobile plans.
     */
    @GET("/api/Plans/RechargePlansMobile")
    Call<MobilePlanResponse> getPlan(@Query("Username") String username,
                                     @Query("CurrentPassword") String Password,
                                     @Query("circle") String circle,
                                     @Query("operatorId") String operatorId);

    /**
     * The Java parameter dthNo is sent under the key "dthNumber".
     */
    @GET("/api/Plans/RechargeInfoDTH")
    Call<DTHInfoResponset> getDTHinfo(@Query("Username") String username,
                                      @Query("CurrentPassword") String Password,
                                      @Query("operatorId") String operatorId,
                                      @Query("dthNumber") String dthNo);


    /**
     * Only the operator is given, so no subscriber number is involved in this lookup.
     */
    @GET("/api/Plans/RechargePlansDTH")
    Call<DthPlanResponse> getDTHPlan(@Query("Username") String username,
                                     @Query("CurrentPassword") String Password,
                                     @Query("operatorId") String operatorId);


    /**
     * The subscriber number goes under the lowercase key "number" together with operatorId.
     */
    @GET("/api/Plans/RechargeROfferMobile")
    Call<MobileROffer_Res> getRoffer_Plan(@Query("Username") String username,
                                          @Query("CurrentPassword") String Password,
                                          @Query("number") String number,
                                          @Query("operatorId") String operatorId);


    /**
     * The path is relative, so it is appended to the base URL's path. The map becomes the request
     * body through the configured converter.
     */
    @POST("SDGenerateAuthToken")
    Call<TokenResponse> getSDGenerateAuthToken(@Body HashMap<String, String> options);

    /**
     * The body map carries whatever keys the caller inserts, and the reply is decoded into
     * SDKAuthenticateResponse.
     */
    @POST("api/AEPSService/SDKAuthentication")
    Call<SDKAuthenticateResponse> getSDKAuthentication(@Body HashMap<String, String> options);


    /**
     * This is a GET on a root-relative path, typed as AepsDetailsResponse.
     */
    @GET("/GetAEPS")
    Call<AepsDetailsResponse> getCredentials(@Query("Username") String username,
                                             @Query("Password") String Password);


    /**
     * The declared Content-Type header replaces the media type the body converter would otherwise
     * report. The Recharge object is serialized by that converter, and the reply is left raw.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/Recharge/Recharge")
    Call<ResponseBody> recharge(@Body Recharge dim);


    /**
     * This is a GET to a root-relative path with credentials only, and its body is raw.
     */
    @GET("/api/Payment/GetBank")
    Call<ResponseBody> getBankList(@Query("Username") String username,
                                   @Query("Password") String Password);


    /**
     * This is a dated history call fetched with GET instead of POST. Its key for the end date is
     * "To", the same as the other reports.
     */
    @GET("api/PaymentUpdate/GetPaymentHistory")
    Call<ResponseBody> getPaymentRequestorHistory(@Query("Username") String username,
                                                  @Query("Password") String Password,
                                                  @Query("From") String From,
                                                  @Query("To") String To);

    /**
     * This posts to the same /AddSupportTicket route as raiseComplaint with the same keys. Here
     * RechargeTransactionID comes before Subject, and the raw body is returned.
     */
    @POST("/AddSupportTicket")
    Call<ResponseBody> AddSupportTicket(@Query("Username") String username,
                                        @Query("CurrentPassword") String Password,
                                        @Query("RechargeTransactionID") String RechargeTransactionID,
                                        @Query("Subject") String Subject,
                                        @Query("Message") String Message);

    /**
     * This has the same endpoint and keys as AddSupportTicket, but Subject is the third argument
     * and the transaction ID the fourth, and the reply is decoded as a String. A caller switching
     * between the two must reorder its arguments.
     */
    @POST("/AddSupportTicket")
    Call<String> raiseComplaint(@Query("Username") String username,
                                @Query("CurrentPassword") String Password,
                                @Query("Subject") String subject,
                                @Query("RechargeTransactionID") String rechargeTransactionID,
                                @Query("Message") String Message);


    /**
     * This is a GET listing requestors within the From and To range, with the raw body returned.
     */
    @GET("api/PaymentNew/PaymentRequestorList")
    Call<ResponseBody> getPaymentRequestorList(@Query("Username") String username,
                                               @Query("Password") String Password,
                                               @Query("From") String From,
                                               @Query("To") String To);

    /**
     * Amount is a string sent as given, so any decimal formatting is the caller's choice.
     */
    @POST("api/PaymentNew/Request")
    Call<ResponseBody> addBalance(@Query("Username") String username,
                                  @Query("Password") String Password,
                                  @Query("Amount") String Amount);

    /**
     * isPay is rendered as true or false in the query string, so a single endpoint covers both
     * outcomes for the given RequestorID.
     */
    @POST("api/PaymentNew/PayRequestor")
    Call<ResponseBody> PayRequestor(@Query("Username") String username,
                                    @Query("Password") String Password,
                                    @Query("RequestorID") String RequestorID,
                                    @Query("isPay") boolean isPay);

    @POST("api/Payment/PaymentRequestHistory")
    Call<ResponseBody> getPaymentHistory(@Query("Username") String username,
                                         @Query("Password") String Password,
                                         @Query("From") String From,
                                         @Query("To") String To);

    /**
     * TranNo is an int, so Retrofit writes its decimal text, for example 3 becomes TranNo=3. The
     * key paymentDate is lowercase, unlike the other keys.
     */
    @POST("api/Payment/PostPaymentRequestWallet1")
    Call<ResponseBody> makePaymentRequest(@Query("Username") String username,
                                          @Query("Password") String Password,
                                          @Query("DepositBankID") String DepositBankID,
                                          @Query("Amount") String Amount,
                                          @Query("PaymentMode") String PaymentMode,
                                          @Query("RefNo") String RefNo,
                                          @Query("paymentDate") String paymentDate,
                                          @Query("Remarks") String Remarks,
                                          @Query("TranNo") int TranNo);

    /**
     * This is the cash-deposit dated report on a root-relative path, and its body is raw.
     */
    @POST("/api/CashDeposit/CashDepositReport")
    Call<ResponseBody> getCDHistory(@Query("Username") String username,
                                    @Query("Password") String Password,
                                    @Query("From") String From,
                                    @Query("To") String To);

    /**
     * This requests the OTP for a cash deposit. getCashDeposit takes OTP and OTPRefrence
     * parameters, which this call takes no part in sending.
     */
    @POST("api/CashDeposit/CashDepositRequestOTP")
    Call<GetSettelmantOtp> getcashdepoOtp(@Query("Username") String username,
                                          @Query("Password") String Password);

    /**
     * All fourteen values, including the lowercase "pin", are sent as query parameters in
     * declaration order. The reply is decoded into CashDepositResponse.
     */
    @POST("/api/CashDeposit/CashDeposit")
    Call<CashDepositResponse> getCashDeposit(@Query("Username") String username,
                                             @Query("Password") String Password,
                                             @Query("Name") String Name,
                                             @Query("MobileNumber") String MobileNumber,
                                             @Query("BankName") String BankName,
                                             @Query("AccountNumber") String AccountNumber,
                                             @Query("Amount") String Amount,
                                             @Query("BankIFSC") String BankIFSC,
                                             @Query("PanNo") String PanNo,
                                             @Query("Remarks") String Remarks,
                                             @Query("TransactionType") String TransactionType,
                                             @Query("OTP") String OTP,
                                             @Query("OTPRefrence") String OTPRefrence,
                                             @Query("pin") String pin);


    /**
     * The order of parameters differs from makePaymentRequest (Remarks precedes RefNo here), so
     * arguments cannot simply be reused positionally.
     */
    @POST("api/Payment/PaymentRequest")
    Call<ResponseBody> updatePayment(@Query("Username") String username,
                                     @Query("Password") String Password,
                                     @Query("Amount") String Amount,
                                     @Query("PaymentMode") String PaymentMode,
                                     @Query("Remarks") String Remarks,
                                     @Query("RefNo") String RefNo,
                                     @Query("DepositBankID") String DepositBankID);

    /**
     * The profile fields travel as a body map whose keys the caller chooses, and the reply is
     * decoded as a String.
     */
    @POST("/UpdateProfile")
    Call<String> updateProfile(@Body HashMap<String, String> options);

    /**
     * Credentials only, and the reply is decoded into GetUserProfileDetails.
     */
    @POST("/GetProfile")
    Call<GetUserProfileDetails> getProfileInfo(@Query("Username") String username,
                                               @Query("Password") String Password);

    /**
     * The UtilityBill object is serialized as the body by the configured converter, with no
     * explicit header. The reply is raw.
     */
    @POST("/api/Recharge/MSEDCLimited")
    Call<ResponseBody> MSEDCBillPay(@Body UtilityBill utilityBill);


    /**
     * Credentials only, and the reply is decoded into a list of InsuranceData.
     */
    @POST("/api/LinkInsurance/LinkService")
    Call<ArrayList<InsuranceData>> getInsuranceData(@Query("Username") String username,
                                                    @Query("Password") String Password);


    /**
     * Operator, Amount, auth, Account and Number are all query strings, and the reply is decoded
     * into WalletTransferResponse.
     */
    @POST("/api/RechargeBSNL")
    Call<WalletTransferResponse> getPostPaidRecharge(@Query("Username") String username,
                                                     @Query("Password") String Password,
                                                     @Query("Operator") String Operator,
                                                     @Query("Amount") String Amount,
                                                     @Query("auth") String auth,
                                                     @Query("Account") String Account,
                                                     @Query("Number") String Number);


    /**
     * This is the settlement counterpart of getcashdepoOtp and decodes into the same
     * GetSettelmantOtp type.
     */
    @POST("api/Payment/SettlementRequestOTP")
    Call<GetSettelmantOtp> getSettalmentOtp(@Query("Username") String username,
                                            @Query("Password") String Password);


    /**
     * This settlement request sends only Amount and Remarks, with no OTP.
     */
    @POST("api/Payment/SettlementRequest")
    Call<ResponseBody> sattelmentrequest(@Query("Username") String username,
                                         @Query("Password") String Password,
                                         @Query("Amount") String Amount,
                                         @Query("Remarks") String Remarks);


    /**
     * This is the same as sattelmentrequest plus OTP and OTPRefrence, sent to
     * SettlementRequestNew.
     */
    @POST("api/Payment/SettlementRequestNew")
    Call<ResponseBody> sattelmentrequestNew(@Query("Username") String username,
                                            @Query("Password") String Password,
                                            @Query("Amount") String Amount,
                                            @Query("Remarks") String Remarks,
                                            @Query("OTP") String OTP,
                                            @Query("OTPRefrence") String OTPRefrence);


    /**
     * This adds a lowercase "account" key on top of sattelmentrequestNew's fields and targets
     * SettlementRequestNew2.
     */
    @POST("api/Payment/SettlementRequestNew2")
    Call<ResponseBody> sattelmentrequestNew1(@Query("Username") String username,
                                             @Query("Password") String Password,
                                             @Query("Amount") String Amount,
                                             @Query("Remarks") String Remarks,
                                             @Query("OTP") String OTP,
                                             @Query("OTPRefrence") String OTPRefrence,
                                             @Query("account") String account
    );

    /**
     * Every key except Username and Password is lowercase, and the values travel in the query
     * string.
     */
    @POST("api/AEPSService/AepsWithdraw")
    Call<ResponseBody> withdrwalcash(@Query("Username") String username,
                                     @Query("Password") String pasword,
                                     @Query("accountnumber") String accountnumber,
                                     @Query("name") String name,
                                     @Query("bank") String bank,
                                     @Query("mobilenumber") String mobilenumber,
                                     @Query("remarks") String remarks,
                                     @Query("amount") String amount
    );

    /**
     * The refund is identified only by rechargeid, with remarks alongside it.
     */
    @POST("api/AEPSService/AepsRefund")
    Call<ResponseBody> refundaeps(@Query("Username") String username,
                                  @Query("Password") String pasword,
                                  @Query("rechargeid") String rechargeid,
                                  @Query("remarks") String remarks
    );


    /**
     * The Java parameter rechargeid is sent under the key rechargeTranId, and the reply is decoded
     * into DMRTrsacrionResponse.
     */
    @GET("api/DMR2AndroidService/CheckTransactionStatus")
    Call<DMRTrsacrionResponse> dmttransactionstatus(@Query("Username") String username,
                                                    @Query("Password") String pasword,
                                                    @Query("rechargeTranId") String rechargeid
    );


    /**
     * The password goes under CurrentPassword, and the recipient is identified by mobileNoToSend
     * rather than a username.
     */
    @POST("/TransferBalance")
    Call<ResponseBody> walletTransfer(@Query("Username") String username,
                                      @Query("CurrentPassword") String Password,
                                      @Query("mobileNoToSend") String mobileNoToSend,
                                      @Query("amount") String amount);


    /**
     * The relative path is appended to the base URL's path, and the key is spelled DeviceID here,
     * while login sends DeviceId. Each annotation's text is sent verbatim.
     */
    @POST("UpdateDeviceID")
    Call<ResponseBody> registerUserForNotification(@Query("Username") String username,
                                                   @Query("DeviceID") String deviceID
    );

}
