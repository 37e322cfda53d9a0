/*
 * A LiveData that hands each set value to observers at most once. setValue raises a shared pending
 * flag, and observe wraps each observer so it forwards a change only if it is the one that resets
 * the flag. With several observers, only the first one notified after a set receives the value. An
 * observer that attaches later gets nothing until the next set.
 */
package com.ralsavex.hunter.support.mvvm.event;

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

@NBSInstrumented
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All wrapped observers share this flag; true means a value was set and has not yet been
     * delivered.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 15222, new Class[]{LifecycleOwner.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        hasActiveObservers();
        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 15225, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // compareAndSet clears the flag in the same step that tests it. A second observer,
                // or a redelivery of the same value, therefore sees false and is skipped.
                if (SingleLiveEvent.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }

        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 15223, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void.
     */
    @MainThread
    public void clear() {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15224, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // A null value still raises the pending flag, so observers of a Void event are still
        // notified.
        setValue(null);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
