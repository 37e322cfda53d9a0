/*
 * Records share events through LegoLog. Without share info it logs only the page and action types.
 * With share info it adds its id, link, tag, log parameter and info id as key-value pairs.
 */
package com.ralsavex.base.share.framework;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.common.util.ServiceLocator;

/**
 * 分享日志统计
 */
public class ShareLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can log through it.
     */
    static void logShareEvent(String pageType, String actionType, ShareInfoProxy shareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{pageType, actionType, shareInfoProxy}, null, changeQuickRedirect, true, 2632, new Class[]{String.class, String.class, ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without share info, only the page and action type are logged and the detailed block
        // below is skipped.
        if (shareInfoProxy == null) {
            LegoLog.logEvent(ServiceLocator.getAppUtil().getApplicationContext(), pageType, actionType);
        }
        if (shareInfoProxy != null) {
            // Each flag guards its value: a missing id, tag, info id or log parameter is sent as
            // an empty string rather than null.
            boolean hasPage = !ServiceLocator.getStringUtil().isEmpty(shareInfoProxy.getShareId(), false);
            boolean hasUser = !ServiceLocator.getStringUtil().isEmpty(shareInfoProxy.getShareTag(), false);
            boolean hasInfo = shareInfoProxy == null || shareInfoProxy.getParamVo() == null ? false : !ServiceLocator.getStringUtil().isEmpty(shareInfoProxy.getParamVo().getInfoId(), false);

            boolean hasPost = shareInfoProxy == null || shareInfoProxy.shareParams == null ? false : !ServiceLocator.getStringUtil().isEmpty(shareInfoProxy.shareParams.getLogParam(), false);
            if (ServiceLocator.getStringUtil().isEmpty(shareInfoProxy.getShareLink(), false)) {
                if (shareInfoProxy.weiboHolder != null) {
                    throw null;
                }
                if (shareInfoProxy.qZoneHolder != null) {
                    throw null;
                }
                if (shareInfoProxy.sinaHolder != null) {
                    throw null;
                }
            }
            // Arguments after the action type alternate key and value: page, url, user, logParam,
            // infoId. url is passed without a guard, so an empty or null link goes out as it is.
            LegoLog.logEvent(ServiceLocator.getAppUtil().getApplicationContext(), pageType, actionType, "page", hasPage ? shareInfoProxy.getShareId() : "",
                    "url", shareInfoProxy.getShareLink(),
                    "user", hasUser ? shareInfoProxy.getShareTag() : "",
                    "logParam", hasPost ? shareInfoProxy.shareParams.getLogParam() : "",
                    "infoId", hasInfo ? shareInfoProxy.getParamVo().getInfoId() : "");
        }
    }
}
