/*
 * Holds the QQ app id that the QQ and Qzone channels pass to Tencent.createInstance.
 */
package com.ralsavex.base.share.framework;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * QQ分享配置
 */
public class QQShareConfig {
    /**
     * qq分享需要对应的app id
     */
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static ChangeQuickRedirect changeQuickRedirect;
}
