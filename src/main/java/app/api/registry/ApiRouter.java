/*
 * Keeps a process-wide table from action URLs to lists of ApiInvoker entries, filled by reflection
 * over objects whose methods carry ApiMethod annotations. register walks the object's class and
 * its superclasses. It turns each annotated method into an invoker bound to that object and files
 * it under the URL that RouterUrl.build makes from the controller's module and controller names
 * plus the method's action. unregister repeats the same walk to take them out, and callers look up
 * handlers with getApiMethods. Each method except the constructor first asks PatchProxy whether a
 * patch handles the call; if one does, it returns that result and skips the body.
 */
package app.api.registry;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;

import app.api.router.model.ApiInvoker;
import app.api.support.RouterUrl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApiRouter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an action URL to its handlers, and several invokers may share one URL in the order they
     * were added. Lists are created and changed only inside the synchronized add and remove
     * methods.
     */
    private ConcurrentHashMap<String, List<ApiInvoker>> methodsByAction = new ConcurrentHashMap<>();

    private ApiRouter() {
    }

    private static volatile ApiRouter instance;

    /**
     * Runs under the instance lock and ignores an empty id or a null invoker. The first invoker
     * for a URL creates its list. A later one is skipped when List.contains, through
     * ApiInvoker.equals, finds a match.
     */
    private synchronized void addApiMethod(String actionId, ApiInvoker method) {
        if (PatchProxy.proxy(new Object[]{actionId, method}, this, changeQuickRedirect, false, 33403, new Class[]{String.class, ApiInvoker.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(actionId) || method == null)
            return;

        Logger.infoFormat("API ROUTER: add api method, actionId:%s", actionId);
        List<ApiInvoker> invokers = methodsByAction.get(actionId);
        if (invokers == null) {
            invokers = new ArrayList<>();
            invokers.add(method);
            methodsByAction.put(actionId, invokers);
        } else {
            if (!invokers.contains(method))
                invokers.add(method);
        }
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the fully built
     * instance visible to threads that skip the lock.
     */
    public static ApiRouter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33401, new Class[0], ApiRouter.class);
        if (proxy.isSupported) {
            return (ApiRouter) proxy.result;
        }
        if (instance == null) {
            synchronized (ApiRouter.class) {
                if (instance == null) {
                    instance = new ApiRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Removes through ApiInvoker.equals and drops the URL key once its list is empty, so a later
     * lookup gets null rather than an empty list.
     */
    private synchronized void removeApiMethod(String actionId, ApiInvoker method) {
        if (PatchProxy.proxy(new Object[]{actionId, method}, this, changeQuickRedirect, false, 33404, new Class[]{String.class, ApiInvoker.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(actionId) || method == null)
            return;
        Logger.infoFormat("API ROUTER: remove api method, actionId:%s", actionId);
        List<ApiInvoker> methods = methodsByAction.get(actionId);
        if (methods != null && !methods.isEmpty()) {
            methods.remove(method);
            if (methods.isEmpty()) {
                methodsByAction.remove(actionId);
            }
        }
    }

    /**
     * Returns the stored list itself, not a copy. It returns null for an empty id or for a URL
     * with no handlers.
     */
    public List<ApiInvoker> getApiMethods(String actionId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionId}, this, changeQuickRedirect, false, 33402, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(actionId))
            return null;
        return methodsByAction.get(actionId);
    }

    public void register(Object object, ApiController controller) {
        if (PatchProxy.proxy(new Object[]{object, controller}, this, changeQuickRedirect, false, 33405, new Class[]{Object.class, ApiController.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Class<?> clazz = object.getClass();
            // Climbs from the runtime class toward Object, so inherited annotated methods are
            // registered too, all bound to the same object.
            while (clazz != null) {
                String name = clazz.getName();
                // Reaching a platform class ends the whole walk, because return leaves the method;
                // java.lang.Object always hits this check.
                if (name.startsWith("java.") || name.startsWith("javax.") ||
                        name.startsWith("android."))
                    return;

                for (Method method : clazz.getDeclaredMethods()) {
                    ApiMethod apiMethod = null;
                    // A failing annotation read is logged and only that method is skipped, while
                    // the outer catch would stop the whole walk.
                    try {
                        apiMethod = method.getAnnotation(ApiMethod.class);
                    } catch (Throwable e) {
                        Logger.w("API ROUTER: register api method error", e);
                    }
                    if (apiMethod == null)
                        continue;

                    ApiInvoker methodInvoker = new ApiInvoker();
                    methodInvoker.setTarget(object);
                    methodInvoker.setMethod(method);
                    // The annotation's workThread value becomes the invoker's async flag.
                    methodInvoker.setAsync(apiMethod.workThread());
                    String url = RouterUrl.build(controller.module(), controller.controller(), apiMethod.action());
                    addApiMethod(url, methodInvoker);
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Throwable e) {
            Logger.w("API ROUTER: register api method error, object:" + object.getClass().getCanonicalName(), e);
        }
    }

    public void unregister(Object object, ApiController controller) {
        if (PatchProxy.proxy(new Object[]{object, controller}, this, changeQuickRedirect, false, 33406, new Class[]{Object.class, ApiController.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Class<?> clazz = object.getClass();
            while (clazz != null) {
                String name = clazz.getName();
                if (name.startsWith("java.") || name.startsWith("javax.") ||
                        name.startsWith("android."))
                    return;

                for (Method method : clazz.getDeclaredMethods()) {
                    // Unlike register, there is no per-method catch here, so a failing annotation
                    // read ends the walk through the outer catch.
                    ApiMethod apiMethod = method.getAnnotation(ApiMethod.class);
                    if (apiMethod == null)
                        continue;

                    // Builds a fresh invoker the same way register does, so removal finds the
                    // stored one only when ApiInvoker.equals treats the two as equal.
                    ApiInvoker methodInvoker = new ApiInvoker();
                    methodInvoker.setTarget(object);
                    methodInvoker.setMethod(method);
                    methodInvoker.setAsync(apiMethod.workThread());
                    String url = RouterUrl.build(controller.module(), controller.controller(), apiMethod.action());
                    removeApiMethod(url, methodInvoker);
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Throwable e) {
            Logger.w("API ROUTER: unregister api method error", e);
        }
    }
}
