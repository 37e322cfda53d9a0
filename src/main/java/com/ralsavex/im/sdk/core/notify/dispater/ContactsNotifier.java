/*
 * Broadcasts contact changes and deletions to registered ContactsListener objects. Callers get the
 * shared instance from getInstance, register listeners through the inherited add and remove
 * methods, then call a notify method. Each notify method wraps the event in a Runnable handed to
 * ThreadUtils.postToMain, and that runnable copies the listener list and calls each listener in
 * registration order. Every method first asks PatchProxy whether a hot patch handles the call, and
 * skips its own body when one does.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.utils.ThreadUtils;

import im.listener.ContactsListener;

public class ContactsNotifier extends ListenerRegistry<ContactsListener> {
    /**
     * Volatile so that a thread reading a non-null value also sees the fully constructed notifier,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile ContactsNotifier instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ContactsNotifier() {
    }

    public static ContactsNotifier getInstance() {
        // This is a static method, so the patch lookup gets a null target and the static flag set
        // to true; a supported result is returned in place of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19604, new Class[0], ContactsNotifier.class);
        if (result.isSupported) {
            return (ContactsNotifier) result.result;
        }
        if (instance == null) {
            synchronized (ContactsNotifier.class) {
                if (instance == null) {
                    instance = new ContactsNotifier();
                }
            }
        }

        return instance;
    }

    public void notifyContactChanged(final ContactsVo contacts) {
        if (PatchProxy.proxy(new Object[]{contacts}, this, changeQuickRedirect, false, 19605, new Class[]{ContactsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The contacts reference is captured, not copied, so listeners see the object as it stands
        // when the runnable runs, not when this method was called.
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19608, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The snapshot is taken at run time, so a listener added after the notify call but
                // before dispatch still gets this event; an exception from one listener ends the
                // loop before the rest are called.
                for (ContactsListener listener : ContactsNotifier.this.getListeners()) {
                    listener.onContactChanged(contacts);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void notifyContactDeleted(final ContactsVo contacts) {
        if (PatchProxy.proxy(new Object[]{contacts}, this, changeQuickRedirect, false, 19606, new Class[]{ContactsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19609, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                for (ContactsListener listener : ContactsNotifier.this.getListeners()) {
                    listener.onContactDeleted(contacts);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
