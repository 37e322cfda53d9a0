/*
 * Binds a reflected handler method to its owning object and runs it for a request. dispatch
 * validates the request and wraps invokeMethod in a Runnable, which goes to
 * ThreadDispatcher.execute when async is set and is posted to the main thread otherwise.
 * invokeMethod calls the method with the request as its only argument. Failures are logged and,
 * for callback requests, reported as STATUS_ERROR through ApiRouter.onApiResult. equals compares
 * invokers by target identity, method and async flag.
 */
package app.api.router.model;

import app.api.router.ApiRouter;
import app.api.support.ThreadDispatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;

import java.lang.reflect.Method;

/**
 * API方法的调用类
 */
public class ApiInvoker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 处理调用的方法
     */
    private Method method;

    /**
     * 方法ownner实体类的对象
     */
    private Object target;

    /**
     * 方法是否为异步调用，默认不是
     */
    private boolean async;

    /**
     * 调用实际处理的具体方法
     */
    private void invokeMethod(final ApiRequest apiReq) {
        if (PatchProxy.proxy(new Object[]{apiReq}, this, changeQuickRedirect, false, 33390, new Class[]{ApiRequest.class},
                void.class).isSupported) {
            return;
        }
        Logger.debug("API ROUTER: api invoke actionId=%s params=%s", apiReq.getKey(), apiReq.getParams());
        try {
            // setAccessible lets non-public handler methods be called; the method must take
            // exactly one parameter that accepts an ApiRequest, or invoke throws and the catch
            // below handles it.
            method.setAccessible(true);
            method.invoke(target, apiReq);
        } catch (Throwable e) {
            // Only requests sent with a callback get an error response; requests from a plain send
            // are only logged.
            if (apiReq.isNeedCallback()) {
                ApiRouter.getInstance().onApiResult(
                        ApiResponse.obtain()
                                .setRequest(apiReq)
                                .setCode(ApiResponse.STATUS_ERROR)
                                .setMessage("api invoke method error, message:" + e.getMessage())
                                .setData(null)
                );
            }
            Logger.logException("API ROUTER: api invoke method error, actionId:" + apiReq.getKey(), e);
        }
    }

    /**
     * 分发一个请求并处理
     */
    public void dispatch(final ApiRequest apiReq) {
        if (PatchProxy.proxy(new Object[]{apiReq}, this, changeQuickRedirect, false, 33389, new Class[]{ApiRequest.class},
                void.class).isSupported) {
            return;
        }
        if (!ApiRequest.isValid(apiReq)) {
            return;
        }
        Runnable task = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33393, new Class[0], void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                invokeMethod(apiReq);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // async stays false unless setAsync(true) was called, so by default handlers run on the
        // main thread.
        if (async) {
            ThreadDispatcher.getInstance().execute(task);
        } else {
            ThreadDispatcher.getInstance().postToMain(task);
        }
    }

    /**
     * 设置具体处理使用的方法
     */
    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * 设置方法所属的对象实体类的对象
     */
    public void setTarget(Object target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33391,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (obj instanceof ApiInvoker) {
            ApiInvoker invoker = (ApiInvoker) obj;
            // Targets compare by reference, so two equal-valued objects registered separately give
            // unequal invokers; the compared invoker must have its method set.
            return invoker.target == target
                    && invoker.method.equals(method)
                    && invoker.async == async;
        }
        return false;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
