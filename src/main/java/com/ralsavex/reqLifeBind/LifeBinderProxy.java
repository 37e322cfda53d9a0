/*
 * Holds an id and turns lifecycle events into requests to the lifebinder module through the API
 * router. send builds each request with a fixed module, controller and action. The caller then
 * attaches a Bundle holding a method code and the id: 1 for onWork and 2 for onDestroy. setId must
 * run before either call, or the Bundle carries a null id.
 */
package com.ralsavex.reqLifeBind;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.api.router.ApiCallback;
import app.api.router.ApiRequestBuilder;
import app.api.router.ApiRouter;

import java.io.Serializable;

public final class LifeBinderProxy<T> implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id
     */
    private String id;

    /**
     * 构建请求
     *
     * @return builder
     */
    private ApiRequestBuilder send() {
        // A patch that handles this method returns its own builder instead of the fixed route
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33372, new Class[0], ApiRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ApiRequestBuilder) proxyResult.result;
        }
        ApiRequestBuilder builder = ApiRouter.getInstance().newRequestBuilder()
                .setModule("lifebinder").setController("method").setAction("call");
        return builder;
    }

    /**
     * 获取id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * 响应生命周期销毁
     */
    public void onDestroy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33374, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Method code 2 marks destruction, and this builder is sent at once with no callback
        // attached.
        bundle.putInt("method", 2);
        bundle.putString("id", getId());
        ApiRequestBuilder builder = send().setParams(bundle).self();
        builder.send();
    }

    /**
     * 触发生命周期监听器
     *
     * @param callback callback
     */
    public void onWork(ApiCallback<T> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 33373, new Class[]{ApiCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Method code 1 marks the work call, and the given callback is attached to this builder.
        bundle.putInt("method", 1);
        bundle.putString("id", getId());
        ApiRequestBuilder builder = send().setParams(bundle).self();
        builder.setCallback(callback);
    }

    /**
     * setId
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }
}
