package com.almerio.gdfapp.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.almerio.gdfapp.constants.InterfaceConsts;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. All three interfaces resolve their paths against
 * InterfaceConsts.LIVE_DOMAIN (some paths start with "/", some with "api/", some with neither).
 */
public class RestClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Retrofit retrofit;

    public RestClient() {
        // Callbacks go to the main thread, where the screens touch their views.
        retrofit = new Retrofit.Builder()
                .baseUrl(InterfaceConsts.LIVE_DOMAIN)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public APIService getService() {
        return retrofit.create(APIService.class);
    }

    public APIService1 getService1() {
        return retrofit.create(APIService1.class);
    }

    public ICICIAPIService getICICIService() {
        return retrofit.create(ICICIAPIService.class);
    }
}
