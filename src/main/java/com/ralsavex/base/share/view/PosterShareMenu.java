package com.ralsavex.base.share.view;

import com.meituan.robust.ChangeQuickRedirect;

import app.share.core.IdRes2;
import app.share.core.LayoutIds;

public class PosterShareMenu extends ShareMenuBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout for the poster share menu. The other icon ids come from ShareMenuBase.
     */
    @Override
    public int a() {
        return LayoutIds.add_poster_share_menu_module;
    }

    public int getPosterShareIcon() {
        return IdRes2.poster_share_icon;
    }
}
