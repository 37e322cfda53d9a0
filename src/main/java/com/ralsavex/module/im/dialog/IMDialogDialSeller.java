/*
 * Shows a dialog with a notice line and a phone number, both taken from the dialog config's title
 * and content. Tapping the number sends event 1002 to the dialog's listener and closes the dialog;
 * the cancel button only closes it. initViews writes into the two text fields that bindView looks
 * up, so bindView has to have run first.
 */
package com.ralsavex.module.im.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

/**
 * 描述：IM拨打卖家电话弹窗
 */

public class IMDialogDialSeller extends BaseDialog<Object> {

	/**
	 * Static Robust redirect that PatchProxy.proxy consults at the top of each method; each
	 * anonymous listener below declares its own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZTextView noticeText;
	private ZZTextView phoneText;

	@Override
	public int getLayoutId() {
		return R.layout.menu_chat_dial_seller_module;
	}

	@Override
	public void bindView(BaseDialog<Object> mDialog, @NonNull View view) {
		// When the redirect reports the call as handled, the whole body is skipped, including the
		// view lookups.
		if (PatchProxy.proxy(new Object[]{mDialog, view}, this, changeQuickRedirect, false, 25452, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		noticeText = view.findViewById(R.id.tv_notice);
		phoneText = view.findViewById(R.id.tv_phone_number);
		View cancelButton = view.findViewById(R.id.btn_cancel);
		// Cancel closes the dialog without sending any event, so the caller cannot tell it apart
		// from any other dismissal.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25455, new Class[]{View.class}, Void.TYPE).isSupported) {
					// onClickEventExit is called on this early return and at the end of the body,
					// so every onClickEventEnter is paired with an exit.
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				dismissDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25453, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		DialogParams<Object> config = getConfig();
		// Title and content must both be non-empty. Otherwise the views keep their layout text and
		// the number gets no click listener, which leaves cancel as the only action.
		if (config != null && !TextUtils.isEmpty(config.getTitle()) && !TextUtils.isEmpty(config.getContent())) {
			noticeText.setText(config.getTitle());
			phoneText.setText(config.getContent());
			phoneText.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25456, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					// Code 1002 is how the caller recognises a tap on the number; the event is
					// sent before the dialog is dismissed.
					notifyEvent(1002);
					dismissDialog();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}
}
