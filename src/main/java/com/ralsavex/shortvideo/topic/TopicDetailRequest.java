/*
 * Builds the request for the topic detail endpoint. The URL is the configured server URL with
 * "gettopicdetail" appended. The builder methods add offset, sort and topic id as body parameters
 * on the inherited entity and return this, so calls can be chained. Each method first asks
 * PatchProxy whether a patch handles the call, and returns the patched result instead when it
 * does.
 */
package com.ralsavex.shortvideo.topic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class TopicDetailRequest extends IRequestDefinerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        // When a patch is registered for this method id, its returned string replaces the default
        // URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35692, new Class[0], String.class);
        return result.isSupported
                ? (String) result.result
                : ShortVideoConfig.serverUrl + "gettopicdetail";
    }

    public TopicDetailRequest withOffset(String offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 35693, new Class[]{String.class}, TopicDetailRequest.class);
        if (result.isSupported) {
            return (TopicDetailRequest) result.result;
        }
        // The entity field comes from the parent class; when it is null the parameters are
        // dropped, but the builder is still returned.
        if (entity != null) {
            entity.addBody("offset", offset);
            // The page size is always sent as 10 together with the offset, and no other method
            // here sets it.
            entity.addBody("pagesize", "10");
        }
        return this;
    }


    public TopicDetailRequest withSort(String sort) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 35694, new Class[]{String.class}, TopicDetailRequest.class);
        if (result.isSupported) {
            return (TopicDetailRequest) result.result;
        }
        if (entity != null) {
            // Like the other setters, a null entity means the sort value is silently skipped.
            entity.addBody("sort", sort);
        }
        return this;
    }

    public TopicDetailRequest withTopicId(String topicId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topicId}, this, changeQuickRedirect, false, 35695, new Class[]{String.class}, TopicDetailRequest.class);
        if (result.isSupported) {
            return (TopicDetailRequest) result.result;
        }
        if (entity != null) {
            entity.addBody("topicid", topicId);
        }
        return this;
    }
}
