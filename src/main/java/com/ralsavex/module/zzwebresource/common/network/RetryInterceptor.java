/*
 * OkHttp interceptor that resends a request while the reply status is 500–599, up to maxRetries
 * extra times. It returns the last response, whether or not it succeeded.
 */
package com.ralsavex.module.zzwebresource.common.network;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int maxRetries;

    RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 33024,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        final Request request = chain.request();
        Response response = chain.proceed(request);
        int retryTimes = 0;
        // An IOException thrown by proceed propagates at once and is not retried.
        while (response != null && response.code() >= 500 && response.code() <= 599) {
            // Example with maxRetries 2: two resends happen while retryTimes is 0 and 1. On a
            // third 5xx it is 2, the loop breaks, and that third response is returned, for at most
            // three attempts.
            if (retryTimes++ >= maxRetries) break;
            // The discarded response is closed before resending so its connection can be released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
