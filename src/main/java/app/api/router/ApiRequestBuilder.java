/*
 * Fluent builder over ApiRequest. Setters fill module, controller, action and params. Then send()
 * hands the request to ApiRouter for every registered handler, while setCallback() or
 * sendAndReceive() marks it as needing a result and hands it only to the last registered handler.
 * The send methods dispatch at once, so every field must be set first. ApiRequest.isValid drops a
 * request that is missing module, controller or action.
 */
package app.api.router;

import android.os.Bundle;

import app.api.router.model.ApiRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * API路由请求构建类，使用该类构建一个请求对象并通过send()方法进行发送
 */
@Deprecated
public class ApiRequestBuilder extends ApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApiRequestBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ApiRequestBuilder setController(String controller) {
        this.controller = controller;
        return this;
    }

    public ApiRequestBuilder setModule(String module) {
        this.module = module;
        return this;
    }

    /**
     * Stores the given Bundle itself and replaces any earlier params, so later putParam calls
     * write into that same Bundle owned by the caller.
     */
    public ApiRequestBuilder setParams(Bundle bundle) {
        this.params = bundle;
        return this;
    }

    public ApiRequestBuilder putParam(String key, String value) {
        // When PatchProxy reports the call as supported, its result replaces the whole method
        // body; most methods in these files open with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 33378,
                new Class[]{String.class, String.class}, ApiRequestBuilder.class);
        if (result.isSupported) {
            return (ApiRequestBuilder) result.result;
        }
        // Creates the Bundle lazily, so a request with no params keeps params null.
        if (params == null) {
            params = new Bundle();
        }
        params.putString(key, value);
        return this;
    }

    /**
     * 返回当前构建对象
     */
    @Deprecated
    public ApiRequestBuilder self() {
        return this;
    }

    /**
     * 返回当前构建对象，用于链式调用 build().send()
     */
    public ApiRequestBuilder build() {
        return this;
    }

    /**
     * 发送该请求；callback 为 null 时等同 send()，否则等同 setCallback(callback)
     */
    public void send(ApiCallback callback) {
        if (callback == null) {
            send();
        } else {
            setCallback(callback);
        }
    }

    /**
     * 发送该请求并接收回调，等同 setCallback(callback)
     */
    public void sendAndReceive(ApiCallback callback) {
        setCallback(callback);
    }

    /**
     * 发送该请求，此次请求的返回结果将分发给所有注册了该请求的对象中的方法，请求结果不回调
     */
    public void send() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33380, new Class[0], void.class).isSupported) {
            return;
        }
        ApiRouter.getInstance().dispatchToAll(this);
    }

    /**
     * 发送该请求并设置请求回调接口，此次请求的结果将回调给最后注册的那个请求回调方法
     */
    public void setCallback(ApiCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 33379,
                new Class[]{ApiCallback.class}, void.class).isSupported) {
            return;
        }
        // needCallback must be true before dispatch, because ApiInvoker reads it to decide whether
        // an invocation failure is reported back through onApiResult; a plain send() leaves it
        // false.
        this.callback = callback;
        this.needCallback = true;
        ApiRouter.getInstance().dispatchToLast(this);
    }
}
