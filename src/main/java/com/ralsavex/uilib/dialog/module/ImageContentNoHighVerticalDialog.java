/*
 * Reuses ImageContentDialog under its own dialog type name with a vertical layout, and replaces
 * its click handling. Each click is wrapped in NBSActionInstrumentation enter and exit calls and
 * can be taken over entirely by a PatchProxy patch. Otherwise the view id is mapped to an event
 * code passed to notifyEvent.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

/**
 * 不限字数 图和上下文字弹窗
 */
@NBSInstrumented
@DialogDataType(name = "topImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical")
public class ImageContentNoHighVerticalDialog extends ImageContentDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_image_content_no_high_vertical;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		// When a patch handles the click, the exit hook still runs before returning, so enter and
		// exit stay paired.
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37618, new Class[]{View.class}, Void.TYPE).isSupported){
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.common_dialog_operate_one_btn) {
			notifyEvent(1003);
			if (dismissOnClick) {
				dismissDialog();
			}
		} else if (v.getId() == R.id.common_dialog_operate_two_btn) {
			notifyEvent(1004);
			if (dismissOnClick) {
				dismissDialog();
			}
		} else if (v.getId() == R.id.common_dialog_close_btn) {
			// Close always dismisses, while the two operate buttons dismiss only when
			// dismissOnClick is set. A tap on the top image only reports 1005 and leaves the
			// dialog open.
			notifyEvent(1000);
			dismissDialog();
		} else if (v.getId() == R.id.common_dialog_top_image) {
			notifyEvent(1005);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
