/*
 * Ends a loading pass in RefreshLoading: when the status-3 animation set finishes, it switches the
 * view to status 4 while the view is running, which starts the reverse pass. Once the view has
 * stopped, it zeroes both move distances instead.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreLoadEndListener extends RefreshLoading.BaseAnimationListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	final RefreshLoading owner;

	PreLoadEndListener(RefreshLoading owner) {
		owner.super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39122, new Class[]{Animation.class}, Void.TYPE).isSupported){
			return;
		}
		if (owner.running) {
			// LOADING_LEFT
			owner.setStatus(4);
		} else {
			owner.leftMoveDistance = owner.rightMoveDistance = 0;
		}
	}
}
