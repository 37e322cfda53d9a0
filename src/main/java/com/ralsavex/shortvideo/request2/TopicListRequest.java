/*
 * Defines the gettopiclist request, typed to TopicListVo, with one optional from field set by a
 * chained call. As in the sibling requests, PatchProxy is consulted before each method body runs.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.TopicListVo;

public class TopicListRequest extends ITypeableRequestDefiner<TopicListVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35576, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"gettopiclist";
    }

    public TopicListRequest from(String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 35577, new Class[]{String.class}, TopicListRequest.class);
        if (result.isSupported) {
            return (TopicListRequest) result.result;
        }
        // Unlike videoId in VideoAttachInfoListRequest, the value is not checked for emptiness, so
        // an empty or null from is still added whenever entity exists.
        if (entity != null) {
            entity.addBody("from", from);
        }
        return this;
    }
}
