/*
 * Points TitleContentLeftRightTwoBtnDialog at layout style_d2, leaving click handling to the
 * inherited code.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "titleContentLeftHighlightAndRightTwoBtnType")
public class TitleContentLeftHighlightRightTwoBtnDialog extends TitleContentLeftRightTwoBtnDialog {
    /**
     * Static slot declared per class rather than shared with the parent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_d2;
    }
}
