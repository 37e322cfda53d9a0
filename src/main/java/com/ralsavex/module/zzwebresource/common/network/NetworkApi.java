/*
 * Posts form requests for offline configs, package details and skeleton configs to fixed endpoints
 * and delivers parsed replies asynchronously. Each public fetch builds a FormBody and hands it to
 * post. post adds a cached User-Agent header, enqueues the call on the shared client, reads the
 * body as a string, and deserializes it into the NetworkResponse type taken from the callback's
 * generic superclass. Callbacks run on the client's background threads, not the UI thread.
 * Transport errors, parse failures and null results go to onFailure, while an exception thrown by
 * onSuccess itself is only reported.
 */
package com.ralsavex.module.zzwebresource.common.network;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.lib.zzhotfix.common.NetworkResponse;
import com.ralsavex.module.zzwebresource.common.network.response.SkeletonConfigResp;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.offline.config.WebResourceManager;
import com.dortefen.log.Logger;
import app.report.AppContext;
import app.report.JsonSerializer;
import app.error.ErrorReporter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提供若干Api接口
 *
 */

public class NetworkApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached sanitized user agent. It stays null until a computation succeeds, and is reused from
     * then on.
     */
    private static String userAgent;

    private static <T> void post(String url, RequestBody body, @NonNull final ResponseCallback<NetworkResponse<T>> callback) {
        if (PatchProxy.proxy(new Object[]{url, body, callback}, null, changeQuickRedirect, true, 33012,
                new Class[]{String.class, RequestBody.class, ResponseCallback.class}, void.class).isSupported) {
            return;
        }
        // getUserAgent returns an empty string rather than null when it fails, so the header
        // always receives a value.
        final Request request = new Request.Builder().url(url).post(body)
                .header("User-Agent", getUserAgent())
                .build();
        HttpClientFactory.getClient().newCall(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 33017,
                        new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                    return;
                }
                Logger.log("[%s] [onFailure] error:%s", "NetworkRequest", e.getMessage());
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 33018,
                        new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // A missing body is read as an empty string instead of aborting the callback.
                    String json = response.body() != null ? response.body().string() : "";
                    Logger.log("[%s] [onResponse] url:%s code:%d response:%s", "NetworkRequest", request.url(),
                            response.code(), json);
                    // The target type is the callback's declared type argument, for example
                    // NetworkResponse<OfflineConfig[]> for fetchOfflineConfig. The unchecked cast
                    // relies on the serializer building exactly that type.
                    NetworkResponse<T> networkResponse = (NetworkResponse<T>) JsonSerializer.fromJson(json, getCallbackType(callback));
                    // The inner try keeps failures in the caller's handler apart from parse
                    // failures. An exception thrown by onSuccess is reported but does not also
                    // trigger onFailure.
                    try {
                        if (networkResponse != null) {
                            callback.onSuccess(networkResponse);
                        } else {
                            callback.onFailure(new Exception("response为空"));
                        }
                    } catch (Throwable t) {
                        ErrorReporter.getInstance().report("处理接口返回数据异常, url:" + request.url(), t);
                    }
                } catch (Throwable e) {
                    ErrorReporter.getInstance().report("接口数据解析失败", e);
                    callback.onFailure(new Exception("接口数据解析失败", e));
                }
            }
        });
    }

    @NonNull
    private static <T> Type getCallbackType(ResponseCallback<NetworkResponse<T>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 33011,
                new Class[]{ResponseCallback.class}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // A null callback maps to Object.class, so parsing can proceed untyped.
        if (callback == null) {
            return Object.class;
        }
        Type type = callback.getResponseType();
        if (type == null) {
            throw new IllegalStateException("callback:" + callback + "#泛型参数不正确");
        }
        return type;
    }

    public static String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33010, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder appendedUserAgent;
        // Computed once; later calls go straight to the return.
        if (userAgent == null) {
            appendedUserAgent = new StringBuilder();
            try {
                // The JVM's http.agent property is preferred. If it is empty, a WebView is created
                // only to read its default agent string. Any failure here is caught below and
                // leaves userAgent null, so this call returns an empty string and the next call
                // tries again.
                String agent = System.getProperty("http.agent");
                if (TextUtils.isEmpty(agent)) {
                    agent = new WebView(AppContext.getContext()).getSettings().getUserAgentString();
                }
                // replace every code point outside printable ASCII with '?'
                int length = agent.length();
                int cp;
                for (int i = 0; i < length; i += Character.charCount(cp)) {
                    cp = agent.codePointAt(i);
                    // OkHttp rejects header values containing control or non-ASCII characters. The
                    // first such code point switches to copying, while an agent that is fully
                    // printable is used as is, without allocation.
                    if (cp <= 0x1f || cp >= 0x7f) {
                        StringBuilder sb = new StringBuilder(length);
                        sb.append(agent, 0, i);
                        sb.append('?');
                        // The rest is mapped one code point at a time, and a surrogate pair
                        // advances two chars but yields a single '?'. Example: "a", tab, "b"
                        // becomes "a?b".
                        for (int j = i + Character.charCount(cp); j < length; j += Character.charCount(cp)) {
                            cp = agent.codePointAt(j);
                            sb.append(cp > 0x1f && cp < 0x7f ? (char) cp : '?');
                        }
                        agent = sb.toString();
                        break;
                    }
                }
                appendedUserAgent.append(agent);
                userAgent = appendedUserAgent.toString();
                // The agent is logged only when offline mode is enabled.
                if (WebResourceManager.isOfflineEnabled()) {
                    Logger.log("[%s] userAgent:%s", "NetworkRequest", userAgent);
                }
            } catch (Throwable e) {
                ErrorReporter.getInstance().report("getUserAgent", e);
            }
        }
        return userAgent == null ? "" : userAgent;
    }

    /**
     * 拉取离线包配置列表
     *
     * @param callback 接口回调
     */
    public static void fetchOfflineConfig(final ResponseCallback<NetworkResponse<OfflineConfig[]>> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 33014,
                new Class[]{ResponseCallback.class}, void.class).isSupported) {
            return;
        }
        post("https://h5offline.example/api/offline/getofflineconfig", new FormBody.Builder()
                .add("type", WebResourceManager.getResourceRoot())
                .build(), callback);
    }

    /**
     * 拉取离线包配置列表
     *
     * @param callback 接口回调
     */
    public static void fetchOfflinePackages(@NonNull List<String> pkgNames, final ResponseCallback<NetworkResponse<PackageConfig[]>> callback) {
        if (PatchProxy.proxy(new Object[]{pkgNames, callback}, null, changeQuickRedirect, true, 33015,
                new Class[]{List.class, ResponseCallback.class}, void.class).isSupported) {
            return;
        }
        post("https://h5offline.example/api/offline/getofflinepkg", new FormBody.Builder()
                .add("bizid", pkgNames.toString())
                .build(), callback);
    }

    /**
     * 拉取骨架屏配置信息
     *
     * @param ratioWidth      骨架屏宽高比,宽
     * @param ratioHeight     骨架屏宽高比,高
     * @param callback        接口回调
     */
    public static void fetchSkeletonConfig(int ratioWidth, int ratioHeight, final ResponseCallback<NetworkResponse<SkeletonConfigResp>> callback) {
        if (PatchProxy.proxy(new Object[]{ratioWidth, ratioHeight, callback}, null, changeQuickRedirect, true, 33013,
                new Class[]{int.class, int.class, ResponseCallback.class}, void.class).isSupported) {
            return;
        }
        post("https://h5offline.example/api/offline/getskeletonconfig", new FormBody.Builder()
                .add("ratioWidth", String.valueOf(ratioWidth))
                .add("ratioHeight", String.valueOf(ratioHeight))
                .build(), callback);
    }
}
