/*
 * Closes a dialog immediately without animation. When dismissOnClick is set, a tap on the
 * container closes the page, hides the content and container, drops the references, clears
 * blockClose and runs the callback. The content is clickable, so taps on it are consumed and never
 * reach the container's listener.
 */
package com.ralsavex.uilib.dialog.animation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.event.DialogFlags;

public class SimpleDialogHelper implements View.OnClickListener, Dismissable
{
	private View content;
	private ViewGroup container;
	private Drawable containerBackground;
	private DialogPage page;
	private boolean dismissOnClick = true;

	public SimpleDialogHelper(View content, ViewGroup container, DialogPage page, boolean dismissOnClick)
	{
		this.content = content;
		this.container = container;
		containerBackground = container.getBackground();
		this.content.setClickable(true);
		this.page = page;
		this.container.setOnClickListener(this);
		this.dismissOnClick = dismissOnClick;
	}

	private void dismiss(boolean animated)
	{
		// After the first dismissal both views are null, so any later call returns early and its
		// callback never runs.
		if (container == null || content == null)
		{
			return;
		}
		if (page != null) {
			page.close();
		}
		page = null;
		container.setVisibility(View.GONE);
		content.setVisibility(View.GONE);
		container = null;
		content = null;
		// blockClose is cleared whatever set it, so other dialogs are not left locked.
		DialogFlags.blockClose = false;
		if (dismissCallback != null) {
			dismissCallback.run();
		}
	}

	private Runnable dismissCallback;

	@Override
	public void dismiss(Runnable r) {
		this.dismissCallback = r;
		dismiss(true);
	}

	public void onVisibilityChanged(boolean visible) {
		if(container != null && content == null) {

		}
	}

	@Override
	public void onClick(View v)
	{
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if (dismissOnClick) {
			dismiss(true);
		}
	}
}
