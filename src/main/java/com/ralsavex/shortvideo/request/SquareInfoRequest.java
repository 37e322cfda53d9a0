/*
 * Defines the square info request. The URL is built once, and an offset builder adds paging with a
 * fixed page size of 20.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class SquareInfoRequest extends IRequestDefinerImpl {

    /**
     * Fixed when the class is initialized from the appVersion value at that time.
     */
    public static final String URL = ShortVideoConfig.appVersion + "getsquareinfo";

    public SquareInfoRequest withOffset(String offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 34874, new Class[]{String.class}, SquareInfoRequest.class);
        if (proxy.isSupported) {
            return (SquareInfoRequest) proxy.result;
        }
        // The paging fields are written only if the inherited entity exists; the call still
        // returns this either way.
        if (this.entity != null) {
            this.entity.addBody("offset", offset);
            this.entity.addBody("pagesize", "20");
        }
        return this;
    }

    @Override
    public String url() {
        return URL;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
