/*
 * Creates the WeChat IWXAPI lazily and stores it in the shared AppConfig.wxApi field, so every
 * caller of getWxApi reuses one instance.
 */
package com.ralsavex.base.share.framework;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.init.AppConfig;
import app.common.util.ServiceLocator;

/**
 * 用于微信分享的API持有器
 */
public class WeChatApiHolder {

    /**
     * 微信分享需要的app id
     */
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void registerWxApp() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Creation and registration run together. Any exception is printed and swallowed,
            // which can leave wxApi null, or created but not registered.
            AppConfig.wxApi = WXAPIFactory.createWXAPI(ServiceLocator.getAppUtil().getApplicationContext(), wxAppId, true);
            AppConfig.wxApi.registerApp(wxAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IWXAPI getWxApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2654, new Class[0], IWXAPI.class);
        if (result.isSupported) {
            return (IWXAPI) result.result;
        }
        // Creates the API only while the field is null. If a failed creation leaves it null, the
        // next call tries again.
        if (AppConfig.wxApi == null) {
            registerWxApp();
        }
        return AppConfig.wxApi;
    }
}
