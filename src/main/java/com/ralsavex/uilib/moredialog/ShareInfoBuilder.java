/*
 * Builds a ShareInfoProxy for a search share. The keyword and search parameter key go into a
 * jump-bridge page address, which becomes the share URL, and the activity and share id are set
 * alongside it. PatchProxy replaces the whole result when it reports isSupported.
 */
package com.ralsavex.uilib.moredialog;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

/**
 * share构建者
 */
public class ShareInfoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ShareInfoProxy createShareInfo(BaseActivity activity, String keyword,
                                                 String searchParamKey, String shareId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, keyword, searchParamKey, shareId},
                null, changeQuickRedirect, true, 38708,
                new Class[]{BaseActivity.class, String.class, String.class, String.class},
                ShareInfoProxy.class);
        if (result.isSupported) {
            return (ShareInfoProxy) result.result;
        }
        // keyword and searchParamKey are URL-encoded before concatenation. A null value becomes the text
        // "null".
        String url = "https://act.shop.example/platform/platform-pages/" +
                "jump-bridge?keyword=" + Uri.encode(keyword) + "&searchParamKey=" + Uri.encode(searchParamKey);
        // A new ShareInfoProxy is created on each call, so callers never share one instance.
        ShareInfoProxy sharedInfo = new ShareInfoProxy();
        sharedInfo.setShareUrl(url);
        sharedInfo.setActivity(activity);
        sharedInfo.setShareId(shareId);
        return sharedInfo;
    }
}
