/*
 * Supplies the view ids of the share targets and close button in a share layout through
 * ShareButtonConfig. applyLayout adjusts a dialog's bottom view and hides the copy-link button
 * when showCopyLinkIcon is false.
 */
package com.ralsavex.base.share.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.ui.BasePageShareDialog;

import com.ralsavex.hunter.R;
import app.share.log.ShareButtonConfig;

public class ShareMenuBase implements ShareButtonConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to true, which leaves the copy-link button visible.
     */
    private boolean showCopyLinkIcon = true;

    @Override
    public int getWeixinIconId() {
        return R.id.weixin_icon;
    }

    @Override
    public int getQzoneIconId() {
        return R.id.kongjian_icon;
    }

    @Override
    public int getQqIconId() {
        return R.id.qq_icon;
    }

    @Override
    public int getCopyLinkIconId() {
        return R.id.fuzhilianjie_icon;
    }

    @Override
    public int getWeiboIconId() {
        return R.id.weibo_icon;
    }

    @Override
    public void applyLayout(BasePageShareDialog dialog, View bottomView) {
        if (PatchProxy.proxy(new Object[]{dialog, bottomView}, this, changeQuickRedirect, false, 3151, new Class[]{BasePageShareDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With either argument null the layout is left as it is.
        if (null == bottomView || null == dialog) return;
        // Errors while finding or hiding the button are caught and ignored, so the dialog is shown
        // unchanged.
        try {
            // Same id that getCopyLinkIconId() returns.
            View copyLinkIcon = bottomView.findViewById(R.id.fuzhilianjie_icon);
            //移除复制链接的按钮
            if (!showCopyLinkIcon) {
                // The bottom view may not contain this id, in which case findViewById returns null
                // and nothing is hidden.
                if (null != copyLinkIcon) {
                    copyLinkIcon.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public int getCloseIconId() {
        return R.id.close_icon;
    }

    @Override
    public int getWeixinZoneIconId() {
        return R.id.pengyouquan_icon;
    }
}
