/*
 * Delivers message events to registered MessageListener objects: saved, received, updated, read,
 * sent, send-failed and deleted. Producers call a notify method on the getInstance singleton. The
 * arguments are captured in a Runnable handed to ThreadUtils.postToMain, and that runnable copies
 * the inherited listener list and calls the matching callback on each listener in registration
 * order. The callbacks therefore run inside the runnable rather than directly in the notify
 * method, and events posted one after another reach postToMain in that same order. Every method
 * and runnable first lets PatchProxy replace its body with a hot patch.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.ThreadUtils;

import java.util.List;

import im.listener.MessageListener;

public class MessageNotifier extends ListenerRegistry<MessageListener> {
    /**
     * Volatile because getInstance reads it outside the lock; without it, another thread could
     * observe the reference before construction is visible.
     */
    private static volatile MessageNotifier instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private MessageNotifier() {
    }

    public static MessageNotifier getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19635, new Class[0], MessageNotifier.class);
        if (result.isSupported) {
            return (MessageNotifier) result.result;
        }
        // The unlocked check keeps the common path lock-free. The second check inside the lock
        // ensures that only one notifier is ever created even when two threads race past the first
        // check.
        if (instance == null) {
            synchronized (MessageNotifier.class) {
                if (instance == null) {
                    instance = new MessageNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * The saved message object is captured by reference, so any change made to it before the
     * runnable runs is what listeners see.
     */
    public void notifyMessageSaved(final MessageVo messageVo) {
        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 19639, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19646, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // getListeners is called at run time, not at notify time, so registrations made
                // between posting and running already count for this event.
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessageSaved(messageVo);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The same List instance goes to every listener, so changes one listener makes to it are
     * visible to the listeners after it and to the caller; an empty list is still dispatched.
     */
    public void notifyMessagesReceived(final List<MessageVo> messageVo) {
        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 19642, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19649, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessagesReceived(messageVo);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void notifyMessageUpdated(final long uid, final long clientMsgId, @NonNull final MessageVo messageVo) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(uid), Long.valueOf(clientMsgId), messageVo}, this, changeQuickRedirect, false, 19641, new Class[]{Long.TYPE, Long.TYPE, MessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19648, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessageUpdated(uid, clientMsgId, messageVo);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Carries two longs and no message object; primitives are captured by value, so listeners get
     * exactly the uid and time passed at call time.
     */
    public void notifyMessageRead(final long uid, final long time) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(uid), Long.valueOf(time)}, this, changeQuickRedirect, false, 19640, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19647, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessageRead(uid, time);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The message and its exception are captured together and passed as a pair to each listener in
     * one callback.
     */
    public void notifyMessageSendFailed(final MessageVo messageVo, final IException e) {
        if (PatchProxy.proxy(new Object[]{messageVo, e}, this, changeQuickRedirect, false, 19638, new Class[]{MessageVo.class, IException.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19645, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessageSendFailed(messageVo, e);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Same dispatch shape as notifyMessageSaved, but it calls onMessageSent, so listeners can tell
     * a completed send apart from a local save.
     */
    public void notifyMessageSent(final MessageVo messageVo) {
        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 19637, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19644, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessageSent(messageVo);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The deleted message object is still passed to listeners, so they can read its fields to find
     * what to remove.
     */
    public void notifyMessageDeleted(final MessageVo messageVo) {
        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 19636, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Every runnable has its own patch check after preRunMethod, and the early return
                // calls sufRunMethod so the instrumentation calls stay balanced.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19643, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (MessageListener listener : MessageNotifier.this.getListeners()) {
                    listener.onMessageDeleted(messageVo);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
