/*
 * Gives TitleContentLeftRightTwoBtnDialog the layout style_c and inherits click handling and every
 * other behavior.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "titleContentTopAndBottomTwoBtnTypeLeft")
public class TitleContentTopBottomTwoBtnLeftDialog extends TitleContentLeftRightTwoBtnDialog {
    /**
     * Static slot belonging to this class alone, not the parent's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_c;
    }

}
