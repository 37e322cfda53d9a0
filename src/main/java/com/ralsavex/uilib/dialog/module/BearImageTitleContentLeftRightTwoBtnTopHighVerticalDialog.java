/*
 * Shows the image-content dialog with layout style_d2 and maps clicks on its operate buttons,
 * close button and top image to event codes 1003, 1004, 1000 and 1005. Only the operate buttons
 * check the inherited dismissOnClick flag before calling dismissDialog.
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
@DialogDataType(name = "bearImageTitleContentLeftAndRightTwoBtnTypeTopHighVertical")
public class BearImageTitleContentLeftRightTwoBtnTopHighVerticalDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_style_d2;
    }


    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // PatchProxy can take over the call, and on a supported result the body is skipped and
        // only the instrumentation exit runs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37624, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1003);
            // Detaching after a button click depends on dismissOnClick. The event itself is
            // always sent.
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1004);
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            // Close calls dismissDialog with no flag check, after sending 1000.
            notifyEvent(1000);
            dismissDialog();
        } else if (v.getId() == R.id.common_dialog_top_image) {
            // The top image only notifies, and dismissDialog is not called here.
            notifyEvent(1005);
        }
        // Every path past the early return ends here, including clicks on unlisted ids.
        NBSActionInstrumentation.onClickEventExit();
    }
}
