/*
 * Sets connect, read and write timeouts of 20 seconds each on an OkHttp client builder.
 */
package network.timeout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 设置OkHttp的超时时间
 */
public class TimeoutInitializer implements IInitNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int timeoutSeconds = 20;

    @Override
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 28672, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read and write timeouts limit each single I/O operation, not the whole call, so a long
        // transfer that keeps making progress is not cut off at 20 seconds.
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
    }
}
