/*
 * Maps a SharePlatform value to a new BaseShare for that platform, built with the given context.
 * WEIXIN and WEIXIN_ZONE both get a WeChatShare2. Any value without a case gives null, which
 * callers must check.
 */
package com.ralsavex.hunter.support.qrcode;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.share.platform.BaseShare;
import com.ralsavex.hunter.support.share.platform.QQShare;
import com.ralsavex.hunter.support.share.platform.QzoneShare;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.platform.WeChatShare2;

public class SharePlatformFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static BaseShare createPlatform(Context context, SharePlatform platformName) {

        // Static, so the proxy gets a null target and true for its static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, platformName}, null, changeQuickRedirect, true, 16283, new Class[]{Context.class, SharePlatform.class}, BaseShare.class);
        if (proxyResult.isSupported) {
            return (BaseShare) proxyResult.result;
        }

        BaseShare platform;
        // A null platformName makes the switch on the enum throw NullPointerException before any
        // case runs.
        switch (platformName) {
            case WEIXIN:
            case WEIXIN_ZONE:
                platform = new WeChatShare2(context);
                break;
            case Q_ZONE:
                platform = new QzoneShare(context);
                break;
            case QQ:
                platform = new QQShare(context);
                break;
            default:
                // Values with no case listed fall through to here, so the caller receives null
                // instead of an exception.
                platform = null;
                break;
        }
        return platform;
    }

}
