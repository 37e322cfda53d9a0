/*
 * Supplies layout style_e to ImageContentDialog and inherits everything else, including click
 * handling.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "bearImageTitleContentLeftAndRightTwoBtnTypeNoHigh")
public class BearImageTitleContentLeftRightTwoBtnNoHighDialog extends ImageContentDialog {
    /**
     * Static per-class slot, separate from any same-named field in the parent class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_style_e;
    }
}
