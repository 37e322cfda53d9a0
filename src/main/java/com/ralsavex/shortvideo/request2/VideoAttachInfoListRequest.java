/*
 * Defines the getvideoattachinfolist request, typed to SVDetailAttachInfoVo and identified by a
 * video id set through videoId. Each method asks PatchProxy first and runs locally only if no
 * patch takes the call.
 */
package com.ralsavex.shortvideo.request2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.SVDetailAttachInfoVo;

public class VideoAttachInfoListRequest extends ITypeableRequestDefiner<SVDetailAttachInfoVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35582, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getvideoattachinfolist";
    }

    public VideoAttachInfoListRequest videoId(String videoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 35583, new Class[]{String.class}, VideoAttachInfoListRequest.class);
        if (result.isSupported) {
            return (VideoAttachInfoListRequest) result.result;
        }
        // TextUtils.isEmpty is true for both null and "", so either one skips the field instead of
        // sending a blank videoid. The entity check is evaluated second.
        if (!TextUtils.isEmpty(videoId)&&entity!=null) {
            entity.addBody("videoid",videoId);
        }
        return this;
    }
}
