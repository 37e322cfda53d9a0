/*
 * Creates one WeChat SDK API object from the application context on first use, registers the app
 * id with it, and hands out that cached object on later calls.
 */
package com.ralsavex.hunter.support.qrcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.lib.util.AppHolder;

public class WeChatApiHolder {

    public static IWXAPI api;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IWXAPI getApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16310, new Class[0], IWXAPI.class);
        if (result.isSupported) {
            return (IWXAPI) result.result;
        }
        // If creation throws, api stays null and is retried on the next call; if only registration
        // throws, the created object is kept and returned.
        if (api == null) {
            try {
                api = WXAPIFactory.createWXAPI(AppHolder.AppContextHolder.getContext(), "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return api;
    }

}
