/*
 * Builds Retrofit clients that share one OkHttpClient and one lenient Gson. createService targets
 * a base URL from the backend.url system property, and getApiClient2 targets
 * ApplicationConstant.MAINURL2. Each call builds a fresh Retrofit, while connections and timeouts
 * come from the shared client.
 */
package com.belnodex.paytech.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiServiceGenerator {

    /**
     * Connect, read and write each give up after 60 seconds.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Gson gson = new GsonBuilder().setLenient().create();

    public static <S> S createService(Class<S> serviceClass) {
        // A property value that has a path must end in "/", or Retrofit's baseUrl throws
        // IllegalArgumentException.
        return build(System.getProperty("backend.url", "https://login.rechargeportal.example/")).create(serviceClass);
    }

    public static Retrofit getApiClient2() {
        return build(ApplicationConstant.MAINURL2);
    }

    private static Retrofit build(String baseUrl) {
        // Scalars is added before Gson, so String and primitive bodies are read raw and every
        // other type falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .client(httpClient)
                // answers on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
