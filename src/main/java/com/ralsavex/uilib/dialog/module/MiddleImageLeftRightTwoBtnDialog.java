/*
 * Registers under its DialogDataType name a variant of ImageContentDialog whose only change is its
 * layout. Binding and click handling come from ImageContentDialog.
 */
package com.ralsavex.uilib.dialog.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;

@DialogDataType(name = "middleImageTitleContentLeftAndRightTwoBtnType")
public class MiddleImageLeftRightTwoBtnDialog extends ImageContentDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_image_content_style_b;
	}
}
