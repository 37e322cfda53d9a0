/*
 * Collects what RetrofitClient needs to build a Retrofit: a Retrofit.Builder already holding the
 * base URL and any call adapter factories, plus an optional OkHttpClient and Gson. The
 * Retrofit.Builder is handed to the config by reference, while gson and okHttpClient are copied at
 * build time.
 */
package network.retrofit.config;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class RetrofitConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final Retrofit.Builder retrofitBuilder;

    /**
     * This and gson may be null; RetrofitClient then falls back to a default client or a default
     * Gson.
     */
    private OkHttpClient okHttpClient;

    private Gson gson;

    @NonNull
    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public Gson getGson() {
        return gson;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private RetrofitConfig(@NonNull Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @NonNull
        private final Retrofit.Builder retrofitBuilder;

        private OkHttpClient okHttpClient;

        private Gson gson;

        public Builder(String baseUrl) {
            retrofitBuilder = new Retrofit.Builder();
            // Retrofit parses the URL here, so a null or malformed one fails in this constructor,
            // and a base URL with a path must end in "/".
            retrofitBuilder.baseUrl(baseUrl);
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false, 28688, new Class[]{CallAdapter.Factory.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // Goes straight into the shared Retrofit.Builder, so factories added after build still
            // reach the built config.
            retrofitBuilder.addCallAdapterFactory(factory);
            return this;
        }

        public RetrofitConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28690, new Class[0], RetrofitConfig.class);
            if (proxyResult.isSupported) {
                return (RetrofitConfig) proxyResult.result;
            }
            final RetrofitConfig retrofitConfig = new RetrofitConfig(retrofitBuilder);
            // Copied now, so setGson or setOkHttpClient after build leaves this config unchanged.
            retrofitConfig.gson = gson;
            retrofitConfig.okHttpClient = okHttpClient;
            return retrofitConfig;
        }

        public Builder setGson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }
    }
}
