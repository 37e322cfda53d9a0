/*
 * Reuses the recommend request's offset and tab-type builders, but sends them to the local-list
 * endpoint.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ShortVideoLocalListRequest extends ShortVideoRecommendRequest {

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34877, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the path differs; the body fields still come from the inherited builders.
        return ShortVideoConfig.appVersion + "getshortvideolocallist";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
