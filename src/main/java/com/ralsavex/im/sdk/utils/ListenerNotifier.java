/*
 * Delivers the outcome of an asynchronous operation to a ResultCallback on the Android main
 * thread. Each notify method posts a one-off Runnable through ThreadUtils, and that Runnable later
 * calls onFailure or onSuccess there. Calls therefore return at once, and the callback runs after
 * the main thread's current work; a null listener makes the posted task do nothing.
 */
package com.ralsavex.im.sdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;

public class ListenerNotifier {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 通知结果监听器返回异常
	 *
	 * @param listener  监听器
	 * @param exceptionWrap 异常对象
	 */
	public static void notifyFailure(final ResultCallback listener, final IException exceptionWrap) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{listener, exceptionWrap}, null, changeQuickRedirect, true, 20353, new Class[]{ResultCallback.class, IException.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// listener and exceptionWrap are captured by the anonymous Runnable and read only when it
		// runs on the main thread, not at posting time.
		ThreadUtils.getInstance().postToMain(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public void run() {
				// Run instrumentation brackets the body; the patched early return below also calls
				// sufRunMethod, so each pre call is matched by one suf call on both paths.
				NBSRunnableInstrumentation.preRunMethod(this);
				PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20355, new Class[0], Void.TYPE);
				if (patchProxyResult.isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				// A null listener is skipped when the task runs rather than when it is posted, so
				// passing null is harmless.
				if (listener != null) {
					listener.onFailure(exceptionWrap);
				}
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		});
	}

	/**
	 * 通知结果监听器成功
	 *
	 * @param listener 监听器
	 * @param data     响应对象
	 */
	public static void notifySuccess(final ResultCallback listener, final Object data) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{listener, data}, null, changeQuickRedirect, true, 20352, new Class[]{ResultCallback.class, Object.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// Same flow as notifyFailure, except the captured data object is handed to onSuccess.
		ThreadUtils.getInstance().postToMain(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public void run() {
				NBSRunnableInstrumentation.preRunMethod(this);
				PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20354, new Class[0], Void.TYPE);
				if (patchProxyResult.isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				if (listener != null) {
					listener.onSuccess(data);
				}
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		});
	}
}
