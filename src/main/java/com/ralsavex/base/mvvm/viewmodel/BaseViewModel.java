/*
 * A base ViewModel that keeps an ICancellable tied to the page lifecycle and hands out one-shot UI
 * events. The constructor builds the cancellable and onDestroy cancels it. The next onCreate
 * builds a fresh one if the old one is missing or cancelled, so the ViewModel gets a usable
 * instance again. UI events live in a lazily created UIChangeLiveData, and each of its four
 * getters creates its event on first use and returns that same instance afterwards. Most methods
 * first consult PatchProxy and skip their body when it reports the call as supported.
 */
package com.ralsavex.base.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.init.AppConfig;
import com.ralsavex.base.mvvm.event.SingleLiveEvent;
import com.ralsavex.hunter.support.mvvm.viewmodel.IBaseViewModel;
import com.ralsavex.netcontroller.interfaces.ICancellable;

/**
 * Base ViewModel
 * 基类 需要维护 activity fragment 的生命周期
 */
public class BaseViewModel extends AndroidViewModel implements IBaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from AppConfig.enabled and the runtime class name, so each subclass is tagged with its
     * own name rather than BaseViewModel.
     */
    protected ICancellable cancellable;
    protected UIChangeLiveData uiChangeLiveData;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        cancellable = new ICancellable
                .Builder()
                .build(AppConfig.enabled, this.getClass().getName());
    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds only when needed, so a repeated onCreate with no onDestroy in between keeps the
        // existing cancellable.
        if (cancellable == null || cancellable.isCancel()) {
            cancellable = new ICancellable
                    .Builder()
                    .build(AppConfig.enabled, this.getClass().getName());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels at most once. The cancelled instance stays in the field until a later onCreate
        // replaces it.
        if (cancellable != null && !cancellable.isCancel()) {
            cancellable.cancel();
        }
    }

    /**
     * An inner class, so its getters call the outer ViewModel's ensureEvent. Inside it, PatchProxy
     * receives the UIChangeLiveData instance as the receiver.
     */
    public final class UIChangeLiveData extends SingleLiveEvent {

        // 显示加载事件
        private SingleLiveEvent<Boolean> loadingEvent;
        // 关闭加载事件
        private SingleLiveEvent<Boolean> dismissEvent;

        private SingleLiveEvent<Void> finishEvent;

        private SingleLiveEvent<Void> backEvent;

        public SingleLiveEvent<Boolean> getLoadingEvent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 152, new Class[0], SingleLiveEvent.class);
            if (result.isSupported) {
                return (SingleLiveEvent) result.result;
            }
            // Storing the result back means the first call creates the event and later calls
            // return that same instance, so senders and observers share one object.
            loadingEvent = ensureEvent(loadingEvent);
            return loadingEvent;
        }

        public SingleLiveEvent<Boolean> getDismissEvent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], SingleLiveEvent.class);
            if (result.isSupported) {
                return (SingleLiveEvent) result.result;
            }
            dismissEvent = ensureEvent(dismissEvent);
            return dismissEvent;
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], SingleLiveEvent.class);
            if (result.isSupported) {
                return (SingleLiveEvent) result.result;
            }
            finishEvent = ensureEvent(finishEvent);
            return finishEvent;
        }

        public SingleLiveEvent<Void> getBackEvent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 155, new Class[0], SingleLiveEvent.class);
            if (result.isSupported) {
                return (SingleLiveEvent) result.result;
            }
            backEvent = ensureEvent(backEvent);
            return backEvent;
        }
    }

    /**
     * 确保事件数据实例存在
     */
    public SingleLiveEvent ensureEvent(SingleLiveEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 144, new Class[]{SingleLiveEvent.class}, SingleLiveEvent.class);
        if (result.isSupported) {
            return (SingleLiveEvent) result.result;
        }
        // Returns the given event when it is non-null, otherwise a new untyped SingleLiveEvent.
        // The caller must store the result for it to persist.
        return event == null ? new SingleLiveEvent() : event;
    }

    /**
     * 获取ui change event
     */
    public UIChangeLiveData getUiChangeLiveData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], UIChangeLiveData.class);
        if (result.isSupported) {
            return (UIChangeLiveData) result.result;
        }
        // Created on the first request and reused after that. Until this runs, uiChangeLiveData
        // stays null.
        if (uiChangeLiveData == null) {
            uiChangeLiveData = new UIChangeLiveData();
        }
        return uiChangeLiveData;
    }

    /**
     * 发送加载状态
     */
    public void postFlag(boolean t) {
        if (PatchProxy.proxy(new Object[]{new Byte(t ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 145, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If no one has requested the UI events yet, the loading flag is dropped rather than
        // queued.
        if (uiChangeLiveData != null) {
            // postValue may be called from any thread, and the value is delivered on the main
            // thread. The event is obtained through getLoadingEvent, which creates it if needed.
            uiChangeLiveData.getLoadingEvent().postValue(t);
        }
    }

    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCleared();
    }

    public void resetEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clear sends null through setValue, so a finish observer receives null once. This reads
        // the field directly, so getUiChangeLiveData and getFinishEvent must have run first.
        uiChangeLiveData.finishEvent.clear();
    }
}
