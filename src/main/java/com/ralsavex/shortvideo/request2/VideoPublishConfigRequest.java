/*
 * Defines the getvideopublishconfig request, typed to SVVideoPublishConfigVo. It sets no body
 * fields of its own and only supplies the URL, after the PatchProxy check.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.SVVideoPublishConfigVo;

public class VideoPublishConfigRequest extends ITypeableRequestDefiner<SVVideoPublishConfigVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        // If a patch supports url, its returned string replaces the serverUrl-based address
        // entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35586, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getvideopublishconfig";
    }
}
