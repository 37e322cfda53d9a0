package com.ralsavex.base.share.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.ui.BasePageShareDialog;

import app.share.core.IdRes2;
import app.share.log.ShareButtonConfig;

/**
 * Each single-letter getter returns the view id of one icon in the share layout.
 */
public class ShareMenuBase implements ShareButtonConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean showCopyLinkIcon = true;

    @Override
    public int b() {
        return IdRes2.weixin_icon;
    }

    @Override
    public int c() {
        return IdRes2.kongjian_icon;
    }

    @Override
    public int d() {
        return IdRes2.qq_icon;
    }

    @Override
    public int e() {
        return IdRes2.fuzhilianjie_icon;
    }

    @Override
    public int f() {
        return IdRes2.weibo_icon;
    }

    /**
     * Hides the copy-link icon in bottomView when showCopyLinkIcon is false. It returns early if
     * dialog or view is null and ignores any error thrown during the lookup.
     */
    @Override
    public void g(BasePageShareDialog dialog, View bottomView) {
        if (PatchProxy.proxy(new Object[]{dialog, bottomView}, this, changeQuickRedirect, false, 3151, new Class[]{BasePageShareDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == bottomView || null == dialog) return;
        try {
            // Same id that e() returns.
            View copyLinkIcon = bottomView.findViewById(IdRes2.fuzhilianjie_icon);
            //移除复制链接的按钮
            if (!showCopyLinkIcon) {
                if (null != copyLinkIcon) {
                    copyLinkIcon.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public int h() {
        return IdRes2.close_icon;
    }

    @Override
    public int i() {
        return IdRes2.pengyouquan_icon;
    }
}
