/*
 * Carries a result (type, data, error code and message, plus a list of tokens) back to an
 * EventCallback and delivers it on the Android main thread. The callback is held only weakly, so
 * the message never keeps it alive. Before delivery, hasCanceled asks the callback, by reflection,
 * for a public method named hasCancelCallback, and a canceled or already collected callback drops
 * the message. setCallBack must be called before callBackToMainThread, or nothing is delivered.
 * Off the main thread, delivery is posted to a main-looper Handler.
 */
package com.ralsavex.hunter.support.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CallbackMessage {

	/**
	 * Each guarded method first offers the call to PatchProxy with this field; when the result
	 * reports isSupported, the patched result is used and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * CheckBaseFragment.hasCancelCallback matches this name, so a fragment callback is skipped
	 * once getActivity() returns null.
	 */
	private static final String CANCEL_CHECK_METHOD_NAME = "hasCancelCallback";
	private String type;
	private Object data;
	private int errCode;
	private String errMsg;
	/**
	 * addToken only appends, so duplicates and nulls are kept in insertion order.
	 */
	private List<String> token = new ArrayList<>();
	private WeakReference<EventCallback> callBackWeakReference;

	public CallbackMessage() {
	}

	public CallbackMessage(String token) {
		this();
		addToken(token);
	}

	public CallbackMessage(String token, String type) {
		this();
		addToken(token);
		this.type = type;
	}


	/**
	 * A null target counts as canceled. The first public method with the matching name is invoked
	 * with no arguments, and its boolean is returned. The result is false if no such method exists
	 * before Object is reached, or if the invoke or the cast throws (for example, when the method
	 * takes parameters).
	 */
	private boolean hasCanceled(Object target) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
				0x3b17, new Class[]{Object.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		if (target == null) {
			return true;
		}
		Class<?> clz = target.getClass();
		try {
			do {
				Method[] methods = clz.getMethods();
				for (Method method : methods) {
					if (method.getName().equals(CANCEL_CHECK_METHOD_NAME)) {
						return (boolean) method.invoke(target);
					}
				}
				clz = clz.getSuperclass();
			} while (clz != Object.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public void addToken(String token) {
		if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false,
				0x3b15, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		this.token.add(token);
	}

	public void callBackToMainThread() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				0x3b18, new Class[0], void.class).isSupported) {
			return;
		}
		// No callback was ever set, or the target is gone or reports itself canceled, so the
		// message is silently dropped.
		if (callBackWeakReference == null || this.hasCanceled(callBackWeakReference.get())) {
			return;
		}
		// On the main thread, the callback runs synchronously, before this method returns.
		if (Thread.currentThread() == (Looper.getMainLooper().getThread())) {
			// The reference is read again because the referent may have been cleared since the
			// cancel check.
			if (callBackWeakReference.get() != null) {
				callBackWeakReference.get().eventCallBackMainThread(this);
			}
		} else {
			// The cancel check above is not repeated when the Runnable runs later; only the weak
			// reference is checked again.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;
				public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

				// 在主线程回调
				@Override
				public void run() {
					// Instrumentation hooks bracket the callback body.
					NBSRunnableInstrumentation.preRunMethod(this);
					if (callBackWeakReference != null && null != callBackWeakReference.get()) {
						callBackWeakReference.get().eventCallBackMainThread(CallbackMessage.this);
					}
					NBSRunnableInstrumentation.sufRunMethod(this);
				}
			});
		}
	}

	public Object getData() {
		return data;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Returns the live list, so a caller's changes alter this message's tokens.
	 */
	public List<String> getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public void setCallBack(EventCallback callBackOnMainThread) {
		if (PatchProxy.proxy(new Object[]{callBackOnMainThread}, this, changeQuickRedirect, false,
				0x3b16, new Class[]{EventCallback.class}, void.class).isSupported) {
			return;
		}
		// A null argument is ignored, so any previously set callback stays in place.
		if (callBackOnMainThread != null) {
			this.callBackWeakReference =
					new WeakReference<>(callBackOnMainThread);
		}
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
