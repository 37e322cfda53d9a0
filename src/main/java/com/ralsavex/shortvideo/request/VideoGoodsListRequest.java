/*
 * Defines the request for a video's goods list. It supports offset paging with a page size of 20,
 * a category id, and a map of extra body fields. Each builder writes into the inherited entity
 * only when it exists and returns this for chaining.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

import java.util.HashMap;

public class VideoGoodsListRequest extends IRequestDefinerImpl {

    /**
     * Fixed at class initialization, unlike the url() methods that concatenate on every call.
     */
    public static final String URL = ShortVideoConfig.appVersion + "getvideogoodinfolist";

    public VideoGoodsListRequest withOffset(String offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 34859, new Class[]{String.class}, VideoGoodsListRequest.class);
        if (proxy.isSupported) {
            return (VideoGoodsListRequest) proxy.result;
        }
        if (this.entity != null) {
            this.entity.addBody("offset", offset);
            // The page size is always 20 here; the offset string is passed through as given.
            this.entity.addBody("pagesize", "20");
        }
        return this;
    }

    public VideoGoodsListRequest withCateId(String cateId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cateId}, this, changeQuickRedirect, false, 34860, new Class[]{String.class}, VideoGoodsListRequest.class);
        if (proxy.isSupported) {
            return (VideoGoodsListRequest) proxy.result;
        }
        if (this.entity != null) {
            // The category id is sent under the key "cateid".
            this.entity.addBody("cateid", cateId);
        }
        return this;
    }

    public VideoGoodsListRequest withBodyMap(HashMap<String, String> bodyMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bodyMap}, this, changeQuickRedirect, false, 34861, new Class[]{HashMap.class}, VideoGoodsListRequest.class);
        if (proxy.isSupported) {
            return (VideoGoodsListRequest) proxy.result;
        }
        // A null map and a null entity are both skipped, so callers can pass a map that may be
        // absent.
        if (this.entity != null && bodyMap != null) {
            this.entity.addBodyMap(bodyMap);
        }
        return this;
    }

    @Override
    public String url() {
        return URL;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
