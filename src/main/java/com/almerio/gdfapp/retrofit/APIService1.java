/*
 * Declares Retrofit endpoints for the payment gateways named in its paths. Each method returns an
 * unexecuted Call, which the caller must run with execute() or enqueue(). Relative paths resolve
 * against the base URL of whichever Retrofit instance builds this interface, and every @Query
 * argument is appended to the URL as a parameter. That instance's converter decodes each response
 * into its model type, and several of those types are wrapped in the generic CResponse envelope.
 */
package com.almerio.gdfapp.retrofit;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.model.CCAvenueRSAResponse;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.HDFCPaymentResponse;
import com.almerio.gdfapp.model.HDFCValResponse;
import com.almerio.gdfapp.model.OrderIdMainResponse;
import com.almerio.gdfapp.model.PayUAccessKey;
import com.almerio.gdfapp.model.PaymentOption;
import com.almerio.gdfapp.model.PaymentSuccessMainResponse;
import com.almerio.gdfapp.model.ProfileResponse;
import com.almerio.gdfapp.model.RazorKeyResponse;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.model.VPAIntentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@SuppressWarnings({"unused"})
public interface APIService1 {

    @Headers("Content-Type:application/json")
    @GET("api/RazorPayMobileGateway/GetKey")
    Call<RazorKeyResponse> getKeyID();

    // Amount is sent as a String here and in the HDFC call, but as an int for CreateOrder and the
    // UPI intent and as a double for CheckAmountSentById, so callers must convert it to suit each
    // endpoint.
    @Headers("Content-Type:application/json")
    @POST("api/CCAvenueMobileGateway/GetRSA")
    Call<CResponse<CCAvenueRSAResponse>> getRSA(@Query("centreId") int centreId, @Query("amount") String amount);

    @GET("api/CCAvenueMobileGateway/GetPaymentStatus")
    Call<SimpleResponse> getPaymentStatus(@Query("orderId") String orderId);

    @GET("api/RazorPayMobileGateway/CreateOrder")
    Call<OrderIdMainResponse> getOrderId(@Query("centreId") int centerId, @Query("amount") int amount);

    @Headers("Content-Type:application/json")
    @GET("api/RazorPayMobileGateway/GetPaymentOptions")
    Call<PaymentOption> getPaymentMode(@Query("id") int centreId);

    // This path, the next one and both HDFC paths lack the "api/" prefix the others use, so they
    // resolve to a different location under the same base URL. The double amount is sent in its
    // Java string form, so 150 becomes "150.0".
    @Headers("Content-Type:application/json")
    @GET("RazorPayMobileGateway/CheckAmountSentById")
    Call<ProfileResponse> CheckAmountSentById(@Query("centreId") int param1, @Query("bankId") int param2,@Query("amount") double param3);

    @Headers("Content-Type:application/json")
    @GET("RazorPayMobileGateway/AmountSentById")
    Call<ProfileResponse> amountSentById(@Query("centreId") int param1, @Query("bankId") int param2);

    @Headers("Content-Type: application/json")
    @POST("api/RazorPayMobileGateway/RazorPaymentSuccess")
    Call<PaymentSuccessMainResponse> rezorDataSuccess(@Body JsonObject dataObject);

    @Headers("Content-Type: application/json")
    @POST("api/RazorPayMobileGateway/RazorPaymentFailure")
    Call<SimpleResponse> rezorDataError(@Body JsonObject dataObject);

    @Headers("Content-Type:application/json")
    @POST("HDFCMobileGateway/GetEncVal")
    Call<CResponse<HDFCValResponse>> initiatePaymentHDFC(@Query("centreId") int centreId, @Query("amount") String amount);

    @GET("HDFCMobileGateway/GetPaymentStatus")
    Call<CResponse<HDFCPaymentResponse>> getPaymentStatusHDFC(@Query("orderId") String orderId);

    @GET("api/PayUMoneyMobileGateway/GetAccessKeys")
    Call<CResponse<PayUAccessKey>> getAccessKeys();

    @Headers("Content-Type:application/json")
    @POST("api/ICICIUPIMobileAPI/CreateVPAIntent")
    Call<CResponse<VPAIntentResponse>> createVPAIntent(@Query("centreId") int centreId, @Query("amount") int amount);
}
