/*
 * Describes the short-link request. url() points at the longToTiny endpoint under
 * AppConfig.baseUrl, and the chained setters add the long URL and business type to the request
 * body.
 */
package app.net.shorturl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

import app.init.AppConfig;
import com.ralsavex.module.im.common.utils.UrlUtils;

public class ShortUrlRequest extends IRequestDefinerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2623, new Class[0],
                String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return AppConfig.baseUrl + "longToTiny";
    }

    public ShortUrlRequest setUrl(final String url) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this,
                redirect, false, 2624, new Class[]{String.class},
                ShortUrlRequest.class);

        if (proxyResult.isSupported) {
            return (ShortUrlRequest) proxyResult.result;
        }
        // Null or empty input adds nothing. A URL already containing "zzfrom" anywhere is sent
        // unchanged; otherwise "zzfrom=LinkCopy" is appended through UrlUtils.appendQuery.
        if (!TextUtils.isEmpty(url)) {
            entity.addBody("url", url.contains("zzfrom") ? url : UrlUtils.appendQuery(url, "zzfrom=LinkCopy"));
        }
        return this;
    }

    public ShortUrlRequest setBusinessType(String businessType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{businessType}, this, changeQuickRedirect,false, 2625, new Class[]{String.class},
                ShortUrlRequest.class);
        if (proxyResult.isSupported) {
            return (ShortUrlRequest) proxyResult.result;
        }
        // A null or empty business type leaves that key out of the body; either way this is
        // returned for chaining.
        if (!TextUtils.isEmpty(businessType)) {
            entity.addBody("businessType", businessType);
        }
        return this;
    }
}
