/*
 * Registers the "topImageTitleContentLeftAndRightTwoBtnTypeAllHigh" dialog type, which reuses
 * ImageContentDialog's behavior but supplies its own layout resource.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

/**
 * Description:顶部有图片，带标题、正文和左右两个按钮的弹窗
 */
@DialogDataType(name = "topImageTitleContentLeftAndRightTwoBtnTypeAllHigh")
public class TopImageContentAllHighDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_all_high;
    }
}
