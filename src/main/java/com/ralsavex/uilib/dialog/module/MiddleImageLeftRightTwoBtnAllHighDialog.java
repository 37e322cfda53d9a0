/*
 * Registers under its DialogDataType name a variant of ImageContentDialog that only supplies its
 * own layout. All other behaviour is inherited from ImageContentDialog.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "middleImageTitleContentLeftAndRightTwoBtnTypeAllHigh")
public class MiddleImageLeftRightTwoBtnAllHighDialog extends ImageContentDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_image_content_style_b_all_high;
	}
}
