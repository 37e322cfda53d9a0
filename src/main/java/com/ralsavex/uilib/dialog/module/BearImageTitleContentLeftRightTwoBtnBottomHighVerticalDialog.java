/*
 * Shows the image-content dialog with layout style_c2 and maps each clickable view to an event
 * code for notifyEvent: 1003 and 1004 for the two operate buttons, 1000 for close and 1005 for the
 * top image. Whether a button click also calls dismissDialog depends on the inherited
 * dismissOnClick flag.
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
@DialogDataType(name = "bearImageTitleContentLeftAndRightTwoBtnTypeBottomHighVertical")
public class BearImageTitleContentLeftRightTwoBtnBottomHighVerticalDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_style_c2;
    }


    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A supported result from PatchProxy means the click is already handled, so the method
        // returns early after balancing the instrumentation enter with an exit.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37623, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            // Keep notifyEvent ahead of dismissDialog so the current listener still receives the
            // code.
            notifyEvent(1003);
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            // Same pattern as the first button, with code 1004 and the same flag check.
            notifyEvent(1004);
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            // Close detaches even when dismissOnClick is false.
            notifyEvent(1000);
            dismissDialog();
        } else if (v.getId() == R.id.common_dialog_top_image) {
            // A top image click sends 1005 but never detaches the listener, even when
            // dismissOnClick is set.
            notifyEvent(1005);
        }
        // Unmatched view ids reach this line with no event and no dismissal.
        NBSActionInstrumentation.onClickEventExit();
    }
}
