/*
 * Vertical image-and-content dialog that reuses the setup inherited from ImageContentDialog and
 * changes only the layout it inflates and how clicks are handled. onClick maps the id of the
 * clicked view to an event code for notifyEvent and then decides whether the dialog closes.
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
 * 类名描述：带顶部图片、标题和文案的两个Button的对话框（竖向布局）
 */
@DialogDataType(name = "topImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical")
@NBSInstrumented
public class ImageContentAllHighVerticalDialog extends ImageContentDialog {
    /**
     * Redirect handle that onClick passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_all_high_vertical;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // When the proxy reports the click as handled, the body is skipped, but onClickEventExit
        // must still run so that each onClickEventEnter is paired with exactly one exit.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37616, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1003);
            // An action button closes the dialog only while dismissOnClick is set, the close
            // button always closes it, and a tap on the top image never does.
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (view.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1004);
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (view.getId() == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
            dismissDialog();
        } else if (view.getId() == R.id.common_dialog_top_image) {
            notifyEvent(1005);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
