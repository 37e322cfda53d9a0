/*
 * A lazily created singleton that posts Runnables to the main thread's Handler, either at once or
 * after a delay. getInstance uses double-checked locking on a volatile field, so concurrent first
 * calls build only one instance. Null runnables are ignored.
 */
package com.ralsavex.hunter.support.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread calls post.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    /**
     * volatile makes the fully constructed instance visible to threads that skip the synchronized
     * block.
     */
    private volatile static ThreadHelper instance;

    public static ThreadHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17301, new Class[0], ThreadHelper.class);
        if (result.isSupported) {
            return (ThreadHelper) result.result;
        }
        if (instance == null) {
            synchronized (ThreadHelper.class) {
                if (instance == null) {
                    instance = new ThreadHelper();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 17303, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, false, 17304, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable != null) {
            // delay is in milliseconds and counts from the time of posting.
            mainHandler.postDelayed(runnable, delay);
        }
    }

}
