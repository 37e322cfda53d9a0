/*
 * Lists the seven placements a custom popup can use; the static changeQuickRedirect field is the
 * Robust patch hook and holds no position.
 */
package com.ralsavex.hunter.common.view.custompopwindow.client;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 位置：底部，中间、两者皆有，或者底部占满的窗口，中间小窗口,从底部弹出
 */

public enum  DialogPosition {
         GRAVITY_POSITION_MIDDLE, GRAVITY_POSITION_BOTTOM, GRAVITY_POSITION_ALL, GRAVITY_POSITION_TOP
            , GRAVITY_POSITION_BOTTOM_BOTTOM, GRAVITY_POSITION_MIDDLE_ONLY_BG, GRAVITY_POSITION_BOTTOM_NO_SLIDER;

    public static ChangeQuickRedirect changeQuickRedirect;
}
