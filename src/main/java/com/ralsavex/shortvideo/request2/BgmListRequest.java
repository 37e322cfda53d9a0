/*
 * Defines the getbackgroundmusiclist request, typed to BGMInfoListVo, with an optional numeric
 * type filter. Each method defers to PatchProxy first and runs its own body only when no patch
 * handles the call.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.BGMInfoListVo;

public class BgmListRequest extends ITypeableRequestDefiner<BGMInfoListVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35587, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getbackgroundmusiclist";
    }

    public BgmListRequest type(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 35588, new Class[]{int.class}, BgmListRequest.class);
        if (result.isSupported) {
            return (BgmListRequest) result.result;
        }
        // Without an entity there is nowhere to store the field, so the call does nothing but
        // still allows chaining.
        if (entity == null) {
            return this;
        }
        // The body holds strings only, so the int is converted; for example, type 2 is sent as
        // "2".
        entity.addBody("type", String.valueOf(type));
        return this;
    }
}
