/*
 * Ends the status-2 return animation of RefreshLoading. While the view is running, it switches to
 * status 3, whose setStatus call starts the loading animation set, and then calls
 * startLoadingAnimation once more. After a stop it zeroes both move distances instead.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullEndListener extends RefreshLoading.BaseAnimationListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	final RefreshLoading owner;

	PullEndListener(RefreshLoading owner) {
		owner.super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39121, new Class[]{Animation.class}, Void.TYPE).isSupported){
			return;
		}
		if (owner.running) {
			// LOADING_RIGHT
			owner.setStatus(3);
			owner.startLoadingAnimation();
		} else {
			owner.leftMoveDistance = owner.rightMoveDistance = 0;
		}
	}
}
