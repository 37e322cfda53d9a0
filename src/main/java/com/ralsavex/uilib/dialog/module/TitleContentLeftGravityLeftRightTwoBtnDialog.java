/*
 * Gives TitleContentLeftRightTwoBtnDialog the layout style_d and keeps all other parent behavior.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "titleContentLeftGravityLeft_AndRightTwoBtnType")
public class TitleContentLeftGravityLeftRightTwoBtnDialog extends TitleContentLeftRightTwoBtnDialog {
    /**
     * Per-class static slot, separate from any same-named field in the parent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_d;
    }
}
