/*
 * Runs a FutureTask away from the Android main thread and hands its result to a ResponseCallback.
 * From a worker thread, runAndCallback runs the task inline and calls back on that same thread.
 * From the main thread, it passes the task through an RxJava chain that runs it on the io
 * scheduler and delivers the result back on the main thread. A task that fails reaches the
 * callback as a null result on either path.
 */
package app.common.util;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.util.interf.ResponseCallback;

import java.util.concurrent.FutureTask;

/**
 * Case: 将一个任务运行在合适的线程上
 */
@Deprecated
public class BackgroundTaskRunner {
    /**
     * Redirect target passed to PatchProxy.proxy; when the hook reports the call as supported,
     * runAndCallback returns before touching the task.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static <T> void runAndCallback(final FutureTask<T> task, final ResponseCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{task, callback}, null, changeQuickRedirect, true, 40509, new Class[]{FutureTask.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task ends the call without invoking the callback, so onComplete is not guaranteed
        // to fire.
        if(task == null){
            return;
        }
        boolean runOnUIThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (!runOnUIThread) {
            // Runs synchronously on the caller's worker thread, so get() below returns at once. If
            // the task failed or was cancelled, get() throws instead, and the callback receives
            // null.
            task.run();
            if (callback != null) {
                T result;
                try {
                    result = task.get();
                } catch (Exception e) {
                    result = null;
                }
                callback.onComplete(result);
            }
            return;
        }
        // just() emits the task itself, map runs it on an io thread, and the second observeOn
        // moves delivery back to the main thread. The caller returns before the task finishes.
        rx.Observable.just(task)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public T runTask(Runnable runnable) {
                        // Every return path below pairs this call with sufRunMethod.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 40511, new Class[]{Runnable.class}, Object.class);
                        if (proxyResult.isSupported) {
                            Object patched = proxyResult.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return (T) patched;
                        }
                        T value;
                        // Exceptions are printed and mapped to null, so the chain still emits and
                        // the callback still runs with null.
                        try {
                            task.run();
                            value = task.get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return null;
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return value;
                    }

                    @Override
                    public Object call(Object item) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 40512, new Class[]{Object.class}, Object.class);
                        if (proxyResult.isSupported) {
                            Object patched = proxyResult.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        // item is the FutureTask emitted by just(), used here as a Runnable.
                        T value = runTask((Runnable) item);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return value;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(T result) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 40510, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        if (callback != null) {
                            callback.onComplete(result);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }
}
