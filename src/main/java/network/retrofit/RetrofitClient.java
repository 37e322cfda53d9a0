/*
 * Wraps a Retrofit built from a RetrofitConfig: the config's Retrofit.Builder gets an OkHttpClient
 * and a Gson converter, is built once in the constructor, and the resulting Retrofit creates
 * service proxies through createService and its two aliases.
 */
package network.retrofit;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import network.http.DefaultHttpClient;
import network.retrofit.config.RetrofitConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装的retrofit，使用简便
 */
public class RetrofitClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final Retrofit retrofit;

    private final RetrofitConfig config;

    private RetrofitClient(@NonNull RetrofitConfig config) {
        this.config = config;
        // This is the config's own builder, so the client and converter are set on it; each
        // RetrofitClient made from the same config appends another Gson converter factory to it.
        final Retrofit.Builder retrofitBuilder = config.getRetrofitBuilder();
        // Falls back to DefaultHttpClient.getClient() when the config has no OkHttpClient, and to
        // a default Gson when it has none.
        retrofitBuilder.client(config.getOkHttpClient() != null ? config.getOkHttpClient() : DefaultHttpClient.getClient())
                .addConverterFactory(config.getGson() != null ? GsonConverterFactory.create(config.getGson()) : GsonConverterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static RetrofitClient create(RetrofitConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 28678, new Class[]{RetrofitConfig.class}, RetrofitClient.class);
        if (proxyResult.isSupported) {
            return (RetrofitClient) proxyResult.result;
        }
        return new RetrofitClient(config);
    }

    public <T> T createService(Class<T> service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 28679, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Retrofit throws IllegalArgumentException for a service type that isn't an interface.
        return retrofit.create(service);
    }

    /** Same as createService; callers use both names. */
    public <T> T create(Class<T> service) {
        return createService(service);
    }

    public <T> T createApi(Class<T> service) {
        return createService(service);
    }

    @NonNull
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
