/*
 * Lazily created singleton that runs work either on a fixed pool of three worker threads or on the
 * main thread through a Handler bound to the main Looper. execute hands a runnable to the pool,
 * and postToMain queues it on the main thread's message queue. Both drop a null runnable without
 * any error.
 */
package app.api.support;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class ThreadDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ThreadDispatcher instance;
    private ExecutorService singleThreadExecutor;
    private ExecutorService workerExecutor;
    private Handler mainHandler;

    private ThreadDispatcher() {
        singleThreadExecutor = Executors.newFixedThreadPool(1);
        // Up to three runnables run at once, and further ones wait in the pool's queue.
        workerExecutor = Executors.newFixedThreadPool(3);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ThreadDispatcher getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33411, new Class[0], ThreadDispatcher.class);
        if (proxy.isSupported) {
            return (ThreadDispatcher) proxy.result;
        }
        if (instance == null) {
            synchronized (ThreadDispatcher.class) {
                if (instance == null) {
                    instance = new ThreadDispatcher();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 33413, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A runnable given after shutdown is dropped here instead of reaching the pool, which
        // would reject it with an exception.
        if (null != runnable && !workerExecutor.isShutdown()) {
            workerExecutor.execute(runnable);
        }
    }

    public void postToMain(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 33414, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != runnable) {
            // The runnable always runs later on the main thread, never inline, even when this is
            // called from the main thread.
            mainHandler.post(runnable);
        }
    }
}
