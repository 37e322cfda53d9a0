/*
 * Sends login lifecycle events to every registered LoginListener: pre-login, success, failure,
 * error, cancellation, timeout, logout and end. The singleton from getInstance owns the inherited
 * listener list. Each notify method captures its arguments in a Runnable posted through
 * ThreadUtils.postToMain and returns; the runnable later copies the list and calls the matching
 * callback on each entry in registration order. Nothing here enforces an order among the events,
 * so callers decide the sequence. Each method and each runnable first consults PatchProxy and
 * skips its own body when a hot patch handles the call.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.im.sdk.utils.ThreadUtils;

import im.listener.LoginListener;

public class LoginNotifier extends ListenerRegistry<LoginListener> {
    /**
     * Written once under the class lock and read without it; volatile keeps that unlocked read
     * from seeing a half-built notifier.
     */
    private static volatile LoginNotifier instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoginNotifier() {
    }

    public static LoginNotifier getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19618, new Class[0], LoginNotifier.class);
        if (result.isSupported) {
            return (LoginNotifier) result.result;
        }
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from creating two notifiers.
        if (instance == null) {
            synchronized (LoginNotifier.class) {
                if (instance == null) {
                    instance = new LoginNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * Takes no arguments, so the runnable carries only the callback to make; listeners run when
     * postToMain runs the task, not inside this method's own body.
     */
    public void notifyPreLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            // Each anonymous runnable has its own patch hook field, so patching one dispatch body
            // leaves the outer method and the other runnables unchanged.
            public static ChangeQuickRedirect changeQuickRedirect;
            // Per-runnable object kept for the instrumentation hooks that bracket run.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The patched path still calls sufRunMethod before returning, so every
                // preRunMethod call is paired with an end call.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19627, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The listener snapshot is taken here at run time, so a listener registered after
                // notifyPreLogin was called but before this runs still receives the event.
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onPreLogin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void notifyLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19628, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLoginSuccess();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The exception reference is captured as is, and the same object goes to every listener; a
     * null exception is forwarded unchanged.
     */
    public void notifyLoginFailed(final LoginProxy.LoginException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 19621, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19629, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLoginFailed(exception);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Same shape as notifyLoginFailed but calls onLoginError, so listeners can tell the two
     * outcomes apart even though both carry a LoginException.
     */
    public void notifyLoginError(final LoginProxy.LoginException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 19622, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19630, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLoginError(exception);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Posts a cancellation with no payload; the only thing that marks it apart is the
     * onLoginCancelled callback.
     */
    public void notifyLoginCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19632, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLoginCancelled();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The two ints are boxed only to fill the patch lookup's argument array. Listeners receive the
     * original primitive values and reasonDesc exactly as passed, captured as finals by the
     * runnable.
     */
    public void notifyLogout(final int reason, final int fromSourceType, final String reasonDesc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(reason), Integer.valueOf(fromSourceType), reasonDesc}, this, changeQuickRedirect, false, 19623, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19631, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLogout(reason, fromSourceType, reasonDesc);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Like notifyPreLogin, this carries no data and lets listeners mark the close of a login
     * attempt through onLoginEnd.
     */
    public void notifyLoginEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19633, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLoginEnd();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Has its own runnable and patch hook; this method calls only onLoginTimeout, not
     * onLoginFailed or onLoginError, with the same exception object for every listener.
     */
    public void notifyLoginTimeout(final LoginProxy.LoginException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 19626, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19634, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (LoginListener listener : LoginNotifier.this.getListeners()) {
                    listener.onLoginTimeout(exception);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
