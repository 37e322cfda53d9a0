package com.ralsavex.module.network.retrofitzz;

import com.google.gson.Gson;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.netcontroller.init.NetControllerModulePlugin;

import network.retrofit.config.RetrofitConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit: base url and call adapters from the RetrofitConfig set at start-up, the shared
 * OkHttp client, Gson conversion. create(api) gives an implementation of a service interface.
 */
public class RetrofitManager {

    private static volatile RetrofitConfig config;
    private static volatile RetrofitManager instance;

    private final Retrofit retrofit;

    private RetrofitManager(RetrofitConfig config) {
        Retrofit.Builder builder = config != null
                ? config.getRetrofitBuilder()
                : new Retrofit.Builder().baseUrl(UrlConfig.baseUrl).addCallAdapterFactory(ZZCallAdapterFactory.getInstance());
        Gson gson = config != null && config.getGson() != null ? config.getGson() : new Gson();
        retrofit = builder.client(NetControllerModulePlugin.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /** Called once at start-up with the app's settings; a later getInstance builds from them. */
    public static synchronized void init(RetrofitConfig retrofitConfig) {
        config = retrofitConfig;
        instance = null;
    }

    public static RetrofitManager getInstance() {
        RetrofitManager m = instance;
        if (m == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager(config);
                }
                m = instance;
            }
        }
        return m;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
