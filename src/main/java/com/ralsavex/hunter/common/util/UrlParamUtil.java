package com.ralsavex.hunter.common.util;

import com.ralsavex.module.im.common.utils.UrlUtils;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class UrlParamUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * To append page key value parameter.
     *
     * @param url     the url, null gives an empty string
     * @param pageTag tag to be mark, if the param is illegal or the url already has the page key, do nothing
     * @return new url
     */
    public static String appendPageParam(String url, String pageTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, pageTag}, null, changeQuickRedirect, true, 10510, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) {
            return "";
        }
        String pageKey = "zzpage";
        String result = url;
        // A null or empty tag leaves the url unchanged.
        if (TextUtils.isEmpty(pageTag)) {
            return result;
        }
        // Only ASCII letters pass. A tag with digits, spaces or punctuation leaves the url
        // unchanged.
        if (!Pattern.matches("[a-zA-Z]*", pageTag)) {
            return result;
        }
        // Any occurrence of "zzpage" anywhere in the url counts as already tagged, not only a
        // parameter name.
        if (result.contains(pageKey)) {
            return result;
        }
        // For example, tag "home" appends the parameter "zzpage=home".
        return UrlUtils.appendParam(result, pageKey + "=" + pageTag);
    }
}
