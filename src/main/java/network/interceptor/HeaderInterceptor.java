/*
 * OkHttp interceptor that asks a subclass for headers per request and writes them onto the request
 * before passing it down the chain; intercept is final, so subclasses only decide the header map.
 */
package network.interceptor;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过此拦截器添加请求头
 */
public abstract class HeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public abstract Map<String, String> getHeaders(@NonNull Request request);

    @Override
    public final Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 28669, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        // A null map sends the request on unchanged.
        final Map<String, String> headers = getHeaders(request);
        if (headers != null) {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // OkHttp rejects illegal header names or values; the error is logged and that
                // entry skipped, but if addHeader throws after removeHeader the old value is
                // already gone.
                try {
                    // Removing first replaces existing values instead of appending; a null value
                    // is sent empty, so {"X-Id": null} yields "X-Id: ".
                    builder.removeHeader(entry.getKey())
                            .addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                } catch (Throwable e) {
                    String interceptThrowable = "interceptThrowable " + e;
                    Log.e("HeaderInterceptor", interceptThrowable, e);
                }
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
