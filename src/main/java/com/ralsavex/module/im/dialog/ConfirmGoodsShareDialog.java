package com.ralsavex.module.im.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;

import app.res.color.ResLayouts;

public class ConfirmGoodsShareDialog extends TitleContentLeftRightTwoBtnDialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the layout differs. Title, content, buttons and events come from
     * TitleContentLeftRightTwoBtnDialog.
     */
    @Override
    public int getLayoutId() {
        return ResLayouts.dialog_confirm_goods_share;
    }
}
