/*
 * Enumerates eight share target constants; their ordinals follow the declaration order.
 */
package com.ralsavex.hunter.support.share.platform;

import com.meituan.robust.ChangeQuickRedirect;

public enum SharePlatform {
    WEIXIN_ZONE, WEIXIN, SINA_WEIBO, Q_ZONE, QQ, COPY, Contact, SAVE_IMAGE_TEXT;

    public static ChangeQuickRedirect changeQuickRedirect;
}
