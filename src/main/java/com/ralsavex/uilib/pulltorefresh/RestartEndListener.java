/*
 * Closes the loop of the loading animation: when RefreshLoading's status-4 pass ends and the view
 * is still running, it goes back to status 3, which starts the next forward pass. After a stop it
 * does nothing.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RestartEndListener extends RefreshLoading.BaseAnimationListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	final RefreshLoading owner;

	RestartEndListener(RefreshLoading owner) {
		owner.super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39123, new Class[]{Animation.class}, Void.TYPE).isSupported){
			return;
		}
		if (owner.running) {
			// LOADING_RIGHT
			owner.setStatus(3);
		}
	}
}
