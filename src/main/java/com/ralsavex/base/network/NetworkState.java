/*
 * Lazily creates one process-wide NetworkState that exposes a connected flag. getInstance uses
 * double-checked locking on the volatile field, so threads that lose the first race get the
 * instance already built.
 */
package com.ralsavex.base.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkState {
	public static ChangeQuickRedirect changeQuickRedirect;
	public volatile static NetworkState instance;
	
	private boolean connected;

	public static NetworkState getInstance() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1266, new Class[0], NetworkState.class);
		if (patchProxyResult.isSupported) {
			return (NetworkState) patchProxyResult.result;
		}
		if (instance == null) {
			synchronized (NetworkState.class) {
				// The second null check stops two threads that both passed the first check from
				// each creating an instance.
				if (instance == null) instance = new NetworkState();
			}
		}
		return instance;
	}
	
	public boolean isConnected() {
		return connected;
	}
}
