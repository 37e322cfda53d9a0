/*
 * Registers its own dialog type name and inherits ImageContentDialog's behaviour, changing only
 * the layout resource that getLayoutId returns.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

/**
 * 左对齐高内容图和文字弹窗
 */
@DialogDataType(name = "topImageTitleContentLeftAndRightTwoBtnTypeHigh")
public class ImageContentLeftHighDialog extends ImageContentDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_image_content_left_high;
	}
}
