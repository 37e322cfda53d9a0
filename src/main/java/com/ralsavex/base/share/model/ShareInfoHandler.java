package com.ralsavex.base.share.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

/**
 * Description : 分享事件处理.
 */
public abstract class ShareInfoHandler {
    /**
     * Robust patch hook field; this class makes no PatchProxy calls itself, so subclasses only
     * need to implement the five notifications below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Description : 分享开始的通知.
     *
     * @param shareProxy 分享的代理对象
     */
    public abstract void onShareStart(ShareInfoProxy shareProxy);

    /**
     * Description : 分享成功的通知.
     *
     * @param shareProxy 分享的代理对象
     */
    public abstract void onShareSuccess(ShareInfoProxy shareProxy);

    /**
     * Description : 分享失败的通知.
     *
     * @param shareProxy 分享的代理对象
     * @param message    失败信息
     */
    public abstract void onShareFailed(ShareInfoProxy shareProxy, String message);

    /**
     * Description : 分享取消的通知.
     *
     * @param shareProxy 分享的代理对象
     */
    public abstract void onShareCancel(ShareInfoProxy shareProxy);

    /**
     * Description : 分享结束的通知.
     *
     * @param shareProxy 分享的代理对象
     */
    public abstract void onShareFinish(ShareInfoProxy shareProxy);
}
