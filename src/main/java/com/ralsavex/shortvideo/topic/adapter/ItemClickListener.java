/*
 * Handles a click on an item in the topic list adapter. It holds the adapter, the item and its
 * position, and on click it records an auto-track event. It then asks UserStateObserver for the
 * login state, passing a VideoLoginCallback that reads those three fields. NBS click
 * instrumentation wraps the whole handler.
 */
package com.ralsavex.shortvideo.topic.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.utils.UserStateObserver;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Package-visible and fixed at construction, because VideoLoginCallback reads position,
	 * adapter and vo directly.
	 */
	final int position;
	final ShortVideoTopicAsListAdapter adapter;
	final ShortVideoItemVo vo;

	ItemClickListener(final ShortVideoTopicAsListAdapter adapter, final ShortVideoItemVo vo,
			final int position) {
		this.adapter = adapter;
		this.vo = vo;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35719, new Class[]{View.class}, Void.TYPE).isSupported) {
			// The exit call is paired with the enter call above even on the patched early return,
			// so instrumentation never sees an unclosed click.
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// What happens after the click depends on the login result delivered to the callback, not
		// on anything done here.
		UserStateObserver.observeLoginState(new VideoLoginCallback(this));
		NBSActionInstrumentation.onClickEventExit();
	}
}
