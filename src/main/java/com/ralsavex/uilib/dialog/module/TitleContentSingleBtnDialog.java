/*
 * Shows the title-content dialog with layout style_g2 and turns clicks into notifyEvent codes:
 * 1003 and 1004 for the operate button ids and 1000 for close. The inherited dismissOnBtnClick
 * flag decides whether a button click also calls dismissDialog, and close calls it every time.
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
@DialogDataType(name = "titleContentSingleBtnType")
public class TitleContentSingleBtnDialog extends TitleContentLeftRightTwoBtnDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_g2;
    }

    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // On a supported PatchProxy result the method returns at once, closing the instrumentation
        // bracket first.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37570, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1003);
            if (dismissOnBtnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            // The second operate button id is still handled here, with code 1004.
            notifyEvent(1004);
            if (dismissOnBtnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
            dismissDialog();
        }
        // Unlisted ids arrive here having sent nothing.
        NBSActionInstrumentation.onClickEventExit();
    }
}
