/*
 * Defines the video count-related request. It only gives the endpoint under
 * ShortVideoConfig.appVersion and adds no body fields.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class VideoCountRelatedRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34858, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The string is rebuilt on each call from the current appVersion.
        return ShortVideoConfig.appVersion + "getvideocountrelated";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
