/*
 * Defines the request for the focus short-video list. The endpoint is built from
 * ShortVideoConfig.appVersion, and paging is added to the inherited request entity.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ShortVideoFocusListRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34864, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The path is appended directly to appVersion each time url() is called.
        return ShortVideoConfig.appVersion + "getshortvideofocuslist";
    }

    public ShortVideoFocusListRequest withOffset(String offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 34867, new Class[]{String.class}, ShortVideoFocusListRequest.class);
        if (proxy.isSupported) {
            return (ShortVideoFocusListRequest) proxy.result;
        }
        // When the entity is null, the offset is silently dropped and the builder still returns
        // itself for chaining.
        if (this.entity != null) {
            this.entity.addBody("offset", offset);
            // The page size is always 20 here; the offset is passed through as given.
            this.entity.addBody("pagesize", "20");
        }
        return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
