/*
 * Shows the image-content dialog with layout style_f2 and converts clicks into event codes passed
 * to notifyEvent. The two operate buttons send 1003 and 1004, close sends 1000 and the top image
 * sends 1005. Only the buttons consult the inherited dismissOnClick flag. Close dismisses
 * unconditionally and the top image never dismisses.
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
@DialogDataType(name = "bearImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical")
public class BearImageTitleContentLeftRightTwoBtnAllHighVerticalDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_style_f2;
    }


    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // If PatchProxy reports the call as supported, the click was handled elsewhere and the
        // body is skipped, but the exit call still runs so enter and exit stay paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37626, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1003);
            // Button clicks detach only when dismissOnClick is true. Notification comes first.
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
        // Views with any other id fall through every branch and produce no event.
        NBSActionInstrumentation.onClickEventExit();
    }
}
