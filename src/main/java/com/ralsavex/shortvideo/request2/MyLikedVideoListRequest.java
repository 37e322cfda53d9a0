/*
 * Defines the getmylikedvideolist request on the untyped IRequestDefinerImpl base, paged by offset
 * with a fixed page size. Each method is routed through PatchProxy first and falls back to its own
 * body.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class MyLikedVideoListRequest extends IRequestDefinerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35574, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getmylikedvideolist";
    }

    public MyLikedVideoListRequest offset(String offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 35575, new Class[]{String.class}, MyLikedVideoListRequest.class);
        if (result.isSupported) {
            return (MyLikedVideoListRequest) result.result;
        }
        // A null entity skips both fields but still returns this. Otherwise offset is sent as
        // given, so a null or empty offset is passed along unchanged, with pagesize set to "20".
        if (entity != null) {
            entity.addBody("offset", offset);
            entity.addBody("pagesize", "20");
        }
        return this;
    }
}
