/*
 * Shows the title-content dialog with layout style_g and maps clicks to event codes: 1003 and 1004
 * for the two operate button ids and 1000 for close. Unlike the image dialogs, these buttons check
 * the inherited dismissOnBtnClick flag, and there is no top image branch.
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
@DialogDataType(name = "titleContentHightLightSingleBtnType")
public class TitleContentHighLightSingleBtnDialog extends TitleContentLeftRightTwoBtnDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_g;
    }

    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A supported PatchProxy result skips the handler body, and exit still runs to match the
        // enter call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37569, new Class[]{View.class}, Void.TYPE).isSupported) {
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
            // Close dismisses regardless of dismissOnBtnClick.
            notifyEvent(1000);
            dismissDialog();
        }
        // Any other id, including an image view, passes through without an event.
        NBSActionInstrumentation.onClickEventExit();
    }
}
