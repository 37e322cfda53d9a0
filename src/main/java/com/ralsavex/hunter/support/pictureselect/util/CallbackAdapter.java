/*
 * Adapts camera lifecycle events into a two-method callback. wrap builds an adapter around a
 * DataCallback, and each overridden CameraListener event first runs the superclass handler, then
 * forwards to the callback when one was given. Open and close events become one integer state, and
 * captured picture bytes pass through unchanged.
 */
package com.ralsavex.hunter.support.pictureselect.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.wizcamera.CameraListener;

public class CallbackAdapter extends CameraListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private DataCallback listener;
	
	private CallbackAdapter(DataCallback listener) {
		this.listener = listener;
	}
	
	public static CameraListener wrap(DataCallback listener) {
		// When PatchProxy reports the call as handled, its result is returned instead of running
		// the body below; every method here begins with the same check.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 15949, new Class[]{DataCallback.class},
				CameraListener.class);
		if (result.isSupported) {
			return (CameraListener) result.result;
		}
		// A null listener is accepted; the adapter then only runs the superclass handlers.
		return new CallbackAdapter(listener);
	}
	
	@Override
	public void onCameraClosed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15948, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onCameraClosed();
		if (listener != null) {
			listener.onState(-1);
		}
	}
	
	@Override
	public void onCameraOpened(boolean success) {
		if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15947, new Class[]{Boolean.TYPE},
				Void.TYPE).isSupported) {
			return;
		}
		super.onCameraOpened(success);
		if (listener != null) {
			// Open results map to 2 on success and 1 on failure, while closing reports -1, so the
			// three states stay distinct.
			listener.onState(success ? 2 : 1);
		}
	}
	
	@Override
	public void onPictureTaken(byte[] data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15946, new Class[]{byte[].class},
				Void.TYPE).isSupported) {
			return;
		}
		super.onPictureTaken(data);
		if (listener != null) {
			listener.onData(data);
		}
	}
	
	public interface DataCallback {
		/**
		 * 状态回调：-1、1 或 2。
		 */
		void onState(int state);
		
		void onData(byte[] data);
	}
}
