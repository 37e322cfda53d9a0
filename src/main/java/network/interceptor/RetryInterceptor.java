/*
 * Application interceptor that resends the same request while the status is 500 to 599, up to
 * maxRetries extra attempts.
 */
package network.interceptor;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重连拦截器
 */
public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 28671, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        int retries = 0;
        Response response = chain.proceed(request);
        // retries++ runs only for 5xx codes; with maxRetries 2 and three 503s the counter goes 0,
        // 1, 2, then 2 < 2 fails and the third 503 is returned, so three calls in all.
        while (response.code() >= 500 && response.code() <= 599 && retries++ < maxRetries) {
            // The discarded response is closed to release its connection before the next attempt.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
