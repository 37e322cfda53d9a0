/*
 * Keeps its parent's title, content and two-button behaviour unchanged and only supplies its own
 * layout.
 */
package com.ralsavex.module.im.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;

import com.ralsavex.hunter.R;

public class ConfirmGoodsShareDialog extends TitleContentLeftRightTwoBtnDialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_goods_share;
    }
}
