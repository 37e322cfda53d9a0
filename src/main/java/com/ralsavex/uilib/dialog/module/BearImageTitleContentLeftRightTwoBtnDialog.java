/*
 * Gives ImageContentDialog the layout style_c and changes nothing else, so clicks and events
 * follow the parent's handling.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "bearImageTitleContentLeftAndRightTwoBtnType")
public class BearImageTitleContentLeftRightTwoBtnDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        // This is the sole override, and the layout id is all that differs here.
        return R.layout.common_dialog_layout_image_content_style_c;
    }
}
