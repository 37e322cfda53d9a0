/*
 * Routes each push to a handler chosen by its status-type string. A lazily created singleton
 * registers the order and chat handlers in its constructor and stores each under the key the
 * handler reports. When the push text is empty, dispatch calls the handler on the main thread with
 * "" and null. Otherwise it parses the text asynchronously into the handler's generic type, drops
 * a null result, and posts the raw text and parsed object to the handler on the main thread.
 */
package app.im.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.utils.ThreadUtils;
import com.ralsavex.util.interf.ResponseCallback;

import app.im.notify.dispatch.ChatMsgHandler;
import app.im.notify.dispatch.OrderMsgHandler;
import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * 实时消息分发器
 */
public class NotifyManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance,
     * handlers map included, to other threads.
     */
    private static volatile NotifyManager instance;
    /**
     * Keyed by NotifyHandler.getKey(); a later handler with the same key replaces the earlier one.
     * For example, "msgInChat" maps to ChatMsgHandler.
     */
    private Map<String, NotifyHandler> handlers = new HashMap<>();

    private NotifyManager() {
        registerHandlers();
    }

    public static NotifyManager getInstance() {
        // If a Robust patch reports isSupported, its result is returned and the normal body is
        // skipped; every method here begins with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24408, new Class[0], NotifyManager.class);
        if (result.isSupported) {
            return (NotifyManager) result.result;
        }
        // The first check avoids locking once the instance exists; the second, under the class
        // lock, stops two racing threads from each building a manager.
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在线消息注册
     */
    private void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each handler is stored under its own key, so ChatMsgHandler and OrderMsgHandler must
        // report different keys or the second would overwrite the first.
        register(new OrderMsgHandler());
        register(new ChatMsgHandler());
    }


    /**
     * 分发
     *
     * @param statusType
     * @param message
     */
    public void dispatch(String statusType, String message) {
        if (PatchProxy.proxy(new Object[]{statusType, message}, this, changeQuickRedirect, false, 24413, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs every push before any filtering, including pushes with a null type or no matching
        // handler.
        Logger.log("InstantNotify type:" + statusType + " data:" + message);
        if (null == statusType) {
            return;
        }
        // An unknown status type has no entry and the push is dropped without a callback.
        NotifyHandler callback = handlers.get(statusType);
        if (null == callback) {
            return;
        }
        // For an empty body there is nothing to parse, so the handler is still told the event
        // happened, but with a null payload.
        if (ServiceLocator.getStringUtils().isEmpty(message, false)) {
            ThreadUtils.getInstance().postToMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24414, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    callback.dispatch("", null);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            // getValueType() supplies the class to parse into, e.g. MsgInChat for ChatMsgHandler,
            // so the parsed object matches the handler's dispatch signature.
            ServiceLocator.getJsonUtil2().fromJsonAsync(message, callback.getValueType(), new ResponseCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24415, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null parse result ends the push here and the handler is not called.
                    if (null == o) {
                        return;
                    }
                    // Parsing completes off the caller's path, so the handler call is posted back
                    // to the main thread.
                    ThreadUtils.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24416, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            if (callback != null) {
                                callback.dispatch(message, o);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            });
        }
    }

    /**
     * 注册
     *
     * @param handler
     */
    public void register(NotifyHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 24410, new Class[]{NotifyHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != handler) {
            handlers.put(handler.getKey(), handler);
        }
    }
}
