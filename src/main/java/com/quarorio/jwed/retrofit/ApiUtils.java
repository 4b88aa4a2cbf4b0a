/*
 * Creates Retrofit service proxies for the two backend interfaces. The proxies use Gson to read
 * JSON answers, and their callbacks run on the main thread.
 */
package com.quarorio.jwed.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.quarorio.jwed.dashboard.SOService;
import com.quarorio.jwed.dashboard.SOService2;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend services. The base URL is the system property "jwed.api", by default the
 * backend stand-in on this machine's loopback. Answers are handed to the main thread, as
 * Retrofit does on Android.
 */
public class ApiUtils {
    public static final String BASE_URL_PROPERTY = "jwed.api";
    /**
     * Used only when the system property is not set.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8000/";

    public static SOService getSOService() {
        return getClient().create(SOService.class);
    }

    public static SOService2 getSOService2() {
        return getClient().create(SOService2.class);
    }

    /**
     * A new Retrofit is built on every call and reads the property each time. A base URL set at
     * runtime therefore applies to every service created after it is set, but not to services
     * created earlier.
     */
    private static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
