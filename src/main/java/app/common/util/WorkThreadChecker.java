/*
 * Decides from a RunWorkThread annotation whether a reflected method belongs on the main thread,
 * and sets up a shared worker pool and a main-thread Handler when the class loads. The static
 * block starts a thread that hands two empty tasks to the pool so some workers exist before real
 * work arrives.
 */
package app.common.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.util.interf.RunWorkThread;
import com.ralsavex.util.interf.ThreadCheckUtil;

import java.lang.reflect.Method;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public final class WorkThreadChecker implements ThreadCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Up to 4 core threads take tasks directly; after that tasks queue up to 256, and only a full
     * queue grows the pool toward 128 threads, whose idle extras end after 30 seconds.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 128, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(256));

    private final static Handler mainHandler;

    static {
        //预热线程池
        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40465, new Class[0], Void.TYPE).isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}

                // While fewer than 4 core threads exist, each execute starts a new one, so these
                // two calls create two threads.
                executor.execute(runnable);
                executor.execute(runnable);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
        // Bound to the main Looper, so anything posted to it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    WorkThreadChecker() {}

    @Override
    public boolean isMainThreadMethod(Method method) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 40464, new Class[]{Method.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// A null method and a method without the annotation both give true; only an annotation
		// whose isMainThread returns false gives false.
		if (method == null) {
            return true;
        }

        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

		RunWorkThread runWorkThread = method.getAnnotation(RunWorkThread.class);
		return runWorkThread == null || runWorkThread.isMainThread();
	}
}
