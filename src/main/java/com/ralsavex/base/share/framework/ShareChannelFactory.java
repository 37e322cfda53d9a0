/*
 * Maps a SharePlatform value to a new ShareChannel for the given context, building a fresh
 * instance on every call.
 */
package com.ralsavex.base.share.framework;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.model.SharePlatform;

/**
 * Description: 分享渠道工厂，根据枚举创建对应的分享渠道
 */
public class ShareChannelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ShareChannel createChannel(Context context, SharePlatform platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, platform}, null, changeQuickRedirect, true, 2636, new Class[]{Context.class, SharePlatform.class}, ShareChannel.class);
        if (result.isSupported) {
            return (ShareChannel) result.result;
        }
        ShareChannel channel = null;
        // A switch on a null platform throws NullPointerException. Both WeChat targets share one
        // channel class.
        switch (platform) {
            case WEIXIN_ZONE:
            case WEIXIN:
                channel = new WeChatShareChannel(context);
                break;
            case SINA_WEIBO:
                channel = new WeiboShareChannel(context);
                break;
            case Q_ZONE:
                channel = new QzoneShareChannel(context);
                break;
            case QQ:
                channel = new QQShareChannel(context);
                break;
            case WEIBO_SUPERGROUP:
                channel = new WeiboImageShare(context);
                break;
            // Platforms not listed here fall through and leave channel null, so callers must check
            // the result before using it.
            default:
                break;
        }
        return channel;
    }
}
