/*
 * Defines the getmyattachinfolist request, whose response is typed as MyAttachGoodsInfo, paged by
 * an offset string. The PatchProxy check runs first, and offset writes its fields only when no
 * patch handles the call.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.MyAttachGoodsInfo;

public class MyAttachGoodsRequest extends ITypeableRequestDefiner<MyAttachGoodsInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35572, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getmyattachinfolist";
    }

    public MyAttachGoodsRequest offset(String offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 35573, new Class[]{String.class}, MyAttachGoodsRequest.class);
        if (result.isSupported) {
            return (MyAttachGoodsRequest) result.result;
        }
        if (entity != null) {
            entity.addBody("offset", offset);
            // The page size is fixed at 20 and is only set alongside offset, so a request built
            // without calling offset carries neither field.
            entity.addBody("pagesize", "20");
        }
        return this;
    }
}
