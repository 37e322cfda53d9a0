/*
 * Shows the title-content dialog with layout style_b and sends an event code for each recognized
 * click: 1003 for the first operate button, 1004 for the second and 1000 for close. The buttons
 * dismiss only when the inherited dismissOnBtnClick flag is true.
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
@DialogDataType(name = "titleContentTopAndBottomTwoBtnType")
public class TitleContentTopBottomTwoBtnDialog extends TitleContentLeftRightTwoBtnDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_b;
    }


    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // If PatchProxy reports the call as supported, the handler body is bypassed and the
        // instrumentation exit runs before returning.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37567, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1003);
            if (dismissOnBtnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1004);
            if (dismissOnBtnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            // Close does not consult dismissOnBtnClick.
            notifyEvent(1000);
            dismissDialog();
        }
        // Clicks on any other id pass through silently.
        NBSActionInstrumentation.onClickEventExit();
    }
}
