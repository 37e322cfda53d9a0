/*
 * Process-wide scheduler that pairs a fixed pool of three worker threads for background work with
 * a Handler on the main Looper for main-thread delivery. The lazily created singleton owns both,
 * so every caller shares the same three workers and the same main queue; null runnables are
 * dropped by all three posting methods.
 */
package com.ralsavex.im.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池及主线程调度
 */
public class ThreadUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * volatile makes the fully constructed instance visible to threads that pass the unlocked null
	 * check in getInstance.
	 */
	private volatile static ThreadUtils instance;
	private ExecutorService executor;
	private Handler mainHandler;

	private ThreadUtils() {
		// Tasks beyond the three running ones wait in the pool's unbounded queue.
		this.executor = Executors.newFixedThreadPool(3);
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	public static ThreadUtils getInstance() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20374, new Class[0], ThreadUtils.class);
		if (patchProxyResult.isSupported) {
			return (ThreadUtils) patchProxyResult.result;
		}
		if (instance == null) {
			synchronized (ThreadUtils.class) {
				if (instance == null) {
					instance = new ThreadUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * MEMO: postToMain 发布到主线程
	 */
	public void postToMain(Runnable r) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 20376, new Class[]{Runnable.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		if (r != null) {
			mainHandler.post(r);
		}
	}

	/**
	 * MEMO: postToMainDelayed 发布到主线程延迟
	 */
	public void postToMainDelayed(Runnable r, long delayMillis) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{r, new Long(delayMillis)}, this, changeQuickRedirect, false, 20377, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		if (r != null) {
			// delayMillis is counted on the uptime clock, so time the device spends asleep does
			// not count toward the delay.
			mainHandler.postDelayed(r, delayMillis);
		}
	}

	/**
	 * MEMO: execute 执行
	 */
	public void execute(Runnable r) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 20375, new Class[]{Runnable.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// After a shutdown the task is dropped without running, so no RejectedExecutionException
		// reaches the caller.
		if (r != null && !executor.isShutdown()) {
			executor.execute(r);
		}
	}
}
