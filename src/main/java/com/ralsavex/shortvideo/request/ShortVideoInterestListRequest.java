/*
 * Defines the request for the interest short-video list. withOffset uses a default page size of
 * 10, withOffsetAndPageSize lets the caller choose, and withType adds a type field. Each builder
 * writes into the inherited entity only when it exists and returns this, so calls can be chained.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ShortVideoInterestListRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34868, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ShortVideoConfig.appVersion + "getshortvideointerestlist";
    }

    public ShortVideoInterestListRequest withOffset(String offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 34870, new Class[]{String.class}, ShortVideoInterestListRequest.class);
        if (proxy.isSupported) {
            return (ShortVideoInterestListRequest) proxy.result;
        }
        // The default page size here is 10, unlike the 20 used by the focus and recommend
        // requests.
        return withOffsetAndPageSize(offset, "10");
    }

    public ShortVideoInterestListRequest withOffsetAndPageSize(String offset, String pageSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offset, pageSize}, this, changeQuickRedirect, false, 34869, new Class[]{String.class, String.class}, ShortVideoInterestListRequest.class);
        if (proxy.isSupported) {
            return (ShortVideoInterestListRequest) proxy.result;
        }
        // When the entity is null, both values are skipped and no error is raised.
        if (this.entity != null) {
            this.entity.addBody("offset", offset);
            this.entity.addBody("pagesize", pageSize);
        }
        return this;
    }

    public ShortVideoInterestListRequest withType(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 34871, new Class[]{String.class}, ShortVideoInterestListRequest.class);
        if (proxy.isSupported) {
            return (ShortVideoInterestListRequest) proxy.result;
        }
        if (this.entity != null) {
            // Stored under the body key "type"; it goes into the same entity as the paging fields,
            // whatever order the builders are called in.
            this.entity.addBody("type", type);
        }
        return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
