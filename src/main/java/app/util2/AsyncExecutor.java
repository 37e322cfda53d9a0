/*
 * Builds one shared thread pool and a main-thread Handler in a static initializer, so both exist
 * from the first time the class is loaded. A separate thread submits an empty task to the pool
 * twice, which starts two of its core threads ahead of use. That step is skipped when PatchProxy
 * reports a patch for the thread's run method.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池执行器
 */
@Deprecated
public final class AsyncExecutor implements com.ralsavex.module.coreutils.interf.LegacyMarker {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static ThreadPoolExecutor executor;
	private static final Handler mainHandler;

	static {
		// The pool has 2 * 2 = 4 core threads and at most 64 * 2 = 128 threads. Threads above the
		// core count end after 30 idle seconds. The queue holds 128 * 2 = 256 tasks. Once the
		// queue is full and 128 threads are busy, execute fails with the pool's default rejection.
		executor = new ThreadPoolExecutor(
			2 * 2,
			64 * 2,
			30L,
			TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(128 * 2));
		// 空任务，仅用于预先启动线程池中的线程
		final Runnable warmUpTask = new Runnable() {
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
				// When isSupported is set, a patch has replaced this body, so the warm-up is
				// skipped. sufRunMethod is still called, so every preRunMethod has its matching
				// call.
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21414, new Class[0],
					Void.TYPE).isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				// While fewer than 4 threads exist, each execute starts a new core thread, so two
				// calls bring up two threads instead of one.
				executor.execute(warmUpTask);
				executor.execute(warmUpTask);
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		}).start();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	AsyncExecutor() {
	}
}
