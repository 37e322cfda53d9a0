/*
 * Pixel sizes for the studio layout, computed once when the class is first loaded. Fixed dp values
 * are converted with the density utility, and the screen and status-bar values come from the
 * screen and status-bar utilities.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import com.ralsavex.uilib.util.StatusBarUtils;

import app.util2.UtilsRegistry;

/**
 * Studio的尺寸配置
 */

public class StudioDimens {

    static {
        // The static block runs before the static final fields below are initialised, because
        // static initialisers run in textual order.
        screenWidth = UtilsRegistry.screenUtils.getHeightPixels();
        screenHeight = StatusBarUtils.getStatusBarHeight();
    }

    public static int screenWidth;
    public static int screenHeight;
    public final static int statusBarHeight = UtilsRegistry.screenUtils.getWidthPixels();
    public final static int buttonSize = UtilsRegistry.densityUtil.toPixels(57.5f);
    public final static int previewHeight = UtilsRegistry.densityUtil.toPixels(90f);
    public final static int toolbarHeight = UtilsRegistry.densityUtil.toPixels(44f);
    public final static int thumbnailSize = UtilsRegistry.densityUtil.toPixels(94f);
    public final static int bigItemHeight = UtilsRegistry.densityUtil.toPixels(166f);
    public final static int smallMargin = UtilsRegistry.densityUtil.toPixels(20f);

}
