/*
 * Provides one shared Retrofit instance for the app's network calls. A static OkHttpClient with
 * basic logging and long timeouts is paired with a lenient Gson converter. The base URL comes from
 * the backend.url system property, with a fallback. Callbacks are posted to the main looper, so UI
 * code can handle responses directly.
 */
package com.example.aepssdk.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    public static Retrofit retrofit = null;
    public static OkHttpClient httpClient;
    public static Gson gson;

    static {
        // Built once when the class loads and reused by every Retrofit call made through this
        // class.
        httpClient = createHttpClient();
        gson = new GsonBuilder()
                .setLenient()
                .create();
    }

    /**
     * Builds the instance lazily on the first call and returns the cached one afterwards. Because
     * of this, the backend.url property is read only once; later changes to it have no effect.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("backend.url", "https://apihub.example/"))
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }


    public static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry the session token, so only the request line and status are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect, read and write each allow up to 180 seconds before the call fails into
        // onFailure.
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(180, TimeUnit.SECONDS)
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .build();
    }
}
