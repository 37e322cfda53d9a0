/*
 * Shows the title-content dialog with layout style_b2 and routes clicks to notifyEvent as codes
 * 1003 and 1004 for the operate buttons and 1000 for close. Button clicks call dismissDialog only
 * when the inherited dismissOnBtnClick flag is set, and close always does.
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
@DialogDataType(name = "titleContentTopAndBottomTwoBtnTypeBottomHighLight")
public class TitleContentTopBottomTwoBtnHighLightDialog extends TitleContentLeftRightTwoBtnDialog {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_b2;
    }


    /**
     * 将点击的控件映射为事件码并通知
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A supported PatchProxy result ends the call early, and the matching instrumentation exit
        // is still made.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37568, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            // The code goes out before any dismissal, in both button branches.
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
            notifyEvent(1000);
            dismissDialog();
        }
        // Unrecognized ids send nothing and dismiss nothing.
        NBSActionInstrumentation.onClickEventExit();
    }
}
