/*
 * Defines the getvideoinfoforupdate request, typed to ShortVideoInfoWithPublish, for a single
 * video chosen through videoId. Like the other requests, each method defers to PatchProxy before
 * running its own body.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

public class VideoInfoForUpdateRequest extends ITypeableRequestDefiner<ShortVideoInfoWithPublish> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35584, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getvideoinfoforupdate";
    }

    public VideoInfoForUpdateRequest videoId(String videoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 35585, new Class[]{String.class}, VideoInfoForUpdateRequest.class);
        if (result.isSupported) {
            return (VideoInfoForUpdateRequest) result.result;
        }
        // The body key here is "vid", not the "videoid" used by VideoAttachInfoListRequest. The id
        // is added even when empty or null, as long as entity exists.
        if (entity != null) {
            entity.addBody("vid", videoId);
        }
        return this;
    }
}
