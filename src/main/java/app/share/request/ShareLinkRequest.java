/*
 * Describes the share-content request, parsed as ShareLinkContentVo. url() targets getmsharecommon
 * under AppConfig.baseUrl, and setLongUrl adds the tagged long URL under the "longurl" body key.
 */
package app.share.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.vo.ShareLinkContentVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.init.AppConfig;
import com.ralsavex.module.im.common.utils.UrlUtils;

public class ShareLinkRequest extends ITypeableRequestDefiner<ShareLinkContentVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2980, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return AppConfig.baseUrl + "getmsharecommon";
    }

    public ShareLinkRequest setLongUrl(final String longUrl) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{longUrl}, this, redirect, false, 2981, new Class[]{String.class}, ShareLinkRequest.class);

        if (proxyResult.isSupported) {
            return (ShareLinkRequest) proxyResult.result;
        }

        // Null or empty input is skipped entirely.
        if (!TextUtils.isEmpty(longUrl)) {
            // Any URL already containing "zzfrom" is kept as is; otherwise "zzfrom=LinkCopy" is
            // appended via UrlUtils.appendQuery.
            String url = longUrl.contains("zzfrom") ? longUrl : UrlUtils.appendQuery(longUrl, "zzfrom=LinkCopy");
            // The tagged URL is computed even when entity is null but only added when entity
            // exists; this is returned in every case.
            if (entity != null) {
                entity.addBody("longurl", url);
            }
        }
        return this;
    }
}
