/*
 * Defines the request for activity details, typed to RespGetActivityInfo. url() appends
 * getactivityinfo to ShortVideoConfig.appVersion, unless a Robust patch registered for this method
 * id returns its own URL first.
 */
package com.ralsavex.shortvideo.redpackage64.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

/**
 * 活动详情请求接口
 */
public class GetActivityInfoRequest extends ITypeableRequestDefiner<RespGetActivityInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35559, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.appVersion + "getactivityinfo";
    }
}
