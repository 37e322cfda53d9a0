/*
 * Builds a request for the getalltopiclist endpoint whose response is typed as TopicListInfoVo,
 * with paging values set through chained calls. Each method first asks PatchProxy whether an
 * installed patch handles it, and if so returns the patch's result instead of running its own
 * body. offset and size both go through putBody, so they share its null-entity guard.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.TopicListInfoVo;

public class AllTopicListRequest extends ITypeableRequestDefiner<TopicListInfoVo> {
    /**
     * Read by every PatchProxy.proxy call in this class to find an installed patch for the method
     * being called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35578, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // No separator is inserted between serverUrl and the path name.
        return ShortVideoConfig.serverUrl+"getalltopiclist";
    }

    public AllTopicListRequest offset(String offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 35579, new Class[]{String.class}, AllTopicListRequest.class);
        if (result.isSupported) {
            return (AllTopicListRequest) result.result;
        }
        putBody("offset", offset);
        return this;
    }

    public AllTopicListRequest size(String size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 35580, new Class[]{String.class}, AllTopicListRequest.class);
        if (result.isSupported) {
            return (AllTopicListRequest) result.result;
        }
        putBody("size", size);
        return this;
    }

    /**
     * Adds one body field. If entity has not been created, the value is dropped without error, and
     * the public setters still return this for chaining.
     */
    private void putBody(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 35581, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity != null) {
            entity.addBody(key, value);
        }
    }
}
