/*
 * Defines the request that fetches the short-video tabs. It only names the endpoint under
 * ShortVideoConfig.appVersion and adds no body fields.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ShortVideoTabsRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34862, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The path is appended to appVersion on each call.
        return ShortVideoConfig.appVersion + "getshortvideotabs2";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
