/*
 * Singleton front end that routes requests built by ApiRequestBuilder to handler methods and
 * delivers results back to callbacks. Registration reads the ApiController annotation from an
 * object's class and passes the object to the registry's ApiRouter, which later returns the
 * ApiInvoker list for a request key. A plain send reaches every invoker in that list, and a
 * callback request reaches only the last one. Handlers answer through ApiRequest.sendResult, which
 * ends in onApiResult, where JSON data is decoded into the callback's response class and delivered
 * on the main thread.
 */
package app.api.router;

import android.content.Context;
import android.text.TextUtils;

import app.api.router.model.ApiInvoker;
import app.api.router.model.ApiRequest;
import app.api.router.model.ApiResponse;
import app.api.support.GsonProvider;
import app.api.support.ThreadDispatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.router.api.anotation.ApiController;

import java.util.List;

/**
 * API路由，用于处理该模块外调用API的路由转发工作
 */
@Deprecated
public class ApiRouter {

    /**
     * 唯一实例
     */
    private volatile static ApiRouter instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public static ApiRouter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33381, new Class[0],
                ApiRouter.class);
        if (result.isSupported) {
            return (ApiRouter) result.result;
        }
        // Double-checked locking: the volatile instance lets the unsynchronized first check see a
        // fully built router, and the second check inside the lock stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (ApiRouter.class) {
                if (instance == null) {
                    instance = new ApiRouter();
                }
            }
        }
        return instance;
    }

    private ApiRouter() {
    }

    /**
     * 创建一个请求构建对象
     */
    public ApiRequestBuilder newRequestBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33384, new Class[0],
                ApiRequestBuilder.class);
        if (result.isSupported) {
            return (ApiRequestBuilder) result.result;
        }
        return new ApiRequestBuilder();
    }

    /**
     * 最终返回结果的处理方法
     */
    public void onApiResult(final ApiResponse apiResp) {
        if (PatchProxy.proxy(new Object[]{apiResp}, this, changeQuickRedirect, false, 33387,
                new Class[]{ApiResponse.class}, void.class).isSupported) {
            return;
        }
        // A null response, or one whose request is null or lacks module, controller or action, is
        // dropped silently and no callback runs.
        if (!ApiResponse.isValid(apiResp)) {
            return;
        }
        final ApiRequest apiReq = apiResp.getRequest();
        Logger.debug("API ROUTER: api callback onResult, actionId:%s, code:%d, msg:%s, result:%s",
                apiReq.getKey(), apiResp.getCode(), apiResp.getMessage(), apiResp.getData());
        // Requests sent without a callback end here after the debug log alone.
        final ApiCallback callback = apiReq.getCallback();
        if (callback != null) {
            Object temp = null;
            // 只有status == 0时才对data进行解析
            if (apiResp.getCode() == 0 && !TextUtils.isEmpty(apiResp.getData())) {
                try {
                    temp = GsonProvider.getGson().fromJson(apiResp.getData(), callback.getResponseClass());
                } catch (Throwable e) {
                    e.printStackTrace();
                    apiResp.setCode(ApiResponse.STATUS_RESULT_DECODE_FAILED)
                            .setMessage("api result decode error, message:" + e.getMessage());
                }
            }
            // Copied into a final local because temp is reassigned and the anonymous Runnable can
            // only capture effectively final values.
            final Object result = temp;
            // The callback always runs on the main thread, whatever thread produced the result,
            // and it gets the code as it stands after decoding, for example 4 after a decode
            // failure.
            ThreadDispatcher.getInstance().postToMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The NBS pre and suf calls bracket the body on every exit path, including the
                    // early patch return.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33388, new Class[0],
                            void.class).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    callback.onResult(apiResp.getCode(), result);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @Deprecated
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 分发一个请求到所有侦听者，包含具体的处理方法
     */
    void dispatchToAll(ApiRequestBuilder apiReq) {
        if (PatchProxy.proxy(new Object[]{apiReq}, this, changeQuickRedirect, false, 33386,
                new Class[]{ApiRequestBuilder.class}, void.class).isSupported) {
            return;
        }
        if (!ApiRequest.isValid(apiReq)) {
            return;
        }
        // Handlers are looked up by the key from getKey(), which combines module, controller and
        // action.
        List<ApiInvoker> list = app.api.registry.ApiRouter.getInstance().getApiMethods(apiReq.getKey());
        if (list != null && !list.isEmpty()) {
            // Each invoker schedules its own work on the main thread or through execute, according
            // to its async flag, so this loop does not wait for any handler.
            for (ApiInvoker invoker : list) {
                invoker.dispatch(apiReq);
            }
        }
    }

    /**
     * 分发一个请求到最后一个侦听者，包含具体的处理方法
     */
    void dispatchToLast(ApiRequestBuilder apiReq) {
        if (PatchProxy.proxy(new Object[]{apiReq}, this, changeQuickRedirect, false, 33385,
                new Class[]{ApiRequestBuilder.class}, void.class).isSupported) {
            return;
        }
        if (!ApiRequest.isValid(apiReq)) {
            return;
        }
        List<ApiInvoker> list = app.api.registry.ApiRouter.getInstance().getApiMethods(apiReq.getKey());
        if (list != null && !list.isEmpty()) {
            // Picks the final element, for example index 2 of a list of three invokers; with a
            // null or empty list the request is dropped and the callback never fires.
            ApiInvoker invoker = list.get(list.size() - 1);
            invoker.dispatch(apiReq);
        }
    }

    public void register(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33382, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        if (obj == null) {
            return;
        }
        ApiController controller = null;
        // getAnnotation only sees annotations that are visible at runtime; a failure here is
        // logged and treated like a missing annotation.
        try {
            controller = obj.getClass().getAnnotation(ApiController.class);
        } catch (Throwable e) {
            Logger.logException("API ROUTER: register api error", e);
        }
        // Objects without ApiController are rejected with an error log and never reach the
        // registry.
        if (controller == null) {
            Logger.error("API ROUTER: %s类没有添加ApiController注解", obj.getClass().getSimpleName());
            return;
        }
        app.api.registry.ApiRouter.getInstance().register(obj, controller);
    }

    public void unregister(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33383, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        if (obj == null) {
            return;
        }
        // Mirrors register: the same annotation must be present before the registry is asked to
        // remove the object.
        ApiController controller = null;
        try {
            controller = obj.getClass().getAnnotation(ApiController.class);
        } catch (Throwable e) {
            Logger.logException("API ROUTER: unregister api error", e);
        }
        if (controller == null) {
            Logger.error("API ROUTER: %s类没有添加ApiController注解", obj.getClass().getSimpleName());
            return;
        }
        app.api.registry.ApiRouter.getInstance().unregister(obj, controller);
    }

}
