/*
 * Base class for the business callbacks of a ZZCall: subclasses implement onSuccess, onFail and
 * onError. The package-private success, fail and error wrappers call these after first detaching
 * from any bound lifecycle. Built with a LifecycleOwner, the callback observes that lifecycle and
 * clears shouldCallback on ON_DESTROY; isShouldCallback exposes this flag to package code. The raw
 * ZZRespData is kept separately through setRawResponseData for subclasses to read.
 */
package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dortefen.log.Logger;

import okhttp3.Request;

/**
 * 推荐在创建实例时，设置关联生命周期。
 */
@Keep
public abstract class ZZCallback<T> {

    /**
     * Stays true until the bound lifecycle is destroyed; stays true when a null owner is passed.
     */
    private boolean     shouldCallback = true;
    /**
     * Set only through the package-private setter; null until that is called.
     */
    private ZZRespData<T> rawResponseData;

    @Deprecated
    public ZZCallback() {
        Logger.info("ZZCallback 创建时没有关联生命周期");
    }

    // removeLifecycleListener 会将二者都制空
    private LifecycleOwner      lifecycleOwner;
    private LifecycleEventObserver lifecycleEventObserver;

    /**
     * 回调后移除绑定的 LifecycleEventObserver，并清空引用
     */
    private void removeLifecycleListener() {
        // Both fields are null after the no-owner constructors and after destroy, so
        // removeObserver is skipped then and only the clearing runs.
        if (lifecycleOwner != null && lifecycleEventObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleEventObserver);
        }
        lifecycleOwner = null;
        lifecycleEventObserver = null;
    }

    /**
     * 全局响应处理
     */
    public interface GlobalResponseHandler {
        /**
         * 请求开始
         */
        void onRequestStart(@NonNull Request request);

        /**
         * 拦截成功响应
         */
        boolean interceptSuccess(@NonNull Request req, @Nullable ZZRespData responseData, @NonNull ResponseMeta responseMeta);

        /**
         * 拦截异常响应
         */
        boolean interceptError(@NonNull Request req, @NonNull Throwable t, @NonNull ResponseMeta responseMeta);
    }

    /**
     * 设置全局回调拦截
     */
    public static void setGlobalResponseHandler(GlobalResponseHandler globalResponseHandler) {
        // Forwards to a static in ZZCallDelegate, so the handler applies process-wide rather than
        // per callback instance.
        ZZCallDelegate.setGlobalCallback(globalResponseHandler);
    }

    /**
     * 回调是否可以执行
     * 生命周期已经 destroy 时，则不再回调
     */
    boolean isShouldCallback() {
        return shouldCallback;
    }

    /**
     * 业务层成功回调，data 可以为 null
     */
    final void success(@Nullable T data) {
        // Does not consult shouldCallback itself; that flag is read separately through
        // isShouldCallback.
        removeLifecycleListener();
        onSuccess(data);
    }

    public abstract void onSuccess(@Nullable T data);

    /**
     * 业务层失败回调
     */
    final void fail(int respCode, @Nullable String respMsg) {
        removeLifecycleListener();
        onFail(respCode, respMsg);
    }

    public abstract void onFail(int respCode, @Nullable String respMsg);

    /**
     * 业务层请求执行异常回调
     */
    final void error(@NonNull Throwable t) {
        removeLifecycleListener();
        onError(t);
    }

    public abstract void onError(@NonNull Throwable t);

    /**
     * 监听绑定对象的 destroy 状态
     *
     * @param lifecycleOwner 需要绑定的对象
     */
    public ZZCallback(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            // A null owner runs callbacks without lifecycle tracking, like the no-owner constructor.
            shouldCallback = true;
            Logger.warn("ZZCallback 创建时关联生命周期为 null");
            return;
        }

        this.lifecycleOwner = lifecycleOwner;
        lifecycleEventObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Lifecycle.Event declares ON_DESTROY just before ON_ANY, so this passes for
                // ON_DESTROY while earlier events such as ON_STOP leave callbacks enabled.
                if (event.compareTo(Lifecycle.Event.ON_DESTROY) >= 0) {
                    shouldCallback = false;
                    // Clears the references directly, so a later removeLifecycleListener finds
                    // them null and skips removeObserver.
                    ZZCallback.this.lifecycleOwner = null;
                    ZZCallback.this.lifecycleEventObserver = null;
                    Logger.infoFormat("ZZCallback 绑定的生命周期已经 destroy，禁止执行回调。%s", source);
                }
            }
        };

        // Registered only after the observer field is assigned, because addObserver dispatches
        // catch-up events synchronously and the observer writes these fields.
        lifecycleOwner.getLifecycle().addObserver(lifecycleEventObserver);
        Logger.info("ZZCallback 创建时关联生命周期");
    }

    /**
     * 请求原始数据
     */
    @Nullable
    public ZZRespData<T> getRawResponseData() {
        return rawResponseData;
    }

    void setRawResponseData(ZZRespData<T> rawResponseData) {
        this.rawResponseData = rawResponseData;
    }
}
