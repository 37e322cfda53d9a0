/*
 * Builds dynamic proxies for API interfaces and registers implementations so that a call on a
 * proxy reaches them through ListenerRegistry. register walks an object's class chain and files
 * the object under the canonical name of each declared ApiType interface; unregister removes it
 * the same way. The factory methods wrap an interface in a CallerInvocationHandler keyed by that
 * same name, so proxies and implementations meet only through that string.
 */
package remote.caller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import app.api.core.ApiRequestType;
import app.api.core.ApiResponseType;
import app.api.core.ApiType;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class RemoteCaller {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile RemoteCaller instance;
    /**
     * Only read through isDebug, where it gates the return-type scan in createProxy.
     */
    private boolean debug = false;

    private RemoteCaller() {
    }

    /**
     * Lazily created with double-checked locking; volatile makes the published instance visible to
     * other threads.
     */
    public static RemoteCaller getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33354, new Class[0], RemoteCaller.class);
        if (proxyResult.isSupported) {
            return (RemoteCaller) proxyResult.result;
        }
        if (instance == null) {
            synchronized (RemoteCaller.class) {
                if (instance == null) {
                    instance = new RemoteCaller();
                }
            }
        }
        return instance;
    }

    private List<Class> findInterfaces(Class clz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clz}, this, changeQuickRedirect, false, 33359, new Class[]{Class.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null class gives null, which register and unregister treat like an empty list.
        if (clz == null) {
            return null;
        }
        List<Class> list = new ArrayList<>();
        collectInterfaces(clz, list);
        return list;
    }

    private <T extends ApiType> T createProxy(Class<T> functionClass, boolean service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{functionClass, new Byte(service ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33355, new Class[]{Class.class, Boolean.TYPE}, ApiType.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Primitive return types matter because the handler returns null when no subscriber
        // exists, and unboxing null into a primitive throws NullPointerException at the call site.
        if (isDebug()) {
            for (Method method : functionClass.getDeclaredMethods()) {
                Class<?> returnType = method.getReturnType();
                if (returnType.isPrimitive() && !"void".equals(returnType.getCanonicalName())) {
                    String.format("return type should not be primitive(except void), class=%s method=%s returnType=%s", functionClass.getCanonicalName(), method.getName(), returnType.getCanonicalName());
                }
            }
        }
        // The target is the interface's canonical name, the key register uses: a proxy for
        // a.b.FooApi reads the subscribers stored under "a.b.FooApi".
        return (T) Proxy.newProxyInstance(functionClass.getClassLoader(), new Class[]{functionClass}, new CallerInvocationHandler(functionClass.getCanonicalName(), service));
    }

    // Collects the caller interfaces of the class and of all its superclasses.
    private void collectInterfaces(Class aClass, List<Class> list) {
        // Recursion stops when getSuperclass returns null, which happens after Object or for an
        // interface.
        if (PatchProxy.proxy(new Object[]{aClass, list}, this, changeQuickRedirect, false, 33360, new Class[]{Class.class, List.class}, Void.TYPE).isSupported || aClass == null) {
            return;
        }
        // getInterfaces gives only the interfaces named in this class's own implements clause, not
        // their superinterfaces.
        Class[] interfaces = aClass.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            for (Class anInterface : interfaces) {
                // ApiType itself passes this test too, as does any interface that extends it.
                if (ApiType.class.isAssignableFrom(anInterface)) {
                    list.add(anInterface);
                }
            }
        }
        collectInterfaces(aClass.getSuperclass(), list);
    }

    public <T extends ApiType> T getCaller(Class<T> holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 33356, new Class[]{Class.class}, ApiType.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // An interface extending ApiResponseType gets a service proxy even if it also extends
        // ApiRequestType; one extending only ApiRequestType gets a listener proxy.
        boolean isListener = ApiRequestType.class.isAssignableFrom(holder);
        boolean isService = ApiResponseType.class.isAssignableFrom(holder);
        if (!isListener && !isService) {
            throw new IllegalArgumentException("RemoteCaller: method param must be implements IListenerCaller or IServiceCaller");
        }
        return createProxy(holder, isService);
    }

    public boolean isDebug() {
        return this.debug;
    }

    @Deprecated
    public <T extends ApiType> T getListenerCaller(Class<T> holder) {
        // Unlike getCaller, these factories skip the type check and fix the mode directly.
        return createProxy(holder, false);
    }

    @Deprecated
    public <T extends ApiType> T getServiceCaller(Class<T> holder) {
        return createProxy(holder, true);
    }

    /** The caller of a service API, as getServiceCaller. */
    public <T extends ApiType> T getService(Class<T> holder) {
        return createProxy(holder, true);
    }

    /** The caller of an API whose methods are answered by the registered implementation (service mode). */
    public <T extends ApiType> T create(Class<T> holder) {
        return createProxy(holder, true);
    }

    public void register(ApiType caller) {
        if (PatchProxy.proxy(new Object[]{caller}, this, changeQuickRedirect, false, 33357, new Class[]{ApiType.class}, Void.TYPE).isSupported || caller == null) {
            return;
        }
        Class aClass = caller.getClass();
        Logger.logf("RemoteCaller: start register %s", aClass.getSimpleName());
        // Each matching interface is a separate key, so an object implementing two ApiType
        // interfaces answers proxies of both.
        List<Class> list = findInterfaces(aClass);
        if (list == null || list.isEmpty()) {
            Logger.log("RemoteCaller: register caller, empty");
            return;
        }
        for (Class clz : list) {
            String name = clz.getCanonicalName();
            ListenerRegistry.getInstance().register(name, caller);
            Logger.logf("RemoteCaller: register caller:%s", name);
        }
    }

    public void unregister(ApiType caller) {
        if (PatchProxy.proxy(new Object[]{caller}, this, changeQuickRedirect, false, 33358, new Class[]{ApiType.class}, Void.TYPE).isSupported || caller == null) {
            return;
        }
        Class aClass = caller.getClass();
        Logger.logf("RemoteCaller: start unregister %s", aClass.getSimpleName());
        // The interface set comes from the runtime class, as in register, so every key that
        // register added is removed.
        List<Class> list = findInterfaces(aClass);
        if (list == null || list.isEmpty()) {
            Logger.log("RemoteCaller: unregister caller, empty");
            return;
        }
        for (Class clz : list) {
            String name = clz.getCanonicalName();
            ListenerRegistry.getInstance().unregister(name, caller);
            Logger.logf("RemoteCaller: unregister caller:%s", name);
        }
    }
}
