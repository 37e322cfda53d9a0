/*
 * A LiveData that delivers each setValue at most once. setValue raises a shared pending flag, and
 * each observer is wrapped so that it fires only when it can flip that flag from true back to
 * false.
 */
package com.ralsavex.base.mvvm.event;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件数据，每次 setValue 只分发一次
 */
@NBSInstrumented
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all wrapped observers. With two observers registered, whichever one LiveData
     * notifies first consumes the value, and the other sees nothing.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 136, new Class[]{LifecycleOwner.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        hasActiveObservers();

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 139, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A value set while no observer is active leaves the flag raised, so the next
                // observer to become active still receives it once.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 137, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        pending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void clear() {
        // The pre and post calls bracket the method, so sufRunMethod runs on both exits, including
        // the early return.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 138, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // Goes through the overridden setValue, so the flag is raised and observers receive null
        // once.
        setValue(null);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
