/*
 * Builds Retrofit proxies of HttpService for two fixed base URLs. Each proxy uses an OkHttpClient
 * with 30-second connect, write and read timeouts and one header interceptor. That interceptor
 * sits in a shared static field, which setCookie and setHeader replace. getServiceApi and
 * getServiceApi1 rebuild the client and proxy on every call, so a proxy obtained before a setter
 * runs keeps the old headers. Each method except setPPUInfo first calls PatchProxy.proxy and, when
 * the result is supported, returns that result instead of running its own body.
 */
package com.ralsavex.huntertools.http.httputil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralsavex.huntertools.utils.AppConstants;
import com.gardevo.inspectiontools.net.http.HttpCommonInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitUtils {

    /**
     * Retrofit requires a base URL ending in "/"; the interface's relative paths such as
     * "hunter_merchant_service/..." are appended after "open/".
     */
    private static final String HTTP_HOST = "https://app.example/open/";
    private static final String HTTP_HOST1 = "https://checkapi.example/";
    /**
     * Public and static so it can be assigned from outside; it is passed to every PatchProxy.proxy
     * call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten by each initSerVice call; getServiceApi returns the freshly built value, never
     * an older one.
     */
    private static HttpService mServiceApi;
    private static HttpService mServiceApi1;
    /**
     * Stays null until setCookie or setHeader runs. The later call wins and replaces the earlier
     * headers rather than merging them, so setHeader after setCookie drops the cookie header.
     */
    private static HttpCommonInterceptor commonInterceptor;

    private static HttpCommonInterceptor getCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16811, new Class[0], HttpCommonInterceptor.class);
        if (result.isSupported) {
            return (HttpCommonInterceptor) result.result;
        }
        // With no interceptor set yet, a fresh one with no header params is built and returned
        // without being stored in the field.
        if (commonInterceptor == null) {
            HttpCommonInterceptor build = new HttpCommonInterceptor.Builder()
                    .build();
            return build;
        } else {
            return commonInterceptor;
        }
    }

    // Rebuilt on every call so that the current interceptor is used.
    public static HttpService getServiceApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16805, new Class[0], HttpService.class);
        if (result.isSupported) {
            return (HttpService) result.result;
        }
        initSerVice();
        return mServiceApi;
    }

    // Rebuilt on every call so that the current interceptor is used.
    public static HttpService getServiceApi1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16806, new Class[0], HttpService.class);
        if (result.isSupported) {
            return (HttpService) result.result;
        }
        initSerVice1();
        return mServiceApi1;
    }


    private static void initSerVice() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The interceptor is read at this moment, so header changes made later need another
        // getServiceApi call to take effect.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(getCookie());
        OkHttpClient client = !(builder instanceof OkHttpClient.Builder) ? builder.build()
                : NBSOkHttp3Instrumentation.builderInit(builder);
        // The Gson converter decodes JSON response bodies into the BaseResponse types declared on
        // HttpService.
        mServiceApi = new Retrofit.Builder()
                .baseUrl(HTTP_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(HttpService.class);
    }

    private static void initSerVice1() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(getCookie());
        OkHttpClient client = !(builder instanceof OkHttpClient.Builder) ? builder.build()
                : NBSOkHttp3Instrumentation.builderInit(builder);
        // Same setup as initSerVice, but against HTTP_HOST1 and stored in mServiceApi1.
        mServiceApi1 = new Retrofit.Builder()
                .baseUrl(HTTP_HOST1)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(HttpService.class);
    }

    public static void setPPUInfo(String ppuInfo) {
    }

    public static void setCookie(@NotNull String uid, @Nullable String appName, @Nullable String token, String param) {
        if (PatchProxy.proxy(new Object[]{uid, appName, token, param}, null, changeQuickRedirect, true, 16809, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null arguments become the text "null" through string concatenation. Example: uid "42",
        // appName null, token "t", channel "c" and param "x=1" give
        // "uid=42;appName=null;token=t;channel=c;x=1;".
        String cookie = "uid=" + uid + ";appName=" + appName + ";token=" + token + ";channel=" + AppConstants.channel + ";" + param + ";";
        // The cookie is sent as a "cookie" header by the interceptor, but only on services
        // obtained after this call.
        commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("cookie", cookie).build();
    }

    public static void setHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces any cookie interceptor; "identity" asks the server to send the body
        // uncompressed.
        commonInterceptor = new HttpCommonInterceptor.Builder().addHeaderParams("Accept-Encoding", "identity").build();
    }
}
