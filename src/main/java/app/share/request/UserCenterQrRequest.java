/*
 * Builds the user-center QR URL from the host of AppConfig.baseUrl, falling back to a fixed host.
 */
package app.share.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.vo.MiniAppCodeVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.init.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCenterQrRequest extends ITypeableRequestDefiner<MiniAppCodeVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2975, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This fallback is used when baseUrl has no "//" followed later by "/", including the
        // empty default.
        String url = "app.market.example";
        // host taken from the base URL, between "//" and the next "/"
        final Pattern pattern = Pattern.compile("//.*?/");
        Matcher matcher = pattern.matcher(AppConfig.baseUrl);
        if (matcher.find()) {
            url = AppConfig.baseUrl.substring(matcher.start() + 2, matcher.end() - 1);
        }
        return "https://" + url + "/zzopen/mainminiapp/getMiniappUserCenterQrUrl";
    }
}
