/*
 * Extends the base share menu with a poster layout and exposes the id of that layout's poster
 * share icon.
 */
package com.ralsavex.base.share.view;

import com.meituan.robust.ChangeQuickRedirect;

import com.ralsavex.hunter.R;

public class PosterShareMenu extends ShareMenuBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.add_poster_share_menu_module;
    }

    public int getPosterShareIcon() {
        return R.id.poster_share_icon;
    }
}
