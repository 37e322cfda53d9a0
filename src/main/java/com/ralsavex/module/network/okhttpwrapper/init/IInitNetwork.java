package com.ralsavex.module.network.okhttpwrapper.init;

import okhttp3.OkHttpClient;

/**
 * One step of the network set-up: adds interceptors, timeouts, SSL etc. to the shared client builder.
 */
public interface IInitNetwork {
    void init(OkHttpClient.Builder builder);
}
