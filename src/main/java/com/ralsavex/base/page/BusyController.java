/*
 * Shows an activity's busy state only after a 500 ms delay, and drops the request if it is
 * dismissed before then. setBusy(true) posts the single reusable BusyRunnable to the main thread,
 * and setBusy(false) removes it and hides the state. The pending flag is shared by the caller-side
 * methods and the runnable, and it makes sure only one delayed show is queued at a time. Each
 * method first asks PatchProxy whether a patch handles the call, and skips its own body when the
 * result is supported.
 */
package com.ralsavex.base.page;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Busy状态控制器
 */
public class BusyController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseActivity activity;
    /**
     * The handler is bound to the main looper, so BusyRunnable always runs on the main thread,
     * whichever thread called setBusy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BusyRunnable busyRunnable = new BusyRunnable();
    /**
     * This flag is true only between posting busyRunnable and the runnable either running or being
     * removed. It is volatile because the callers' methods write it and so does run() on the main
     * thread.
     */
    private volatile boolean pending = false;

    BusyController(BaseActivity activity) {
        this.activity = activity;
    }

    synchronized void setBusy(boolean busy, boolean cancelable) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0), new Byte(cancelable ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 1425, new Class[]{boolean.class, boolean.class},
                        Void.TYPE);
        // When a patch reports the call as supported, its handling replaces everything below.
        if (result.isSupported) {
            return;
        }

        if (busy) {
            scheduleBusy(cancelable);
        } else {
            dismissBusy();
        }
    }

    /**
     * 取消定时任务
     */
    void cancel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1426, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // This only removes a queued show. A busy state that is already displayed stays up,
        // because unlike dismissBusy this never calls activity.setOnBusy(false).
        cancelPending();
    }

    /**
     * 延时显示Busy状态
     */
    private void scheduleBusy(boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(cancelable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1427, new Class[]{boolean.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // While a show is already queued, repeat calls change nothing, and the first call's
        // cancelable value wins. For example, setBusy(true, false) followed by setBusy(true, true)
        // 100 ms later still shows a non-cancelable busy state 400 ms after that.
        if (!pending) {
            pending = true;
            busyRunnable.setCancelable(cancelable);
            // Work that calls setBusy(false) within these 500 ms never shows the busy state at
            // all.
            handler.postDelayed(busyRunnable, 500);
        }
    }

    /**
     * 隐藏Busy状态
     */
    private void dismissBusy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1428, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // The queued show is removed before hiding, so it can't put the busy state back up after
        // the hide. setOnBusy(false) is still called even when nothing was ever shown.
        cancelPending();
        activity.setOnBusy(false);
    }

    /**
     * 取消定时任务
     */
    private void cancelPending() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1429, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }

        if (pending) {
            pending = false;
            // A single runnable instance is used throughout, so removing it by identity drops
            // exactly the one queued show.
            handler.removeCallbacks(busyRunnable);
        }
    }

    @NBSInstrumented
    public class BusyRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Defaults to true, and scheduleBusy overwrites it before every post.
         */
        private boolean cancelable = true;

        private BusyRunnable() {
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1430, new Class[0],Void.TYPE);
            if (result.isSupported) {
                // The pre and post instrumentation calls are kept paired on both exit paths.
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // Pending is cleared before showing, so a later setBusy(true) can queue a new show
            // even while this one is displayed.
            pending = false;
            activity.setOnBusy(true, cancelable);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }
}
