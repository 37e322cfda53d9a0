package com.ralsavex.hunter.kit.display;

import app.lib.util.AppHolder;

/**
 * Screen sizes in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return AppHolder.app.getScreenWidth();
    }
}
