/*
 * A base view model that owns a cancellation handle for its network work and a lazily built holder
 * of one-shot UI events. The handle is made in the constructor, rebuilt in onCreate when it is
 * null or already cancelled, and cancelled in onDestroy, so a create, destroy, create cycle ends
 * with a fresh handle. The void and flag SingleLiveEvents inside UIChangeLiveData are created on
 * first access through ensureEvent. The remaining lifecycle callbacks are empty hooks for
 * subclasses.
 */
package com.ralsavex.hunter.support.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.mvvm.event.SingleLiveEvent;
import com.ralsavex.netcontroller.interfaces.ICancellable;

import app.init.AppConfig;

public class BaseViewModel extends AndroidViewModel implements IBaseViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected ICancellable cancellable;
    protected UIChangeLiveData uiChanges;

    /**
     * Each getter stores what ensureEvent returns, so the first call creates the event and every
     * later call returns that same instance.
     */
    public final class UIChangeLiveData extends SingleLiveEvent {

        public static ChangeQuickRedirect changeQuickRedirect;
        private SingleLiveEvent<Void> voidEvent;
        private SingleLiveEvent<Boolean> flagEvent;

        public SingleLiveEvent<Void> getVoidEvent() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15234, new Class[0], SingleLiveEvent.class);
            return proxy.isSupported ? (SingleLiveEvent) proxy.result : (voidEvent = ensureEvent(voidEvent));
        }

        public SingleLiveEvent<Boolean> getFlagEvent() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15233, new Class[0], SingleLiveEvent.class);
            return proxy.isSupported ? (SingleLiveEvent) proxy.result : (flagEvent = ensureEvent(flagEvent));
        }

    }

    public BaseViewModel(@NonNull Application application) {
        super(application);
        cancellable = new ICancellable.Builder().build(AppConfig.enabled, getClass().getName());
    }

    public SingleLiveEvent ensureEvent(SingleLiveEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15227, new Class[]{SingleLiveEvent.class}, SingleLiveEvent.class);
        // This returns the given event unchanged when it is non-null, otherwise a new one. The
        // caller must assign the result back for a newly created event to persist.
        return proxy.isSupported ? (SingleLiveEvent) proxy.result : event == null ? new SingleLiveEvent() : event;
    }

    public UIChangeLiveData getUiChanges() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15226, new Class[0], UIChangeLiveData.class);
        if (proxy.isSupported) {
            return (UIChangeLiveData) proxy.result;
        }
        // uiChanges is created on first request only. postFlag returns early while it is still
        // null, and clearEvent reads uiChanges.voidEvent directly, so clearEvent expects
        // getUiChanges and getVoidEvent to have run first.
        if (uiChanges == null) {
            uiChanges = new UIChangeLiveData();
        }
        return uiChanges;
    }

    public void clearEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        uiChanges.voidEvent.clear();
    }

    public void postFlag(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15228, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || uiChanges == null) {
            return;
        }
        // postValue allows a call from any thread. LiveData then applies the value through
        // setValue on the main thread, which raises the pending flag.
        uiChanges.getFlagEvent().postValue(Boolean.valueOf(flag));
    }

    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCleared();
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replacing a cancelled handle lets the view model issue requests again after an earlier
        // onDestroy.
        if (cancellable == null || cancellable.isCancel()) {
            cancellable = new ICancellable.Builder().build(AppConfig.enabled, getClass().getName());
        }
    }

    @Override
    public void onDestroy() {
        // The method skips when there is no handle or the handle is already cancelled, so repeated
        // onDestroy calls lead to a single cancel.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15231, new Class[0], Void.TYPE).isSupported || cancellable == null || cancellable.isCancel()) {
            return;
        }
        cancellable.cancel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

}
