/*
 * Supplies the layout common_dialog_layout_image_content_style_f to ImageContentDialog and
 * otherwise keeps all of that parent's behavior unchanged.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "bearImageTitleContentLeftAndRightTwoBtnTypeAllHighLight")
public class BearImageTitleContentLeftRightTwoBtnAllHighLightDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取界面布局
     */
    @Override
    public int getLayoutId() {
        // This is the only override, so clicks go through the inherited handler.
        return R.layout.common_dialog_layout_image_content_style_f;
    }
}
