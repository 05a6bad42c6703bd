/*
 * Declares the money-transfer HTTP calls as a Retrofit interface. Retrofit builds the
 * implementation, and each Call sends nothing until execute or enqueue runs it. Every argument is
 * sent as a URL query parameter. Replies are converted into the named types, except the three
 * ResponseBody calls, which return the raw body. DMR1Service paths pass Username and
 * CurrentPassword, often with a SessionID, while most DMR2AndroidService paths pass username and
 * password. The IFSC search narrows in steps: bank names, then states by bankid, then cities by
 * bankid and state, then branches by bankid and city.
 */
package com.belnodex.paytech.moneytransfr_dmr2.utilsdmr;

import com.belnodex.paytech.money_transfer_rbl.pojo.history_check.HistoryCheckStatusResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.money_history.MoneyHistoryRBL;
import com.belnodex.paytech.money_transfer_rbl.pojo.otp_sent.OTPSentResponse;
import com.belnodex.paytech.money_transfer_rbl.pojo.session_check.LoginRBL;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.accountverify.DMR2AccountVerifyResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint.DMR2GetRecipientResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.banklist.BankListResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.beneaccountverify.AccountVerifyResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.deletebene.DeleteBeneResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.DMRBankSearch;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.branchifscseach.BranchIFSCBank;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.citysearch.SearchCityBank;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.searchbank.stateseach.SearchStateBankResponse;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.validcust.DMR2ValidCsutomerResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host of its base URL and drops
 * any path the base URL carries. A null argument leaves its query parameter out of the URL.
 */
public interface ServiceCallApiDMR {

    /**
     * Like getMoneyHistory, it sends no SessionID; the other DMR1Service calls here take one as an
     * argument.
     */
    @POST("/api/DMR1Service/Login")
    Call<LoginRBL> getSessionDetails(@Query("Username") String UserName, @Query("CurrentPassword") String CurrentPassword);


    /**
     * The key is mobileNo with a capital N, while the registration calls below send mobileno.
     * Retrofit sends each key exactly as written.
     */
    @POST("/api/DMR2AndroidService/ValidateCustNo")
    Call<DMR2ValidCsutomerResponse> checkRemitter(@Query("username") String username,
                                                  @Query("password") String password,
                                                  @Query("mobileNo") String mobile);


    /**
     * Sends the new customer's details and the otp in one request. The reply is parsed into
     * DeleteBeneResponse, the type also used by the resend, add, delete and update calls.
     */
    @POST("/api/DMR2AndroidService/AddCustomer")
    Call<DeleteBeneResponse> CustomerRegistration(@Query("username") String username,
                                                  @Query("password") String password,
                                                  @Query("mobileno") String mobile,
                                                  @Query("name") String name,
                                                  @Query("address") String address,
                                                  @Query("dob") String dob,
                                                  @Query("otp") String otp);

    /**
     * Takes only a subset of CustomerRegistration's parameters, the credentials and mobileno, and
     * parses into the same DeleteBeneResponse type.
     */
    @POST("/api/DMR2AndroidService/ReSendOTPAddCustomer")
    Call<DeleteBeneResponse> CustomerResendOTPRegistration(@Query("username") String username,
                                                  @Query("password") String password,
                                                  @Query("mobileno") String mobile);


    /**
     * Identifies the remittance by both AckNo and TransactionRefNo, and needs a SessionID besides
     * the credentials.
     */
    @POST("/api/DMR1Service/QueryRemittanceRequestResponse")
    Call<HistoryCheckStatusResponse> checkStatus(@Query("Username") String USername,
                                                 @Query("CurrentPassword") String password,
                                                 @Query("SessionID") String sessionID,
                                                 @Query("AckNo") String acknowledgement,
                                                 @Query("TransactionRefNo") String TransectionRefNo);


    /**
     * A GET, unlike the POST write calls; its mobileNo key has the same capital N as
     * checkRemitter.
     */
    @GET("/api/DMR2AndroidService/GetAllrecipients")
    Call<DMR2GetRecipientResponse> getBeneficiaryList(@Query("username") String username,
                                                      @Query("password") String password,
                                                      @Query("mobileNo") String mobileNo);

    /**
     * Sends the OTP with the RemitterCode and BeneficiaryCode pair, and parses the answer as
     * OTPSentResponse, like the other DMR1Service OTP calls.
     */
    @POST("/api/DMR1Service/ValidateBeneficiaryDeactivation")
    Call<OTPSentResponse> ValidateBeneficiaryDeactivation(@Query("Username") String USername,
                                     @Query("CurrentPassword") String password,
                                     @Query("SessionID") String sessionID,
                                     @Query("RemitterCode") String Remittercode,
                                     @Query("BeneficiaryCode") String BeneficiaryCode,
                                     @Query("OTP") String otp);

    /**
     * Carries the original AckNo and TransactionRefNo of the transfer being refunded. Amount is a
     * String sent unchanged here, while verifyRefundTransaction takes a long.
     */
    @GET("/api/DMR1Service/RefundTransactionRequest")
    Call<OTPSentResponse> refundTransaction(@Query("Username") String Username,
                                            @Query("CurrentPassword") String password,
                                            @Query("SessionID") String sessionID,
                                            @Query("RemitterCode") String Remittercode,
                                            @Query("BeneficiaryCode") String BeneficiaryCode,
                                            @Query("RemittanceType") String RemittanceType,
                                            @Query("Amount") String amount,
                                            @Query("OriginalAckNo") String originalAckno,
                                            @Query("OriginalTransactionRefNo") String originalTransfctionno);


    /**
     * TransactionRefNo is an int, so it is sent as decimal text and holds at most 2147483647.
     * verifyBeneficiary uses the same type for this key.
     */
    @POST("/api/DMR1Service/ReSendBeneficiaryRegistrationOTP")
    Call<OTPSentResponse> resendOTP(@Query("Username") String USername,
                             @Query("CurrentPassword") String password,
                             @Query("SessionID") String sessionID,
                             @Query("TransactionRefNo") int transectionRefNo,
                             @Query("BeneficiaryCode") String BeneficiaryCode,
                             @Query("RemitterCode") String Remittercode);

    /**
     * Takes the same TransactionRefNo, BeneficiaryCode and RemitterCode as resendOTP, plus the
     * OTP.
     */
    @POST("/api/DMR1Service/ValidateBeneficiary")
    Call<OTPSentResponse> verifyBeneficiary(@Query("Username") String USername,
                                    @Query("CurrentPassword") String password,
                                    @Query("SessionID") String sessionID,
                                    @Query("TransactionRefNo") int tranctionRefno,
                                    @Query("BeneficiaryCode") String BeneficiaryCode,
                                    @Query("RemitterCode") String Remittercode,
                                    @Query("OTP") String otp);

    /**
     * Repeats refundTransaction's parameters with an OTP added. remiType fills RemittanceType, and
     * a long amount of 500 goes out as Amount=500.
     */
    @POST("/api/DMR1Service/ValidateRefundTransactionRequest")
    Call<OTPSentResponse> verifyRefundTransaction(@Query("Username") String USername,
                                                  @Query("CurrentPassword") String password,
                                                  @Query("SessionID") String sessionID,
                                                  @Query("RemitterCode") String Remittercode,
                                                  @Query("BeneficiaryCode") String BeneficiaryCode,
                                                  @Query("RemittanceType") String remiType,
                                                  @Query("Amount") long amount,
                                                  @Query("OriginalAckNo") String OriginalAckNo,
                                                  @Query("OriginalTransactionRefNo") String OriginalTraRefNo,
                                                  @Query("OTP") String otp);


    /**
     * SessionID comes last in this signature but third in the other DMR1Service calls, so
     * positional callers must follow this order.
     */
    @POST("/api/DMR1Service/GenerateOTP")
    Call<OTPSentResponse> getOTPForNewUser(@Query("Username") String UserName,
                                           @Query("CurrentPassword") String Password,
                                           @Query("Mobile") String mobile,
                                           @Query("RequestType") String RequestType,
                                           @Query("SessionID") String SessionID

    );


    /**
     * Only the mobile number selects the history; no SessionID is sent.
     */
    @POST("/api/DMR1Service/MoneyHistory")
    Call<MoneyHistoryRBL> getMoneyHistory(@Query("Username") String username,
                                          @Query("CurrentPassword") String password,
                                          @Query("MobileNo") String mobileNo);


    /**
     * Keyed by customerId rather than mobile number; the bank is named by ifsc and bankname
     * together.
     */
    @POST("/api/DMR2AndroidService/AddBeneficiary")
    Call<DeleteBeneResponse> addBeneficiary(@Query("username") String username,
                                            @Query("password") String password,
                                            @Query("customerId") String customerId,
                                            @Query("account") String account,
                                            @Query("recipientname") String recipientname,
                                            @Query("benemobile") String benemobile,
                                            @Query("ifsc") String ifsc,
                                            @Query("bankname") String bankname);

    /**
     * The first key is Username with a capital U while password stays lowercase. Retrofit does not
     * normalise case, so this spelling is exactly what is sent.
     */
    @POST("/api/DMR2AndroidService/DeleteBeneficiary")
    Call<DeleteBeneResponse> dmr2DeleteBeneficiary(@Query("Username") String username,
                                            @Query("password") String password,
                                            @Query("customerId") String customerId,
                                            @Query("recipient_id") String recipient_id);

    /**
     * Hits the same VerifyAccount path with the same six keys as validateBeneficiar. The two
     * differ only in the response type built, which here is AccountVerifyResponse.
     */
    @POST("/api/DMR2AndroidService/VerifyAccount")
    Call<AccountVerifyResponse> addBeneficiaryAccountverify(@Query("username") String username,
                                                            @Query("password") String password,
                                                            @Query("mobileno") String mobileno,
                                                            @Query("customerid") String customerid,
                                                            @Query("accountno") String accountno,
                                                            @Query("ifsc") String ifsc);


    /**
     * Same request as addBeneficiaryAccountverify, parsed into DMR2AccountVerifyResponse instead.
     * Keep both in step if the keys change.
     */
    @POST("/api/DMR2AndroidService/VerifyAccount")
    Call<DMR2AccountVerifyResponse> validateBeneficiar(@Query("username") String username,
                                   @Query("password") String password,
                                   @Query("mobileno") String mobileno,
                                   @Query("customerid") String customerid,
                                   @Query("accountno") String accountno,
                                   @Query("ifsc") String ifsc);


    /**
     * Returns the raw ResponseBody, so the caller parses the reply and must close the body.
     * recipient_id takes the benecode argument, and amount is sent as given.
     */
    @POST("/api/DMR2AndroidService/TransferMoney")
    Call<ResponseBody> fundTransfer(@Query("Username") String Username,
                                    @Query("password") String password,
                                    @Query("customerid") String customerid,
                                    @Query("mobileno") String mobileno,
                                    @Query("recipient_id") String benecode,
                                    @Query("amount") String amount,
                                    @Query("beneyname") String beneyname,
                                    @Query("paytype") String paytype,
                                    @Query("remarks") String remarks);

        /**
         * Changes only the name of the customer identified by mobileno. The reply shares
         * DeleteBeneResponse with the other customer calls.
         */
        @POST("/api/DMR2AndroidService/UpdateCustomer")
        Call<DeleteBeneResponse> getupdatecustName(@Query("username") String username,
                                                   @Query("password") String password,
                                                   @Query("mobileno") String mobileno,
                                                   @Query("name") String name
        );
    /**
     * Takes no parameters, so it sends no credentials, unlike the GetBankNameListForIFSC search.
     */
    @GET("/api/DMR2AndroidService/GetBankListForAddBeneficiary")
    Call<BankListResponse> getdefaultbanklist();

    /**
     * Also parameterless; it returns the raw body, which the caller must read and close.
     */
    @GET("/api/DMR2AndroidService/GetBankDown")
    Call<ResponseBody> getdmrnabknews();

    /**
     * First step of the IFSC search. The JSON reply lands in DMRBankSearch's BankList, and the
     * three calls after this one each take a bankid.
     */
    @GET("/api/DMR2AndroidService/GetBankNameListForIFSC")
    Call<DMRBankSearch> BankName(@Query("username") String username,
                                       @Query("password") String password);

    /**
     * Second step: asks for the states of one bank, selected by bankid; they arrive in
     * SearchStateBankResponse's BankStateList.
     */
    @GET("/api/DMR2AndroidService/GetBranchStatesForIFSC?")
    Call<SearchStateBankResponse> getRBLBANKstate(@Query("username") String username,
                                       @Query("password") String password,
                                                  @Query("bankid") String bankid);


    /**
     * Third step: adds state to bankid. A null state drops the key from the URL, because Retrofit
     * skips null query values.
     */
    @GET("/api/DMR2AndroidService/GetBranchCityDistrictForIFSC")
    Call<SearchCityBank> getRBLBANKstateCITY(@Query("username") String username,
                                                  @Query("password") String password,
                                                  @Query("bankid") String bankid,
                                                  @Query("state") String state);


    /**
     * Last step: takes bankid and city but no state, so only those two values narrow the branches
     * whose IFSC codes come back in BranchIFSCBank.
     */
    @GET("/api/DMR2AndroidService/GetBranchNameForIFSC")
    Call<BranchIFSCBank> getRBLBANKstateCityBranch(@Query("username") String username,
                                                  @Query("password") String password,
                                                  @Query("bankid") String bankid,
                                                  @Query("city") String city);

    /**
     * Outside both service families: it sends only Username, with no password or session, and
     * returns the raw body for the caller to parse and close.
     */
    @POST("/api/ForgotPassword")
    Call<ResponseBody> forgotPassword(@Query("Username") String Username);






}
