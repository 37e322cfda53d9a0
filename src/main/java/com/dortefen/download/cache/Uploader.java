/*
 * Configures an OkHttp-based uploader through a builder. The builder's constructor reads the cache
 * directory and current connectivity from a Context, setters add an optional client and listener,
 * and build() copies everything into an Uploader. The Uploader fills in defaults for whatever was
 * left unset, a freshly built client and a DefaultEncryptor. It exposes its state through
 * package-level getters plus a public listener list.
 */
package com.dortefen.download.cache;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.dortefen.log.Logger;
import com.dortefen.log.crypto.DefaultEncryptor;
import com.dortefen.log.crypto.Encryptor;
import com.dortefen.download.util.StreamUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 上传器，使用 okhttp 作为网络引擎
 */
@NBSInstrumented
public class Uploader {

    private File cacheDir;
    private Encryptor encryptor;
    private OkHttpClient httpClient;
    private boolean networkAvailable;

    private int retryCount;
    private int connectTimeout;
    private int readTimeout;

    /**
     * Created once and never replaced; the constructor and setListeners only change its contents,
     * so a list obtained from getListeners stays current.
     */
    private List<UploadListener> listeners = new ArrayList<>();

    File getCacheDir() {
        return cacheDir;
    }

    Encryptor getEncryptor() {
        return encryptor;
    }

    @NonNull
    OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the Uploader's own
     * listeners.
     */
    @NonNull
    public List<UploadListener> getListeners() {
        return listeners;
    }

    boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setListeners(List<UploadListener> listeners) {
        // A null argument is ignored and keeps the current listeners; any other list replaces
        // them, duplicates included.
        if (listeners != null) {
            this.listeners.clear();
            this.listeners.addAll(listeners);
        }
    }

    private Uploader(UploaderBuilder builder) {
        this.cacheDir = builder.cacheDir;
        this.retryCount = builder.retryCount;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.readTimeout = builder.readTimeout;
        this.networkAvailable = builder.networkAvailable;
        // The builder holds at most one listener, so a built Uploader starts with zero or one.
        if (builder.listener != null) {
            listeners.add(builder.listener);
        }

        // Timeouts are in seconds, so builder defaults give 10 s to connect and 60 s to read,
        // while a write timeout of 0 means no limit in OkHttp.
        if (builder.httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(builder.connectTimeout, TimeUnit.SECONDS);
            clientBuilder.readTimeout(builder.readTimeout, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(0, TimeUnit.SECONDS);
            httpClient = NBSOkHttp3Instrumentation.builderInit(clientBuilder);
        } else {
            // A caller-supplied client is used as is, so the builder's timeout values do not apply
            // to it.
            httpClient = builder.httpClient;
        }

        encryptor = builder.encryptor;
        if (encryptor == null) {
            encryptor = new DefaultEncryptor();
        }
    }

    public static class UploaderBuilder {
        private File cacheDir;
        private Encryptor encryptor;
        private OkHttpClient httpClient;
        private UploadListener listener;
        private boolean networkAvailable;

        private int retryCount = 3;
        private int connectTimeout = 10;
        private int readTimeout = 60;

        public UploaderBuilder(@NonNull Context context) {

            // networkAvailable is a snapshot taken when the builder is created and is not
            // refreshed later. Any exception while reading the cache dir or connectivity sets it
            // to true and is logged, and leaves cacheDir null if getCacheDir was the call that
            // failed.
            try {
                cacheDir = StreamUtils.getCacheDir(context);
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkAvailable = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
            } catch (Exception e) {
                networkAvailable = true;
                Logger.error(e);
            }
        }

        public Uploader build() {
            return new Uploader(this);
        }

        /**
         * Only logs the path; the builder keeps the directory from StreamUtils.getCacheDir.
         */
        public UploaderBuilder setCacheDir(@NonNull String cacheDirPath) {
            Logger.debug("set cacheDir(" + cacheDirPath + ") now is not available, it used default");
            return this;
        }

        public UploaderBuilder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public UploaderBuilder setListener(UploadListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
