/*
 * Defines the video credit request, typed to RespGetVideoCredit. url() joins
 * ShortVideoConfig.appVersion with getvideocredit, and setType adds a type field to the request
 * body and returns the same object so calls can be chained.
 */
package com.ralsavex.shortvideo.redpackage64.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

/**
 * 获取视频积分请求接口
 */
public class VideoCreditRequest extends ITypeableRequestDefiner<RespGetVideoCredit> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35561, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.appVersion + "getvideocredit";
    }

    public VideoCreditRequest setType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 35562, new Class[]{String.class}, VideoCreditRequest.class);
        if (result.isSupported) {
            return (VideoCreditRequest) result.result;
        }
        // With no entity the type is dropped without any error, and the call still returns this.
        if (entity != null) {
            entity.addBody("type", type);
        }
        return this;
    }
}
