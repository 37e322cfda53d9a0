/*
 * Carries one routed call. Module, controller and action name the handler, params hold its string
 * arguments, and callback together with needCallback decide whether a result is delivered. isValid
 * gates every routing step, and getKey combines the three names into the lookup key. A handler
 * that received the request replies through sendResult. sendResult serializes the reply inside a
 * task given to ThreadDispatcher.execute and passes it to ApiRouter.onApiResult, which drops
 * requests without a callback.
 */
package app.api.router.model;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.api.support.GsonProvider;
import app.api.support.RouterUrl;
import app.api.support.ThreadDispatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;

/**
 * API请求封装类，该类在框架内部传递，子类为ApiRequestBuilder
 */
@Deprecated
public class ApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 该次API请求所属的模块
     */
    protected String module;

    /**
     * 该次API请求所属的类
     */
    protected String controller;

    /**
     * 该次API请求的具体动作
     */
    protected String action;

    /**
     * 该次API请求的参数
     */
    protected Bundle params;

    /**
     * 该次API请求的返回结果回调
     */
    protected ApiCallback callback;

    /**
     * 该次请求是否需要结果返回，默认不需要
     */
    protected boolean needCallback = false;

    public static boolean isValid(ApiRequest apiReq) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apiReq}, null, changeQuickRedirect, true, 33395,
                new Class[]{ApiRequest.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Params and callback are not checked; only the three name parts must be non-empty, so
        // module "a" with controller "" fails on the empty controller.
        if (apiReq == null
                || TextUtils.isEmpty(apiReq.getModule())
                || TextUtils.isEmpty(apiReq.getController())
                || TextUtils.isEmpty(apiReq.getAction())
                ) {
            Logger.warn("API ROUTER: apiReq is invalid, apiReq:%s", apiReq);
            return false;
        }
        return true;
    }

    /**
     * 发送返回结果，该方法为异步调用
     */
    public void sendResult(final Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33396, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Serialization runs inside the task handed to ThreadDispatcher.execute, so sendResult
        // returns before any callback is reached.
        ThreadDispatcher.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33398, new Class[0], void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                try {
                    String content = null;
                    // A null reply skips Gson and leaves content null, which is still reported as
                    // STATUS_OK, so onApiResult then delivers a null result.
                    if (obj != null) {
                        content = GsonProvider.getGson().toJson(obj);
                    }
                    // 当content为null时也成功
                    ApiRouter.getInstance().onApiResult(ApiResponse.obtain()
                            .setRequest(ApiRequest.this)
                            .setCode(ApiResponse.STATUS_OK)
                            .setMessage(null)
                            .setData(content));
                } catch (Exception e) {
                    // A Gson failure reports STATUS_RESULT_ENCODE_FAILED (3) with null data, so a
                    // callback still receives code 3 and a null result.
                    ApiRouter.getInstance().onApiResult(ApiResponse.obtain()
                            .setRequest(ApiRequest.this)
                            .setCode(ApiResponse.STATUS_RESULT_ENCODE_FAILED)
                            .setMessage("api result encode error, message:" + e.getMessage())
                            .setData(null));
                    Logger.logException("API ROUTER: api result encode error, actionId:" + getKey(), e);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public String getAction() {
        return action;
    }

    public String getKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33394, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The format of the key belongs to RouterUrl.build; it is built from all three names, and
        // the router looks up invokers with exactly this combination.
        return RouterUrl.build(module, controller, action);
    }

    public String getController() {
        return controller;
    }

    public String getModule() {
        return module;
    }

    public Bundle getParams() {
        return params;
    }

    public ApiCallback getCallback() {
        return callback;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33397, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Leaves out callback and needCallback, so two requests that differ only in those fields
        // print the same.
        return "ApiReq{" +
                "module='" + module + '\'' +
                ", controller='" + controller + '\'' +
                ", action='" + action + '\'' +
                ", params=" + params +
                '}';
    }
}
