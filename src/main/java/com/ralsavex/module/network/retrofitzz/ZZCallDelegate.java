/*
 * Runs a Retrofit call whose body is a ZZRespData envelope and delivers the outcome to one
 * ZZCallback on the main thread. The sequence starts with enqueue: it stores the callback, records
 * a start time and posts a start notice, then Retrofit's callback sorts the result. A network
 * failure, a null response or a non-200 status becomes an error; a body with a nonzero respCode
 * becomes a fail; anything else becomes a success. Each handler first offers the result to the
 * static global handler, then skips delivery when the callback is absent, opts out or the call is
 * cancelled, and clears the callback after delivering.
 */
package com.ralsavex.module.network.retrofitzz;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.module.network.retrofitzz.exception.ZZHttpCodeInvalid;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 包装 Retrofit 的 Call，在主线程把结果分发给 ZZCallback
 */
public class ZZCallDelegate<T> implements ZZCall<T> {
	@NonNull private final Call<ZZRespData<T>> call;
	/**
	 * Shared by every instance; posting through it makes every handler below run on the main
	 * thread, whichever thread Retrofit calls back on.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ZZCallback<T> callback;
	/**
	 * Holds the start time, then the elapsed time, headers and status code; it is the object
	 * handed to the global handler.
	 */
	private ResponseMeta metrics = new ResponseMeta();
	/**
	 * Static, so one handler set through setGlobalCallback applies to all delegates at once.
	 */
	private static ZZCallback.GlobalResponseHandler globalCallback = null;

	public ZZCallDelegate(@NonNull Call<ZZRespData<T>> call) {
		this.call = call;
	}

	private void dispatchError(@NonNull Throwable ex, @NonNull ResponseMeta meta) {
		mainHandler.post(() -> handleError(ex, meta));
	}

	private void dispatchFailure(@NonNull ZZRespData<T> respData) {
		mainHandler.post(() -> handleFailure(respData));
	}

	private void dispatchStart() {
		// Start is reported only to the global handler, never to the per-call callback.
		mainHandler.post(this::notifyStart);
	}

	private void dispatchSuccess(@Nullable ZZRespData<T> respData) {
		mainHandler.post(() -> handleSuccess(respData));
	}

	@Override
	public Response<ZZRespData<T>> execute() throws IOException {
		// Synchronous passthrough: no main-thread posting, no global handler and no callback
		// involvement.
		return call.execute();
	}

	private boolean shouldIgnore() {
		// True when there is no callback, the callback declines delivery, or the underlying call
		// was cancelled.
		return this.callback == null || !this.callback.isShouldCallback() || this.isCanceled();
	}

	private void handleError(Throwable e, ResponseMeta meta) {
		// A global handler that returns true consumes the error, and the local callback is left
		// set because the return comes before it is cleared.
		if (globalCallback != null && globalCallback.interceptError(call.request(), e, meta)) {
			return;
		}
		if (shouldIgnore()) {
			Logger.log("ZZCallback onError ignoreCallback, %s",describeRequest());
			return;
		}
		Logger.log("ZZCallback onError shouldCallback, %s",describeRequest());
		if (this.callback != null) {
			this.callback.error(e);
			// Clearing it means any later dispatch on this instance finds no callback and delivers
			// nothing.
			this.callback = null;
		}
	}

	private void handleFailure(ZZRespData respData) {
		if (globalCallback != null && globalCallback.interceptSuccess(call.request(), respData, metrics)) {
			return;
		}
		if (shouldIgnore()) {
			Logger.log("ZZCallback onFail ignoreCallback, %s",describeRequest());
			return;
		}
		Logger.log("ZZCallback onFail shouldCallback, %s",describeRequest());
		if (this.callback != null) {
			this.callback.fail(respData.respCode, respData.errMsg);
			this.callback = null;
		}
	}

	private void notifyStart() {
		if(globalCallback != null){
			globalCallback.onRequestStart(call.request());
		}
	}

	private void handleSuccess(ZZRespData respData) {
		if (globalCallback != null && globalCallback.interceptSuccess(call.request(), respData, metrics)) {
			return;
		}
		if (shouldIgnore()) {
			Logger.log("ZZCallback onSuccess ignoreCallback, %s",describeRequest());
			return;
		}
		Logger.log("ZZCallback onSuccess shouldCallback, %s",describeRequest());
		if (this.callback != null) {
			// An empty body yields success(null); otherwise the envelope's respData field is cast
			// unchecked to T.
			this.callback.success(respData == null ? null : (T) respData.respData);
			this.callback = null;
		}
	}

	private String describeRequest() {
		return "" + getRequest().url();
	}

	static void setGlobalCallback(ZZCallback.GlobalResponseHandler globalCallback) {
		ZZCallDelegate.globalCallback = globalCallback;
	}

	@Override
	public void enqueue(ZZCallback<T> callback) {
		this.callback = callback;

		metrics.setStartTime(SystemClock.elapsedRealtime());
		dispatchStart();
		call.enqueue(new Callback<ZZRespData<T>>() {
			@Override
			public void onFailure(Call<ZZRespData<T>> call, Throwable t) {
				// The start-time field is overwritten with the duration, e.g. started at 1000 ms
				// and finished at 1350 ms stores 350.
				metrics.setStartTime(SystemClock.elapsedRealtime() - metrics.getStartTime());
				dispatchError(t, metrics);
			}

			@Override
			public void onResponse(Call<ZZRespData<T>> call, Response<ZZRespData<T>> response) {
				metrics.setStartTime(SystemClock.elapsedRealtime() - metrics.getStartTime());
				if (response != null) {
					metrics.setHeaders(response.headers());
					metrics.setStatusCode(response.code());
				}
				// The checks run in order: a null response, then any status other than 200 (even
				// another 2xx), then the body's own code.
				if (response == null)
					dispatchError(new NullPointerException("ResponseIsNull"), metrics);
				else if (response.code() != 200)
					dispatchError(new ZZHttpCodeInvalid("HttpCode=" + response.code()), metrics);
				else{
					// HTTP 200 with no body counts as a success carrying null data.
					if(response.body() == null) {
						dispatchSuccess(null);
						return;
					}
					// The raw body is set on the callback here, on Retrofit's thread, before the
					// main-thread delivery is posted.
					if (response.body().respCode != 0) {
						if (callback != null) {
							callback.setRawResponseData(response.body());
						}
						dispatchFailure(response.body());
					} else {
						if (callback != null) {
							callback.setRawResponseData(response.body());
						}
						dispatchSuccess(response.body());
					}
				}
			}
		});
	}

	public boolean isCanceled() {
		return call.isCanceled();
	}

	public Request getRequest() {
		return call.request();
	}
}
