/*
 * Dynamic-proxy handler that forwards each call on an API interface to the objects stored in
 * ListenerRegistry under the interface's canonical name. RemoteCaller creates one per proxy and
 * fixes the target name and the mode. Each call reads the current subscriber list and invokes the
 * same method on the subscribers. Exceptions are logged and swallowed.
 */
package remote.caller;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class CallerInvocationHandler implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String target;
    private boolean service;

    CallerInvocationHandler(String target, boolean service) {
        this.target = target;
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // When a Robust patch is active for this method, its result replaces the dispatch below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 33353, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object result = null;
        Logger.logf("RemoteCaller: call %s.%s", target, method.getName());
        // An empty target name cannot match any registration, so the call yields null.
        if (TextUtils.isEmpty(target)) {
            Logger.log("RemoteCaller: invoke invalid");
            return null;
        }
        List<Object> listenerList = ListenerRegistry.getInstance().getListeners(target);
        if (listenerList == null || listenerList.isEmpty()) {
            Logger.logf("RemoteCaller: call %s.%s, not found caller", target, method.getName());
            return null;
        }
        // A service call returns the first registered result; a listener call is delivered to every registered listener.
        for (Object listener : listenerList) {
            try {
                Logger.logf("RemoteCaller: invoke %s -> %s.%s",  service ? "service" : "listener", listener.getClass().getCanonicalName(), method.getName());
                // Subscribers reach this list through RemoteCaller.register, which files them only
                // under interfaces their class implements, so this Method applies to them.
                result = method.invoke(listener, args);
            } catch (Throwable e) {
                Logger.logError(String.format("RemoteCaller: invoke %s -> %s.%s error", service ? "service" : "listener", listener.getClass().getCanonicalName(), method.getName()), e);
            }
            if (service) {
                return result;
            }
        }
        // Reached only in listener mode, because service mode returns in the first iteration;
        // listener return values are discarded.
        return null;
    }
}
