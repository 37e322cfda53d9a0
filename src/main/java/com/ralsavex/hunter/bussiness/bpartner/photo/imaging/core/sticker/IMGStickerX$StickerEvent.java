/*
 * Lists the three events IMGStickerX responds to, REMOVE, BODY and ADJUST, with a static Robust
 * patch hook.
 */
package com.ralsavex.hunter.bussiness.bpartner.photo.imaging.core.sticker;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * {@link IMGStickerX} 响应的事件。
 */
public enum IMGStickerX$StickerEvent {
    REMOVE,
    BODY,
    ADJUST;

    public static ChangeQuickRedirect changeQuickRedirect;

}
