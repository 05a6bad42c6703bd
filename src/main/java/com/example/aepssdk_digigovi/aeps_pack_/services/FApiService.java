/*
 * Builds Retrofit clients for the app's API on one shared OkHttpClient and one lenient Gson. Each
 * getApiClient or getApiClient2 call builds a new Retrofit from the backend.url property, so a
 * change to that property takes effect on the next call; both methods give the same setup.
 */
package com.example.aepssdk_digigovi.aeps_pack_.services;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FApiService {

    /**
     * Lenient, so slightly malformed JSON from the server is still parsed rather than failing.
     */
    private static final Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static final OkHttpClient httpClient = createHttpClient();

    // FApplicationConstant.MAINURL and MAINURL2, read from the backend.url setting on each call
    // (the constants keep the value of their first use)
    public static Retrofit getApiClient() {
        return build(System.getProperty("backend.url", "https://login.portal.example/") + "api/");
    }

    public static Retrofit getApiClient2() {
        return build(System.getProperty("backend.url", "https://login.portal.example/") + "api/");
    }

    /**
     * The scalars converter is added before Gson, so String and primitive bodies are handled as
     * plain text before Gson is tried.
     */
    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                // Callbacks touch views: on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, without headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(180, TimeUnit.SECONDS)
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .build();
    }
}
