/*
 * Runs a FutureTask and passes its result to a CompletionCallback. Called off the main thread, the
 * task runs in the caller's thread and the callback fires there too. Called on the main thread, an
 * rx chain runs the task on the io scheduler and delivers the result on the main thread. In both
 * paths a task that throws reaches the callback as null. Each method and rx function first asks
 * PatchProxy whether a patch replaces it.
 */
package app.util2;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.coreutils.interf.CompletionCallback;

import java.util.concurrent.FutureTask;

/**
 * 包装异步任务执行
 */
public class AsyncTaskRunner {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 执行任务并在完成后回调结果
	 * 非主线程调用时直接同步执行；主线程调用时经由rx调度执行，再回调结果
	 *
	 * @param task     待执行的异步任务
	 * @param callback 任务完成回调
	 * @param <T>      任务返回参数的类型
	 */
	public static <T> void runAndCallback(
		final FutureTask<T> task,
		final CompletionCallback<T> callback) {
		Object[] args = new Object[]{task, callback};
		Class[] paramTypes = new Class[]{FutureTask.class, CompletionCallback.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, (Object) null, redirect, true, 21446, paramTypes, Void.TYPE);
		if (result.isSupported) {
			return;
		} else if (task == null) {
			return;
		} else {
			// The thread is compared with the main Looper's thread so that blocking work never
			// runs on the UI thread.
			boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
			if (!isMainThread) {
				// run executes the task to the end in this thread, so the get below returns at
				// once instead of waiting.
				task.run();
				if (callback != null) {
					T value;
					try {
						// An exception thrown by the task surfaces here as an ExecutionException.
						// It is caught, and the callback receives null.
						value = task.get();
					} catch (Exception e) {
						value = null;
					}
					callback.onComplete(value);
				}

			} else {
				// just emits the task once. The first observeOn moves the map step to an io
				// thread, and the second moves the subscriber back to the main thread, so the
				// callback runs where the caller was.
				rx.Observable.just(task).observeOn(rx.schedulers.Schedulers.io())
					.map(new rx.functions.Func1() {
						public static ChangeQuickRedirect changeQuickRedirect;

						// Runs and reads the task on the io thread. Any failure is printed and
						// turned into null, which the subscriber then passes to the callback.
						public T runTask(Runnable schedulable) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{schedulable}, this, changeQuickRedirect, false, 21448,
									new Class[]{Runnable.class}, Object.class);
							if (proxyResult.isSupported) {
								Object patched = proxyResult.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return (T) patched;
							}

							T value;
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
						public Object call(Object o) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 21449,
									new Class[]{Object.class}, Object.class);
							if (proxyResult.isSupported) {
								Object patched = proxyResult.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return patched;
							}
							// The emitted item is the FutureTask itself, which implements
							// Runnable, so this cast holds.
							T value = runTask((Runnable) o);
							NBSRunnableInstrumentation.sufRunMethod(this);
							return value;
						}
					}).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new rx.functions.Action1<T>() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void call(T result) {
							NBSRunnableInstrumentation.preRunMethod(this);
							if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21447,
									new Class[]{Object.class}, Void.TYPE).isSupported) {
								NBSRunnableInstrumentation.sufRunMethod(this);
								return;
							}
							// The callback may be null. In that case the task still runs for its
							// side effects and the result is dropped.
							if (callback != null) {
								callback.onComplete(result);
							}
							NBSRunnableInstrumentation.sufRunMethod(this);
						}
					});
			}
		}
	}
}
