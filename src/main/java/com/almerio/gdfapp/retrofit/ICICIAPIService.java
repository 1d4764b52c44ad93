/*
 * Declares Retrofit GET calls for a UPI flow: creating a payment intent, raising a collect request
 * against a centre VPA, and polling a request's status by transaction id, the value carried by the
 * collect call's response type.
 */
package com.almerio.gdfapp.retrofit;

import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.model.TransactionIdResponse;
import com.almerio.gdfapp.model.VPAIntentResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICICIAPIService {

    /**
     * Same path as APIService1.createVPAIntent, which sends it with POST instead.
     */
    @GET("api/ICICIUPIMobileAPI/CreateVPAIntent")
    Call<CResponse<VPAIntentResponse>> createVPAIntent(@Query("centreId") int centreId, @Query("amount") int amount);

    @GET("api/ICICIUPIMobileAPI/CreateCollectPayRequest")
    Call<CResponse<TransactionIdResponse>> createCollectPayRequest(@Query("centreId") int centreId, @Query("amount") int amount, @Query("centreVPA") String centreVPA);

    @GET("api/ICICIUPIMobileAPI/CollectPayRequestStatus")
    Call<CResponse<SimpleResponse>> collectPayRequestStatus(@Query("transactionId") String transactionId);
}
