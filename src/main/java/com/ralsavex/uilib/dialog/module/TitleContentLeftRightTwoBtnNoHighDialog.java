/*
 * Supplies layout style_e2 to TitleContentLeftRightTwoBtnDialog and otherwise behaves exactly like
 * the parent.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "titleContentLeftAndRightTwoBtnTypeNoHigh")
public class TitleContentLeftRightTwoBtnNoHighDialog extends TitleContentLeftRightTwoBtnDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        // This is the sole override in this class, and onClick is inherited.
        return R.layout.common_dialog_layout_content_style_e2;
    }
}
