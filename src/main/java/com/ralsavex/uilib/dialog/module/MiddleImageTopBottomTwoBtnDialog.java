/*
 * A variant of ImageContentDialog, registered under its DialogDataType name, with its own layout
 * and click handling. The operate buttons send 1003 and 1004 and dismiss only when the inherited
 * dismissOnClick flag is set. The close button sends 1000 and always dismisses. The top image
 * sends 1005 without closing.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@NBSInstrumented
@DialogDataType(name = "middleImageTitleContentTopAndBottomTwoBtnType")
public class MiddleImageTopBottomTwoBtnDialog extends ImageContentDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_image_content_style_b2;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		// onClickEventExit runs on both the patched path and the normal path, so the
		// instrumentation bracket opened by onClickEventEnter is always closed.
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37619, new Class[]{View.class},
				Void.TYPE).isSupported) {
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
			notifyEvent(1000);
			dismissDialog();
		} else if (v.getId() == R.id.common_dialog_top_image) {
			notifyEvent(1005);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
