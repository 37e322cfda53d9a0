/*
 * Scrolls a RecyclerView on its own by posting a Runnable back to the view itself. PollTask holds
 * the view only through a weak reference and reads the view's two polling flags on each run. While
 * both flags are true it scrolls by 2 pixels on each axis and posts itself again after 16 ms. The
 * loop ends as soon as either flag is false or the view has been collected. Touch events go
 * straight to the standard RecyclerView handling.
 */
package com.ralsavex.uilib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

/**
 * 自动轮播的RecyclerView
 *
 */
public class AutoPollRecyclerView extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One task is created per view, and this same instance is posted again on every repeat.
     */
    private final PollTask pollTask;
    private boolean pollingEnabled;
    private boolean pollingActive;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pollTask = new PollTask(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // this method's body; the same check opens each method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 39367, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        e.getAction();
        return super.onTouchEvent(e);
    }

    @NBSInstrumented
    public static class PollTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Weak so that a task still queued on the view does not keep the view alive.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public PollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            // The pre and post instrumentation calls are paired on both exit paths.
            NBSRunnableInstrumentation.preRunMethod(this);
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 39368, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.pollingEnabled && recyclerView.pollingActive) {
                recyclerView.scrollBy(2, 2);
                // 2 px every 16 ms comes to about 125 px per second on each axis.
                recyclerView.postDelayed(recyclerView.pollTask, 16);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
