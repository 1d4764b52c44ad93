/*
 * Declares, for Retrofit, the app's HTTP endpoints on the lab server: franchise sign-up and login
 * with OTPs, test, package and price lookups, patient booking, repeat samples, billing, cash and
 * online payments, material orders, logistics pickups, query threads and document uploads.
 * Retrofit builds a request from each method's annotations and returns an unstarted Call whose
 * response body the configured converter parses into the named model type. Most methods take an
 * Authorization header value as their first argument, which the caller supplies on every call; a
 * minority send none. The interface holds no state, and nothing in it enforces an order between
 * calls, so any sequence such as generating an OTP before verifying it is up to the callers.
 */
package com.almerio.gdfapp.retrofit;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.contributer.ActiveAccountPHome;
import com.almerio.gdfapp.contributer.AllTestHome;
import com.almerio.gdfapp.contributer.BalanceDetailsHome;
import com.almerio.gdfapp.contributer.BarcodeGenerationCost;
import com.almerio.gdfapp.contributer.BookPatientHome;
import com.almerio.gdfapp.contributer.CityDetailsHome;
import com.almerio.gdfapp.contributer.FranchiseDetailsHome;
import com.almerio.gdfapp.contributer.FranchiseRegistrationHome;
import com.almerio.gdfapp.contributer.FranchiseUpdationHome;
import com.almerio.gdfapp.contributer.GenerateBarcodeForDataEntry;
import com.almerio.gdfapp.contributer.GenerateOTPHome;
import com.almerio.gdfapp.contributer.GetAllPackagesList;
import com.almerio.gdfapp.contributer.GetBarcodeStatusForDataEntry;
import com.almerio.gdfapp.contributer.GetPnsTest;
import com.almerio.gdfapp.contributer.GetRepeatSampleResponse;
import com.almerio.gdfapp.contributer.LoginDetailsHome;
import com.almerio.gdfapp.contributer.OrderDetailsHome;
import com.almerio.gdfapp.contributer.PatientSearchOrders;
import com.almerio.gdfapp.contributer.PatientSearchReport;
import com.almerio.gdfapp.contributer.SampleTypeHome;
import com.almerio.gdfapp.contributer.StateDetailsHome;
import com.almerio.gdfapp.contributer.VerifyOTPHome;
import com.almerio.gdfapp.model.AddressLResponse;
import com.almerio.gdfapp.model.AvailableStopsResponse;
import com.almerio.gdfapp.model.BankName;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.CentrePickupOptions;
import com.almerio.gdfapp.model.DefaultAddAccess;
import com.almerio.gdfapp.model.FranchiseAddressPickUpSummaryResponse;
import com.almerio.gdfapp.model.FreePointListResponse;
import com.almerio.gdfapp.model.GenerateICICIQR_Response;
import com.almerio.gdfapp.model.ImageUploadMainDocu;
import com.almerio.gdfapp.model.M_BookTest;
import com.almerio.gdfapp.model.M_CashTransactionHistory;
import com.almerio.gdfapp.model.M_CityM;
import com.almerio.gdfapp.model.M_CountryM;
import com.almerio.gdfapp.model.M_CovidID;
import com.almerio.gdfapp.model.M_FileSubmitCovid;
import com.almerio.gdfapp.model.M_FindToken;
import com.almerio.gdfapp.model.M_GetCityFromPincode;
import com.almerio.gdfapp.model.M_GetOpenLinkCentre;
import com.almerio.gdfapp.model.M_GetPatientIncompleteInformationList;
import com.almerio.gdfapp.model.M_GetPickUpList;
import com.almerio.gdfapp.model.M_GetQmsCategoryM;
import com.almerio.gdfapp.model.M_GetQmsSubCategoryM;
import com.almerio.gdfapp.model.M_HoldRecord;
import com.almerio.gdfapp.model.M_HoldRecordChat;
import com.almerio.gdfapp.model.M_Marketing_list;
import com.almerio.gdfapp.model.M_MaterialBanner;
import com.almerio.gdfapp.model.M_MaterialLogisticCharges;
import com.almerio.gdfapp.model.M_NewPayment;
import com.almerio.gdfapp.model.M_PickUp;
import com.almerio.gdfapp.model.M_PickUpButton;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.M_PrePost;
import com.almerio.gdfapp.model.M_Preview;
import com.almerio.gdfapp.model.M_Price1;
import com.almerio.gdfapp.model.M_QMSMain;
import com.almerio.gdfapp.model.M_ReasonCovid;
import com.almerio.gdfapp.model.M_Registiondetails;
import com.almerio.gdfapp.model.M_RejectCovid;
import com.almerio.gdfapp.model.M_RepeatSampleDetailR;
import com.almerio.gdfapp.model.M_RepeatSubmitResponse;
import com.almerio.gdfapp.model.M_SCMDataHistoryDetails;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.model.M_SaveDetails;
import com.almerio.gdfapp.model.M_Savepickup;
import com.almerio.gdfapp.model.M_SendCash;
import com.almerio.gdfapp.model.M_ShopList;
import com.almerio.gdfapp.model.M_StateM;
import com.almerio.gdfapp.model.M_SubmitCovid;
import com.almerio.gdfapp.model.M_Version;
import com.almerio.gdfapp.model.M_dyaUI;
import com.almerio.gdfapp.model.M_holdChat;
import com.almerio.gdfapp.model.M_material_OrderConfirmed;
import com.almerio.gdfapp.model.MessageInfoResponse;
import com.almerio.gdfapp.model.MyListDataHistory;
import com.almerio.gdfapp.model.OrderIdMainResponse;
import com.almerio.gdfapp.model.PasswordChangeRequired;
import com.almerio.gdfapp.model.PaymentGateways;
import com.almerio.gdfapp.model.PaymentModeResponse;
import com.almerio.gdfapp.model.PendingDocumentMain;
import com.almerio.gdfapp.model.ProfileResponse;
import com.almerio.gdfapp.model.QRTokenStatus;
import com.almerio.gdfapp.model.QR_UPI_Visible_Option;
import com.almerio.gdfapp.model.RequestPasswordResetOTP;
import com.almerio.gdfapp.model.RoleRights;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.model.UPIHandles;
import com.almerio.gdfapp.model.VPAList;
import com.almerio.gdfapp.model.VerifyOTP;
import com.almerio.gdfapp.model.VisitedOTP;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation of this interface at run time. Each returned Call can
 * be executed or enqueued only once, so a retry needs call.clone(). Paths without a leading slash
 * are resolved relative to the base URL. Paths that start with "/" replace the whole path of the
 * base URL, so they reach the same address only when the base URL has no path segment of its own.
 */
public interface APIService {
    /**
     * Sends both identifiers as query parameters. A null String makes Retrofit leave that key out
     * of the URL entirely rather than send the text "null". The leading slash makes this path
     * absolute against the base URL's host.
     */
    @GET("/api/franchise/GenerateOtp")
    Call<GenerateOTPHome> getGenerateOtp(@Query("mobileNo") String mobileNo, @Query("emailId") String emailId);

    /**
     * The int centerId is always present in the URL; a value of 0 is sent literally as centerId=0.
     */
    @GET("api/franchise/ActivateAccount")
    Call<ActiveAccountPHome> getActivateAccount(@Header("Authorization") String authtoken, @Query("centerId") int centerId);

    /**
     * Takes the same two identifiers as getGenerateOtp plus the code. Because otp is a String,
     * leading zeros survive: "0427" is sent as otp=0427, whereas an int would have turned it into
     * 427.
     */
    @GET("api/franchise/VerifyOtp")
    Call<VerifyOTPHome> getVerifyOtp(@Query("mobileNo") String mobileNo, @Query("emailId") String emailId, @Query("otp") String otp);

    /**
     * Builds a multipart form with three text parts named by the annotations, and sends it without
     * an Authorization header. Each RequestBody carries the media type the caller gave it when
     * creating it.
     */
    @Multipart
    @POST("api/franchise/FranchiseRegistration")
    Call<FranchiseRegistrationHome> getFranchiseRegistration(@Part("ClientName") RequestBody ClientName, @Part("EmailID") RequestBody EmailID, @Part("MobileNo") RequestBody MobileNo);

    /**
     * Returns the details for one centre; the token goes in the Authorization header and the id
     * goes in the query string.
     */
    @GET("api/franchise/GetFranchiseDetails")
    Call<FranchiseDetailsHome> getFranchiseDetails(@Header("Authorization") String authtoken, @Query("centerId") int centerId);

    /**
     * Posts to the same path as getFranchiseRegistration, but with the full profile, an image part
     * and an IsUpdate flag. The image parameter has no name in its annotation, so the
     * MultipartBody.Part must carry its own form field name, for example one built with
     * createFormData. Retrofit skips a null part, so the form can go out without a file. Parts are
     * written in parameter order.
     */
    @Multipart
    @POST("api/franchise/FranchiseRegistration")
    Call<FranchiseUpdationHome> getFranchiseUpdation(@Header("Authorization") String authtoken,
                                                     @Part MultipartBody.Part image,
                                                     @Part("CenterId") RequestBody CenterId,
                                                     @Part("ClientName") RequestBody ClientName,
                                                     @Part("ContactPerson") RequestBody ContactPerson,
                                                     @Part("EmailID") RequestBody EmailID,
                                                     @Part("MobileNo") RequestBody MobileNo,
                                                     @Part("PhoneNo") RequestBody PhoneNo,
                                                     @Part("Address") RequestBody Address,
                                                     @Part("SalesPerson") RequestBody SalesPerson,
                                                     @Part("Pincode") RequestBody Pincode,
                                                     @Part("StateID") RequestBody StateID,
                                                     @Part("CityID") RequestBody CityID,
                                                     @Part("CountryID") RequestBody CountryID,
                                                     @Part("ClientType") RequestBody ClientType,
                                                     @Part("isCreditAcc") RequestBody isCreditAcc,
                                                     @Part("AadharNo") RequestBody AadharNo,
                                                     @Part("IsUpdate") RequestBody IsUpdate,
                                                     @Part("UserID") RequestBody UserID
    );

    /**
     * ProductIds and TestIds are plain Strings that the caller formats itself. Retrofit
     * URL-encodes them, and a null value drops that key from the URL.
     */
    @GET("api/franchise/GetSampleType")
    Call<SampleTypeHome> getSampleType(@Header("Authorization") String authtoken, @Query("centerId") int centerId, @Query("ProductIds") String productIds, @Query("TestIds") String testIds);

    /**
     * Same inputs as getSampleType plus customeIds, sent to a separate path; the query key is sent
     * exactly as spelled here.
     */
    @GET("api/franchise/GetSampleTypeWithCustomPackage")
    Call<SampleTypeHome> getSampleTypeNew(@Header("Authorization") String authtoken,
                                          @Query("centerId") int centerId,
                                          @Query("ProductIds") String productIds,
                                          @Query("TestIds") String testIds,
                                          @Query("customeIds") String customeIds);

    /**
     * Takes only the price list group and parses the result into AllTestHome.
     */
    @GET("api/test/getalltests")
    Call<AllTestHome> getAllTestList(@Header("Authorization") String authtoken, @Query("pricelistGroupId") int pricelistGroupId);

    /**
     * Adds CentreId to the getAllTestList inputs. It reuses AllTestHome, so any field absent from
     * this endpoint's JSON stays at its default value after parsing.
     */
    @GET("api/test/GetAllTestsNew")
    Call<AllTestHome> getAllTestListNew(@Header("Authorization") String authtoken,
                                        @Query("pricelistGroupId") int pricelistGroupId,
                                        @Query("CentreId") int CentreId);
    /**
     * Has the same parameters and the same response model as getAllTestListNew and differs only in
     * path, so calls to the two can be swapped without changing argument types.
     */
    @GET("api/test/getalltestsPricelist")
    Call<AllTestHome> getAllTestListPriceList(@Header("Authorization") String authtoken,
                                        @Query("pricelistGroupId") int pricelistGroupId,
                                        @Query("CentreId") int CentreId);

    /**
     * Multipart booking with one file part, whose field name comes from the Part itself, and a
     * part named "json" whose RequestBody holds the serialized booking. The leading slash makes
     * the path absolute.
     */
    @Multipart
    @POST("/api/gd/BookTestPrenatal")
    Call<BookPatientHome> getBookPatientWithfile(@Header("Authorization") String authtoken,
                                                 @Part MultipartBody.Part image,
                                                 @Part(value = "json") RequestBody value
    );
    /**
     * Sends a JSON body to the same /api/gd/BookTestCovid path that getFinalFileSubmitCovid
     * reaches with a multipart form, so this one endpoint is called with two encodings and two
     * different response models.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/gd/BookTestCovid")
    Call<M_SubmitCovid> getBookPatientWithfileCovid(@Header("Authorization") String authtoken, @Body JsonObject jsonObject);

    /**
     * Returns the package list for one price list group into GetAllPackagesList.
     */
    @GET("api/test/GetNbsPackages")
    Call<GetAllPackagesList> getAllpackages(@Header("Authorization") String authtoken, @Query("priceListGroupId") int priceListGroupId);

    /**
     * The converter serializes the JsonObject as the request body. No Authorization header is
     * sent, because this call is made before any token is held by the caller.
     */
    @Headers({"Content-Type:application/json"})
    @POST("api/home/login")
    Call<LoginDetailsHome> getLoginDetails(@Body JsonObject jsonObject);

    /**
     * Parses into the same LoginDetailsHome model as getLoginDetails, so one response handler can
     * process both the password step and the OTP step.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/home/VerifyLoginOTP")
    Call<LoginDetailsHome> VerifyLoginOTP(@Body JsonObject jsonObject);

    /**
     * A null searchString omits the key from the URL, while CountryId is a primitive and is always
     * sent.
     */
    @GET("api/franchise/GetStateByCountryId")
    Call<StateDetailsHome> getStateDetails(@Query("searchString") String searchString, @Query("CountryId") int CountryId);

    /**
     * Works like getStateDetails but keyed by StateId; the city list comes back in
     * CityDetailsHome.
     */
    @GET("api/franchise/GetCityByStateId")
    Call<CityDetailsHome> getCityDetails(@Query("searchString") String searchString, @Query("StateId") int StateId);

    /**
     * Takes no parameters and no Authorization header; the Content-Type header is added even
     * though a GET carries no body.
     */
    @GET("api/Home/GetBankNameDetails")
    @Headers({"Content-Type:application/json"})
    Call<BankName> getBankName();

    /**
     * Returns the prenatal test list for the given price list group.
     */
    @GET("api/test/GetPreNatalTests")
    Call<GetPnsTest> getPnstest(@Header("Authorization") String authtoken, @Query("priceListGroupId") int priceListGroupId);


    //Get All Orders
    @GET("api/reports/GetAllTests")
    Call<OrderDetailsHome>getOrderDetails(@Header("Authorization")String authtoken,@Query("centerId")int centerId,@Query("patientId")String patientId);


    /**
     * Takes only centerId. It shares its path with getBalanceCheck, which adds test and product
     * ids to the same request.
     */
    @GET("api/franchise/GetBalance")
    Call<BalanceDetailsHome> getBalanceDetails(@Header("Authorization")String authtoken,@Query("centerId")int centerId);

    /**
     * Sends no header and no parameters; the cost is read from the BarcodeGenerationCost response.
     */
    @GET("api/franchise/GetBarcodeGenerationCost")
    Call<BarcodeGenerationCost> getBarcodeGenerationCost();

  @Headers("Content-Type: application/json")
  @POST("api/gd/BookTest")
  Call<M_BookTest> getBookPatient(@Header("Authorization") String authtoken,
                                  @Body JsonObject book_test);


    @POST("api/gd/BookTestWithCustomPackage")
    Call<M_BookTest> getBookPatientCustomPack(@Header("Authorization") String authtoken,
                                      @Body JsonObject book_test);

    /**
     * Same path as getBalanceDetails with two extra keys. The order of TestIds and ProductIds here
     * is the reverse of getSampleType's parameters, so positional arguments must be matched with
     * care.
     */
    @GET("api/franchise/GetBalance")
    Call<BalanceDetailsHome> getBalanceCheck(@Header("Authorization") String authtoken, @Query("centerId")int centerId, @Query("TestIds")String testIds, @Query("ProductIds")String productIds);

    /**
     * The return type is the generic CResponse<VisitedOTP>. Retrofit hands the full parameterized
     * type to the converter, so the inner payload is parsed as VisitedOTP rather than as a raw
     * map.
     */
    @GET("api/Centre/FindVisitOTP")
    @Headers({"Content-Type:application/json"})
    Call<CResponse<VisitedOTP>>FindVisitOTP(@Header("Authorization") String authtoken, @Query("centreId")int centreId);

    /**
     * Sent without an Authorization header; every input travels in the JSON body.
     */
    @Headers({"Content-Type:application/json"})
    @POST("api/Franchise/VerifyPasswordResetOtp")
    Call<VerifyOTP> VerifyPasswordResetOtp(@Body JsonObject jsonObject);

    /**
     * Also unauthenticated, returning RequestPasswordResetOTP for the body sent.
     */
    @Headers({"Content-Type:application/json"})
    @POST("api/Franchise/RequestPasswordResetOTP")
    Call<RequestPasswordResetOTP> getRequestPasswordResetOTP(@Body JsonObject jsonObject);

    /**
     * Keyed by loginId rather than by centre, unlike most calls in this interface.
     */
    @GET("api/Home/GetRoleRights")
    @Headers({"Content-Type: application/json"})
    Call<RoleRights>getRoleRights(@Header("Authorization")String authtoken, @Query("loginId") int loginId);

    /*BarCode Generate For Data Entry Operator*/
    @GET("api/franchise/GenerateVialsBarcodeForDataEntry")
    Call<GenerateBarcodeForDataEntry>getGenerateBarcodeForDataEntry(@Query("centerId")int centerId, @Query("price")String price);

    /**
     * The barcode is a String, so its exact characters, including any leading zeros, reach the
     * server. No Authorization header is sent.
     */
    @GET("api/franchise/GetBarcodeStatusForDataEntry")
    Call<GetBarcodeStatusForDataEntry>getGetBarcodeStatusForDataEntry(@Query("barcode")String barcode);

    @POST("api/Gd/GdfRepeatSampleEntry")
    Call<M_RepeatSubmitResponse>getGdfRepeatSampleSubmit(@Header("Authorization")String authtoken, @Body JsonObject jsonObject);

    /**
     * Both this method and getRepeatSample send centreId, patientId and barcode in that order and
     * parse into GetRepeatSampleResponse; only the path differs.
     */
    @GET("api/GdfRepeatSampleEntry")
    Call<GetRepeatSampleResponse>getGdfRepeatSampleEntry(@Header("Authorization")String authtoken, @Query("centreId")int centreId
            ,@Query("patientId")int patientId
            ,@Query("barcode")String barcode);

    /**
     * Here patientId is an int, while GetHoldRecordDetails takes PatientId as a String, so callers
     * convert the id differently for each call.
     */
    @GET("api/SampleDetails/GetGdfRepeatSampleList")
    Call<GetRepeatSampleResponse>getRepeatSample(@Header("Authorization")String authtoken
            , @Query("centreId")int centreId
            ,@Query("patientId")int patientId
            , @Query("barcode")String barcode);

    /**
     * Takes only a JSON body, with no Authorization header, and returns the same model as a
     * repeat-sample submit.
     */
    @POST("api/SampleDetails/TerminateRepeatSample")
    Call<M_RepeatSubmitResponse>getTerminateRepeatSample(@Body JsonObject jsonObject);

    /**
     * The parameter order is patientId then centreId, the reverse of getRepeatSample. Swapping the
     * two positional ints compiles without error but queries the wrong record.
     */
    @GET("api/SampleDetails/GetRepeatSampleDetails")
    Call<M_RepeatSampleDetailR>getRepeatSampleDetails(@Header("Authorization")String authtoken, @Query("patientId")int patientId, @Query("centreId")int centreId);

    /**
     * Returns the profile of one centre into ProfileResponse.
     */
    @GET("api/Franchise/GetProfile")
    @Headers({"Content-Type:application/json"})
    Call<ProfileResponse> getProfile(@Header("Authorization") String authtoken,@Query("centreId")int centreId);

    /**
     * Takes no parameters and no Authorization header.
     */
    @GET("api/sampledetails/GetSampleVialImageList")
    @Headers({"Content-Type:application/json"})
    Call<M_SampleImages>getSampleURL();

    /**
     * A multipart form whose only part is "json"; no file part is declared, so the profile update
     * is sent as text alone.
     */
    @Multipart
    @POST("api/Franchise/UpdateProfile")
    Call<SimpleResponse> postUpdateProfile(
            @Header("Authorization") String authtoken,
            @Part("json") RequestBody requestBody
    );

    /**
     * Only the Authorization header is sent; the gateway method list that the path names is parsed
     * into M_Preview.
     */
    @GET("api/billing/GetActivePaymentGatewayMethodsWithPGCredentials")
    @Headers("Content-Type: application/json")
    Call<M_Preview> getKey( @Header("Authorization") String authtoken);
    /**
     * Requires both FranchiseId and CenterId, each sent as a separate query key.
     */
    @GET("api/billing/GetCenterOrderListForMobile")
    @Headers("Content-Type: application/json")
    Call<MyListDataHistory> GetCenterOrderListForMobile(@Header("Authorization") String authtoken,
                                                        @Query("FranchiseId") int FranchiseId,
                                                        @Query("CenterId")int CenterId);

    /**
     * Takes the same two ids as GetCenterOrderListForMobile plus the OrderId of one entry from
     * that list.
     */
    @GET("api/billing/GetCenterOrderListDetailsForMobile")
    @Headers("Content-Type: application/json")
    Call<M_SCMDataHistoryDetails> GetCenterOrderListForMobileDetails(@Header("Authorization") String authtoken,
                                                @Query("FranchiseId") int FranchiseId,
                                                @Query("CenterId")int CenterId,
                                                @Query("OrderId")int OrderId);


    /**
     * Shares its signature and response model with ReceiveCash; only the path chooses the
     * direction of the transfer.
     */
    @Headers("Content-Type: application/json")
    @POST("api/billing/SendCash")
    Call<M_SendCash> SendCash(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * Same shape as SendCash, posted to the receive path.
     */
    @Headers("Content-Type: application/json")
    @POST("api/billing/ReceiveCash")
    Call<M_SendCash> ReceiveCash(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * AccountId is a boxed Integer, so passing null drops the key from the URL instead of failing
     * to compile or throwing.
     */
    @GET("api/billing/GetCashTransactionHistory")
    Call<M_CashTransactionHistory>GetCashTransactionHistory(@Header("Authorization") String authtoken, @Query("AccountId") Integer AccountId);

    /**
     * Posts a JSON body and returns M_PickupSubmit, the same model used by several logistics
     * calls.
     */
    @Headers("Content-Type: application/json")
    @POST("api/billing/CreateProductOrderCancellationRequest")
    Call<M_PickupSubmit> CreateProductOrderCancellationRequest(@Header("Authorization") String authtoken, @Body JsonObject body);

    /**
     * Returns the banner list for a centre into M_MaterialBanner.
     */
    @GET("api/billing/GetBannerDetails")
    @Headers("Content-Type: application/json")
    Call<M_MaterialBanner> GetBannerDetails(@Header("Authorization") String authtoken, @Query("centerId") int centerId);

    /**
     * Reuses M_MaterialBanner for the image payload. Retrofit URL-encodes ImageName, so the caller
     * passes the raw name.
     */
    @GET("api/billing/GetBannerBase64Image")
    Call<M_MaterialBanner> GetBannerBase64(@Header("Authorization") String authtoken, @Query("centerId") int centerId, @Query("SaleableProductId") int SaleableProductId,@Query("ImageName") String ImageName);

    /**
     * The leading slash makes the path absolute against the base URL's host.
     */
    @GET("/api/billing/GetGdShopItems")
    Call<M_ShopList> GetGdShopItems(@Header("Authorization") String authtoken, @Query("centerId") int centerId);

    @POST("api/billing/GetOrderProductDetails")
    Call<M_Marketing_list> GetOrderProductDetails(@Header("Authorization") String authtoken, @Query("centerId") int centerId);

    /**
     * Posts a JSON body and returns the logistics charges in M_MaterialLogisticCharges.
     */
    @POST("api/billing/CalculateLogisticsCharges")
    Call<M_MaterialLogisticCharges> GetOrderProductLogistic(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * Posts a JSON body and returns the order confirmation in M_material_OrderConfirmed.
     */
    @POST("api/billing/PlaceNewOrder")
    Call<M_material_OrderConfirmed> GetOrderProductPlace(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * AgreementType is a free String. It shares M_Registiondetails with the two
     * registration-status calls that follow.
     */
    @GET("/api/gd/DownloadAgreement")
    Call<M_Registiondetails> getAgreement(@Header("Authorization") String authtoken,
                                          @Query("centerId") int centerId,
                                          @Query("AgreementType") String AgreementType);
    /**
     * The leading slash makes the path absolute against the base URL's host.
     */
    @GET("/api/home/GetCentreRegistrationStatusDetails")
    Call<M_Registiondetails> GetCentreRegistrationStatusDetails(@Header("Authorization") String authtoken,@Query("centerId") int centerId);

    /**
     * The array parameter adds one part per element in array order, and null elements are skipped.
     * An empty array sends only the "json" part. Each element must carry its own field name,
     * because the annotation gives none.
     */
    @Multipart
    @POST("/api/home/SaveCentreRegistrationStatusDetails")
    Call<M_Registiondetails> SaveCentreRegistrationStatusDetails(@Header("Authorization") String authtoken,
                                                                 @Part MultipartBody.Part pdfs[],
                                                                 @Part(value = "json") RequestBody value);
    /**
     * The two id strings are marked encoded, so Retrofit adds them to the URL unchanged. A comma,
     * for example, stays a comma instead of becoming %2C, and the caller must escape any
     * characters the URL cannot hold.
     */
    @GET("api/test/GetPriceListDetails")
    Call<M_Price1> GetPriceListDetails(@Header("Authorization") String authtoken,
                                       @Query("priceListGroupId") int priceListGroupId,
                                       @Query(value = "testIdsstring", encoded = true) String testIdsstring,
                                       @Query(value = "packageIdsstring", encoded = true) String packageIdsstring,
                                       @Query("CentreId") int CentreId);

    /**
     * Returns the hold records for one centre.
     */
    @GET("api/Outsourced/GetHoldRecordList")
    Call<M_HoldRecord>GetHoldRecordList(@Header("Authorization") String authtoken,@Query("CentreId") int CentreId);

    /**
     * PatientId is passed as a String for this call.
     */
    @GET("api/Outsourced/GetHoldRecordDetails")
    Call<M_HoldRecordChat>GetHoldRecordDetails(@Header("Authorization") String authtoken,@Query("CentreId") int CentreId,@Query("PatientId") String PatientId);

    /**
     * Works like the other part-array uploads: the files go first, then the "json" part holding
     * the message fields.
     */
    @Multipart
    @POST("api/Outsourced/UploadFileMessage")
    Call<M_holdChat>UploadFileMessage(@Header("Authorization") String authtoken,
                                                         @Part MultipartBody.Part pdfs[],
                                                         @Part(value = "json") RequestBody value);

    /**
     * Keyed by LoginId. It shares M_QMSMain with the chat, raise and send calls, so one model
     * serves every query response.
     */
    @GET("api/qms/GetRaisedQueries")
    Call<M_QMSMain>GetQMSLIST(@Header("Authorization") String authtoken,
                              @Query("LoginId") int LoginId);
    /**
     * Fetches a single thread by queryId into the same M_QMSMain model.
     */
    @GET("api/qms/GetQueryDetailsByQueryId")
    Call<M_QMSMain>GetQMSChat(@Header("Authorization") String authtoken,
                              @Query("queryId") int queryId);
    /**
     * The query key is sent exactly as written, "CnterId".
     */
    @GET("api/qms/GetQmsCategory")
    Call<M_GetQmsCategoryM>GetQmsCategory(@Header("Authorization") String authtoken,
                                          @Query("CnterId") int CnterId);

    /**
     * Takes only categoryId besides the Authorization header.
     */
    @GET("api/qms/GetQmsSubCategory")
    Call<M_GetQmsSubCategoryM>GetQmsSubCategory(@Header("Authorization") String authtoken,
                                                @Query("categoryId") int categoryId);

    /**
     * Posts a JSON body and returns M_QMSMain.
     */
    @Headers("Content-Type: application/json")
    @POST("api/qms/RaiseQuery")
    Call<M_QMSMain> GetQMSRaiseQuery(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * Same shape as GetQMSRaiseQuery with a different path.
     */
    @Headers("Content-Type: application/json")
    @POST("api/qms/SaveRaisedQueryDetails")
    Call<M_QMSMain> GetQMSChatSend(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * The payload type is wrapped in the generic CResponse, which Retrofit passes to the converter
     * in full.
     */
    @GET("api/franchise/RequiredDefaultPickupAddress")
    @Headers("Content-Type:application/json")
    Call<CResponse<DefaultAddAccess>>RequiredDefaultPickupAddress(@Header("Authorization") String authtoken, @Query("CentreId") int CentreId);

    @Headers("Content-Type: application/json")
    @POST("api/Franchise/DisableDefaultPickupAddressPreference")
    Call<SimpleResponse>DisableDefaultPickupAddressPreference(@Header("Authorization") String authtoken, @Query("CentreId") int CentreId);

    /**
     * Also an empty-body POST; both ids go in the URL, CentreId first and AddressId second.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Franchise/SetDefaultPickupAddress")
    Call<SimpleResponse> SetDefaultPickupAddress(@Header("Authorization") String authtoken, @Query("CentreId") int CentreId,@Query("AddressId")  int AddressId);


    /**
     * Returns the address list for a centre into AddressLResponse.
     */
    @GET("api/billing/GetAddressDetailListForFranchise")
    Call<AddressLResponse>AddressListRespon(@Header("Authorization") String authtoken, @Query("centerId") int centerId);

    /**
     * An empty-body POST; the address Id and the CenterId travel as query keys with these exact
     * capitalizations.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Billing/DeleteAddressFranchise")
    Call<SimpleResponse> deletAddress(@Header("Authorization") String authtoken,
                                      @Query("Id") int id,
                                      @Query("CenterId")  int CenterId);


    /**
     * Saves an address from the fields in the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Billing/SaveAddressFranchise")
    Call<SimpleResponse> submitEditDetails(@Header("Authorization") String authtoken, @Body JsonObject body);


    /**
     * Returns the available stops for a centre.
     */
    @GET("api/logistics/GetAvailableStopsForBusDetail")
    @Headers("Content-Type:application/json")
    Call<AvailableStopsResponse>getAvailableStops(@Header("Authorization") String authtoken,@Query("centreId")int centreId);

    /**
     * Sends the transport files plus a "json" part. A null array element is skipped, and an empty
     * array leaves only the "json" part.
     */
    @Multipart
    @POST("api/Logistics/UploadTransportDetails")
    Call<M_Savepickup>SubmitBusDetails(@Header("Authorization") String authtoken,
                                       @Part MultipartBody.Part pdfs[],
                                       @Part(value = "json") RequestBody value);


    /**
     * Returns M_PickUpButton, the same model GetFCMToken uses.
     */
    @GET("api/Logistics/IsPickupListAvailableForClient")
    Call<M_PickUpButton>GetPickButtonCode(@Header("Authorization") String authtoken, @Query("CentreId") int CentreId);

    /**
     * The pickup list depends on both the centre and the chosen AddressId.
     */
    @GET("api/Logistics/GetAvailablePickupsForCentreNew")
    @Headers("Content-Type: application/json")
    Call<M_GetPickUpList> getPickUpList(@Header("Authorization") String authtoken,@Query("CentreId") int CentreId,@Query("AddressId") int AddressId);

    /**
     * Posts a JSON body and returns M_PickUp, the same model chnagePassword returns.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Logistics/RequestNextAvailablePickup")
    Call<M_PickUp> getPickUp(@Header("Authorization") String authtoken, @Body JsonObject book_test);


    /**
     * Posts a JSON body and returns M_PickupSubmit.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Logistics/PostAvailablePickupsForCentre")
    Call<M_PickupSubmit> getPickUpSubmit(@Header("Authorization") String authtoken, @Body JsonObject book_test);

    /**
     * newPassword travels in the URL query string, encoded by Retrofit, while the other fields go
     * in the JSON body. No Authorization header is sent.
     */
    @Headers("Content-Type:application/json")
    @POST("api/home/ChangePassword")
    Call<M_PickUp> chnagePassword(@Query("newPassword") String newPassword, @Body JsonObject book_test);


    @POST("api/Logistics/InsertUpdateFCMToken")
    Call<M_PickUpButton>GetFCMToken(@Header("Authorization") String authtoken,@Body JsonObject body);

    /**
     * Posts a JSON body and returns SimpleResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Billing/CreateCentreVPA")
    Call<SimpleResponse>createCentreVPA(@Header("Authorization") String authtoken, @Body JsonObject body);


    /**
     * The nested generic type CResponse<List<VPAList>> reaches the converter intact, so the list
     * elements are parsed as VPAList.
     */
    @GET("api/Billing/GetCentreVPAList")
    @Headers("Content-Type:application/json")
    Call<CResponse<List<VPAList>>>GetCentreVPAList(@Header("Authorization") String authtoken, @Query("centreId") int CentreId);

    /**
     * The Java parameter CentreId is sent under the key "centerId"; amount is an int, so
     * fractional values cannot be passed.
     */
    @GET("api/RazorPayMobileGateway/CreateOrder")
    Call<OrderIdMainResponse> getOrderId(@Header("Authorization") String authtoken, @Query("centerId") int CentreId, @Query("amount") int amount);

    /**
     * A single file part plus a "json" part; a null image is skipped by Retrofit.
     */
    @Multipart
    @POST("api/billing/PaymentEntry")
    Call<M_NewPayment> getPaymentWithfile(@Header("Authorization") String authtoken, @Part MultipartBody.Part image, @Part(value = "json") RequestBody value);


    /**
     * Search criteria travel in the JSON body, and the results come back in PatientSearchOrders.
     */
    @Headers("Content-Type: application/json")
    @POST("api/reports/SearchOrders")
    Call<PatientSearchOrders>getSearchOrder(@Header("Authorization")String authtoken, @Body JsonObject jsonObject);

    /**
     * Same shape as getSearchOrder with a different path and model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Reports/SearchReport")
    Call<PatientSearchReport>getSearchReport(@Header("Authorization")String authtoken, @Body JsonObject jsonObject);

    /**
     * Posts the gateway result as a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/RazorPayMobileGateway/RazorPaymentSuccess")
    Call<SimpleResponse>rezorDataSuccess(@Header("Authorization")String authtoken, @Body JsonObject jsonObject);

    /**
     * Takes no parameters and no Authorization header.
     */
    @GET("api/home/GetCurrentVersionsForAPI")
    @Headers("Content-Type:application/json")
    Call<M_Version> getVersion();


    /**
     * Has the same signature as SubmitSignedDetailsPending; only the absolute path differs.
     */
    @Multipart
    @POST("/api/gd/SubmitSignedDetails")
    Call<M_PickupSubmit> SubmitSignedDetails(@Header("Authorization") String authtoken,
                                             @Part MultipartBody.Part image,
                                             @Part(value = "json") RequestBody value);

    /**
     * Absolute path, with one file part and a "json" part.
     */
    @Multipart
    @POST("/api/gd/SubmitSignedDetailsPending")
    Call<M_PickupSubmit> SubmitSignedDetailsPending(@Header("Authorization") String authtoken,
                                                    @Part MultipartBody.Part image,
                                                    @Part(value = "json") RequestBody value);

    /**
     * The uniqueId is a String and is URL-encoded by Retrofit.
     */
    @GET("api/gd/GetIncompleteTestInformation")
    Call<M_dyaUI> GetIncompleteTestInformation(@Header("Authorization") String authtoken, @Query("uniqueId") String uniqueId);

    /**
     * The leading slash makes the path absolute against the base URL's host.
     */
    @GET("/api/Franchise/GetPendingDocumentDetails")
    @Headers({"Content-Type: application/json"})
    Call<PendingDocumentMain> getPendingDocumentDetails(@Header("Authorization") String authtoken,@Query("centerId")int centerId);

    /**
     * The query key is all lower case, "centerid", unlike the mixed cases used elsewhere.
     */
    @GET("api/gd/GetPatientIncompleteInformationList")
    Call<M_GetPatientIncompleteInformationList>GetPatientIncompleteInformationList(@Header("Authorization") String authtoken,
                                                                                   @Query("centerid")int centerid);

    /**
     * Part-array upload: each non-null element is added in order, followed by the "json" part.
     */
    @Multipart
    @POST("api/gd/UpdateTestMoreInformation")
    Call<M_SaveDetails>UpdateTestMoreInformation(@Header("Authorization") String authtoken,
                                                 @Part MultipartBody.Part pdfs[],
                                                 @Part(value = "json") RequestBody value);

    /**
     * Same part-array pattern on an absolute path.
     */
    @Multipart
    @POST("/api/home/UploadDocumentDetailsPending")
    Call<ImageUploadMainDocu> UploadDocumentDetailsDetailsPending(@Header("Authorization") String authtoken,
                                                                  @Part MultipartBody.Part pdfs[],
                                                                  @Part(value = "json") RequestBody value);


    /**
     * Unauthenticated; all inputs travel in the JSON body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/Franchise/ResetPassword")
    Call<SimpleResponse> ResetPassword(@Body JsonObject jsonObject);

    /**
     * Posts the JSON body with the Authorization header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/Franchise/SubmitAppVersion")
    Call<SimpleResponse> SubmitAppVersion(@Header("Authorization") String authtoken, @Body JsonObject jsonObject);

    /**
     * Shares M_PrePost with getTran1; the two calls differ only in path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/billing/MakePaymentRequest")
    Call<M_PrePost> getTran( @Header("Authorization") String auth, @Body JsonObject jsonObject);

    /**
     * Same signature as getTran, posted to the response path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/billing/MakePaymentResponse")
    Call<M_PrePost> getTran1( @Header("Authorization") String auth, @Body JsonObject jsonObject);

    /**
     * A multipart form to the same path that getBookPatientWithfileCovid reaches with JSON. The
     * part array may be empty, and null elements are skipped.
     */
    @Multipart
    @POST("/api/gd/BookTestCovid")
    Call<M_FileSubmitCovid> getFinalFileSubmitCovid(@Header("Authorization") String authtoken,
                                                    @Part MultipartBody.Part pdfs[],
                                                    @Part(value = "json") RequestBody value
    );

    /**
     * Same multipart layout as getFinalFileSubmitCovid on a different absolute path.
     */
    @Multipart
    @POST("/api/gd/UpdateCovidPatientFiles")
    Call<M_FileSubmitCovid> getFinalFileSubmitCovidRejected(@Header("Authorization") String authtoken,
                                                            @Part MultipartBody.Part pdfs[],
                                                            @Part(value = "json") RequestBody value
    );
    //get reason for covid test request
    @GET("/api/test/CovidTestRequestCategory")
    @Headers("Content-Type: application/json")
    Call<M_ReasonCovid> getReasonCovid( @Header("Authorization") String authtoken);

    //get cvid testID
    @GET("api/test/GetCovidTestId")
    Call<M_CovidID> getCovidID(@Header("Authorization") String authtoken, @Query("priceListGroupId") int pricelistGroupId);

    //Country
    @GET("api/home/GetCountryList")
    Call<M_CountryM> getCovidCountry(@Header("Authorization") String authtoken);

    //State
    @GET("api/home/GetStateList")
    Call<M_StateM> getCovidState(@Header("Authorization") String authtoken, @Query("CountryID") int CountryID);

    //City
    @GET("api/home/GetCityList")
    Call<M_CityM> getCovidCity(@Header("Authorization") String authtoken, @Query("StateID") int StateID);

    @POST("api/Gd/GetPincodeMasterData")
    Call<M_GetCityFromPincode> getDetailsFromPincode(@Header("Authorization") String authtoken, @Query("Pincode") int Pincode);

    /**
     * Absolute path, keyed by centreId.
     */
    @GET("/api/gd/GetCovidFailedSampleRecords")
    @Headers("Content-Type: application/json")
    Call<M_RejectCovid>getRejectedCovid(@Header("Authorization")String authtoken,@Query("centreId")int centreId);

    /**
     * Keyed by franchiseId rather than by centre.
     */
    @GET("api/Logistics/FindNearByFreePoints")
    @Headers("Content-Type: application/json")
    Call<FreePointListResponse>FindNearByFreePoints(@Header("Authorization") String authtoken, @Query("franchiseId") int franchiseId);

    /**
     * tokenNumber is a String and is URL-encoded by Retrofit.
     */
    @GET("api/billing/FindTransactionByToken")
    Call<M_FindToken>FindTransactionByToken(@Header("Authorization") String authtoken,@Query("tokenNumber")String tokenNumber);

    /**
     * Posts the location fields in a JSON body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/Logistics/UpdateCentreGeoLocationByCentre")
    Call<SimpleResponse>updateCentreGeoLocation(@Header("Authorization") String authtoken, @Body JsonObject jsonObject);

    /**
     * Posts the drop-off fields in a JSON body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/Logistics/SamplePacketDropOff")
    Call<SimpleResponse>droOfPackets(@Header("Authorization") String authtoken, @Body JsonObject jsonObject);


    /**
     * Returns the pickup options for a centre.
     */
    @GET("api/Logistics/GetCentrePickupOptions")
    Call<CentrePickupOptions>getPickupOptions(@Header("Authorization") String authtoken, @Query("CentreId") int CentreId);


    /**
     * Returns the pickup addresses in FranchiseAddressPickUpSummaryResponse.
     */
    @GET("api/Logistics/GetAvailableAddressesForFranchises")
    Call<FranchiseAddressPickUpSummaryResponse>getPickupAddress(@Header("Authorization") String authtoken, @Query("CentreId") int CentreId);

    /**
     * The Java parameter centreId is sent under the key "CentreId".
     */
    @GET("api/Logistics/GetOpenLinkCentre")
    @Headers({"Content-Type: application/json"})
    Call<M_GetOpenLinkCentre>getOpenLinkCenter(@Header("Authorization") String authtoken, @Query("CentreId") int centreId);

    /**
     * Posts a JSON body and returns M_PickupSubmit.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/Logistics/InsertUpdateOpenLinkRquest")
    Call<M_PickupSubmit>getOpenLinkSubmit(@Header("Authorization") String authtoken, @Body JsonObject jsonObject);

    /**
     * Posts a JSON body and returns SimpleResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/Billing/RejectCash")
    Call<SimpleResponse>RejectCash(@Header("Authorization")String authtoken,@Body JsonObject jsonObject);

    ///Get Paymode Option
    @GET("api/Billing/GetPaymentModesForClient")
    @Headers({"Content-Type: application/json"})
    Call<PaymentModeResponse>getPaymentModesForClient(@Header("Authorization") String authtoken);


    /**
     * Takes only the Authorization header.
     */
    @GET("api/Billing/GetActivePaymentOptions")
    @Headers({"Content-Type: application/json"})
    Call<QR_UPI_Visible_Option>getVisiblePaymentOpt(@Header("Authorization") String authtoken);

    /**
     * The vpa value is URL-encoded by Retrofit, so special characters in it reach the server
     * intact.
     */
    @GET ("api/Billing/ValidateVPA")
    @Headers({"Content-Type: application/json"})
    Call<SimpleResponse>getValidVPA(@Header("Authorization") String authtoken,@Query("vpa")String vpa);

    /**
     * Takes only the Authorization header.
     */
    @GET("api/Billing/GetUPIHandles")
    @Headers({"Content-Type: application/json"})
    Call<UPIHandles>getUPIHandles(@Header("Authorization") String authtoken);

    //IciciQR
    @GET("api/Billing/GenerateICICIQR")
    @Headers({"Content-ZType:application/json"})
    Call<CResponse<GenerateICICIQR_Response>>generateICICIQR(@Header("Authorization") String authtoken,
                                                             @Query("centreId")int centreId,
                                                             @Query("amount")String amount);

    /**
     * The status payload is wrapped in CResponse<QRTokenStatus>, and transactionId is sent as a
     * String.
     */
    @GET("api/Billing/GetICICIQRPaymentStatus")
    @Headers({"Content-ZType:application/json"})
    Call<CResponse<QRTokenStatus>>checkQRTokenStatus(@Header("Authorization") String authtoken,
                                                           @Query("transactionId")String transactionId);

    /**
     * Keyed by loginId.
     */
    @GET("api/franchise/CheckForAppMessage")
    @Headers({"Content-Type:application/json"})
    Call<MessageInfoResponse>CheckForAppMessage(@Header("Authorization") String authtoken, @Query("loginId") int loginId);

    /**
     * The payload is wrapped in CResponse<PasswordChangeRequired> and keyed by loginId.
     */
    @GET ("api/home/PasswordChangeRequired")
    @Headers("Content-Type: application/json")
    Call<CResponse<PasswordChangeRequired>>getPasswordRequired(@Header("Authorization") String authtoken,
                                                               @Query("loginId")int loginId);

    /**
     * The Java parameter icentreId is sent under the key "centreId", and the result is parsed as a
     * list of PaymentGateways inside CResponse.
     */
    @GET("api/Billing/GetActivePaymentGateways")
    @Headers({"Content-Type:application/json"})
    Call<CResponse<List< PaymentGateways>>>getPaymentGateways(@Header("Authorization") String authtoken, @Query("centreId") int icentreId);

 }
