/*
 * Defines the request for the recommended short-video list, with offset paging at a fixed page
 * size of 20 and a tab type. The local-list request extends this class and keeps these builders.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ShortVideoRecommendRequest extends IRequestDefinerImpl {

    /**
     * Built once when the class is initialized, unlike the url() methods of the other requests,
     * which concatenate on every call.
     */
    public static final String URL = ShortVideoConfig.appVersion + "getshortvideorecommendlist";

    public ShortVideoRecommendRequest withOffset(String offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 34875, new Class[]{String.class}, ShortVideoRecommendRequest.class);
        if (proxy.isSupported) {
            return (ShortVideoRecommendRequest) proxy.result;
        }
        // When the entity is null, nothing is added, and the chained call continues without error.
        if (this.entity != null) {
            this.entity.addBody("offset", offset);
            this.entity.addBody("pagesize", "20");
        }
        return this;
    }

    public ShortVideoRecommendRequest withTabType(String tabType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabType}, this, changeQuickRedirect, false, 34876, new Class[]{String.class}, ShortVideoRecommendRequest.class);
        if (proxy.isSupported) {
            return (ShortVideoRecommendRequest) proxy.result;
        }
        if (this.entity != null) {
            // The tab type is sent under the key "tabtype".
            this.entity.addBody("tabtype", tabType);
        }
        return this;
    }

    @Override
    public String url() {
        return URL;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
