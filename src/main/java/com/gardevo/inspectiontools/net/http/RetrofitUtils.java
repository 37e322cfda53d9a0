/*
 * Builds Retrofit HttpService clients for two base hosts, each on an OkHttp client with 30-second
 * timeouts, the stored header interceptor and the instrumentation builder hook. Callers set the
 * interceptor through setHeader or setCookie first. Each later getServiceApi or getServiceApi1
 * call rebuilds its service, so it uses whichever interceptor was stored last.
 */
package com.gardevo.inspectiontools.net.http;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitUtils {
    private static final String HTTP_HOST1 = "https://tools.example/";
    private static final String HTTP_HOST = "https://open.example/api/";
    private static HttpService mServiceApi;
    private static HttpService mServiceApi1;
    /**
     * Holds the interceptor from the latest setHeader or setCookie call; each call replaces it
     * whole, so the cookie and the Accept-Encoding header never apply together.
     */
    private static HttpCommonInterceptor commonInterceptor = null;

    private static HttpCommonInterceptor getCookie() {
        // With nothing set yet, a fresh builder interceptor without added header params is used;
        // it is not stored back, so a later setter still takes effect.
        return commonInterceptor == null ? new HttpCommonInterceptor.Builder().build() : commonInterceptor;
    }

    public static void setHeader() {
        commonInterceptor = new HttpCommonInterceptor.Builder().addHeaderParams("Accept-Encoding", "identity").build();
    }

    public static void setPPUInfo(String value) {
    }

    public static void setCookie(@NotNull String install, @Nullable String appKey, @Nullable String val, String extra, String cookieSuffix) {
        // For install u1, appKey app, val t and cookieSuffix s this gives
        // uid=u1;appName=app;token=t;s; while a null appKey or val appears as the text null.
        String cookie = "uid=" + install + ";appName=" + appKey + ";token=" + val + ";" + cookieSuffix + ";";
        commonInterceptor = new HttpCommonInterceptor.Builder().addHeaderParams("cookie", cookie).build();
    }

    // The service is rebuilt on every call so that the current cookie interceptor is used.
    public static HttpService getServiceApi() {
        initSerVice();
        return mServiceApi;
    }

    /**
     * Same as getServiceApi but against HTTP_HOST1; initSerVice1 differs from initSerVice only in
     * base URL and target field.
     */
    public static HttpService getServiceApi1() {
        initSerVice1();
        return mServiceApi1;
    }

    private static void initSerVice() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(getCookie());

        // The builder is always an OkHttpClient.Builder here, so the client always comes from
        // NBSOkHttp3Instrumentation.builderInit rather than from build().
        OkHttpClient okHttpClient = !(okHttpClientBuilder instanceof OkHttpClient.Builder) ? okHttpClientBuilder.build()
                : NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);

        Retrofit retrofitBuilder = new Retrofit.Builder()
                .baseUrl(HTTP_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        // Replaces the previous service; callers still holding an older instance keep its old
        // interceptor.
        mServiceApi = retrofitBuilder.create(HttpService.class);
    }


    private static void initSerVice1() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(getCookie());

        OkHttpClient okHttpClient = !(okHttpClientBuilder instanceof OkHttpClient.Builder) ? okHttpClientBuilder.build()
                : NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);

        Retrofit retrofitBuilder = new Retrofit.Builder()
                .baseUrl(HTTP_HOST1)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        mServiceApi1 = retrofitBuilder.create(HttpService.class);
    }
}
