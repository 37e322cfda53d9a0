/*
 * Acts on the login state reported for an ItemClickListener click. When logged in, it forwards an
 * attention click with the item, its author's user info and the position to the adapter's
 * itemActionListener, if one is set. Otherwise it sends a router request that jumps to login.
 */
package com.ralsavex.shortvideo.topic.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.shortvideo.utils.UserStateObserver;

import app.api.router.ApiRouter;

public class VideoLoginCallback implements UserStateObserver.LoginStateListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final ItemClickListener outer;

	VideoLoginCallback(ItemClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onLoginStateChanged(boolean isLoggedIn) {
		// The boolean is boxed as a Byte, 1 or 0, to fit the proxy's Object argument array.
		if (PatchProxy.proxy(new Object[]{new Byte(isLoggedIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35720, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isLoggedIn) {
			// With no listener set, a logged-in click is dropped without any action.
			if (outer.adapter.itemActionListener != null) {
				outer.adapter.itemActionListener.onAttentionClick(
						outer.vo,
						outer.vo.shortVideoInfo.userInfo,
						outer.position);
			}
		} else {
			ApiRouter.getInstance().newRequestBuilder()
					.setModule("main")
					.setController("publishModule")
					.setAction("publishJumpToLogin")
					.build()
					.send(null);
		}
	}
}
