/*
 * Answers whether WeChat sharing can go ahead, using the shared IWXAPI from WeChatApiHolder.
 */
package com.ralsavex.base.share.framework;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 微信工具方法
 */
public class WeChatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 无论分享参数、AppId设置是否正确，如果没有安装微信这里就无法分享出去
     */
    public static boolean isWeChatInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2657, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The first getWxApi call may create and register the API. A null API counts as not
        // installed.
        return WeChatApiHolder.getWxApi() != null && WeChatApiHolder.getWxApi().isWXAppInstalled();
    }

    /**
     * 判断 朋友圈功能的支持情况
     *
     * @return 是否可以使用微信分享到朋友圈功能（即时在微信中也有版本之分）
     */
    public static boolean isWeChatTimelineSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2658, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the installed app's supported API level with 0x25000001 and returns false when
        // no API could be created.
        return WeChatApiHolder.getWxApi() != null && WeChatApiHolder.getWxApi().getWXAppSupportAPI() >= 0x25000001;
    }
}
