/*
 * Builds URLs by adding query text before any "#" fragment, choosing "?" or "&" as the separator
 * and skipping the append when the URL already contains that text. The overloads and short-named
 * methods delegate to appendQuery or appendParam. buildUrl instead passes its pairs to
 * UtilsRegistry.urlUtils.appendParams.
 */
package com.ralsavex.module.im.common.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 无"?"时加"?"，以"?"结尾时直接拼接，否则用"&"拼接
    private static String joinQuery(String originUrl, String queryString) {
        // As in every method with this guard, a PatchProxy result with isSupported set is returned
        // instead of running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, queryString}, null, changeQuickRedirect, true, 24863, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (originUrl.contains("?")) {
            int lastIndex = originUrl.indexOf("?") + 1;

            if (originUrl.length() == lastIndex) {
                return originUrl + queryString;
            } else {
                return originUrl + "&" + queryString;
            }
        } else {
            return originUrl + "?" + queryString;
        }

    }

    /**
     * 在url的"#"之前追加查询参数，url已包含该参数时原样返回
     */
    public static String appendQuery(String originUrl, String queryString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, queryString}, null, changeQuickRedirect, true, 24862, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty URL is returned as is; the containment test is a plain substring match
        // over the whole URL, fragment included.
        if (!TextUtils.isEmpty(originUrl)) {
            if (originUrl.contains(queryString)) {
                return originUrl;
            }

            if (originUrl.contains("#")) {
                String[] newSplitUrl = originUrl.split("#", 2);
                originUrl = joinQuery(newSplitUrl[0], queryString) + "#" + newSplitUrl[1];
            } else {
                originUrl = joinQuery(originUrl, queryString);
            }
        }

        return originUrl;
    }

    public static String appendParam(String originUrl, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, key, value}, null, changeQuickRedirect, true, 24864, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key is searched for anywhere in the URL, not only among parameters, and the value is
        // appended without encoding.
        if (!TextUtils.isEmpty(originUrl) && !originUrl.contains(key)) {
            originUrl = appendQuery(originUrl, key + "=" + value);
        }
        return originUrl;
    }

    public static String buildUrl(String url, String key1, String value1, String key2, String value2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key1, value1, key2, value2}, null, changeQuickRedirect, true, 24865, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null keys are dropped, equal keys keep value2, and HashMap iteration decides the order
        // handed on.
        Map<String, String> param = new HashMap<>();
        if (key1 != null) {
            param.put(key1, value1);
        }
        if (key2 != null) {
            param.put(key2, value2);
        }
        String restoredUrl = app.util2.UtilsRegistry.urlUtils.appendParams(url, param);
        return restoredUrl;
    }


    /** URL-encodes a value as UTF-8; null gives "". */
    public static String encodeUrl(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+"; UTF-8 is always available on Java, so the catch
            // only satisfies the checked exception.
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Same as {@link #appendQuery}. */
    public static String appendParams(String originUrl, String queryString) {
        return appendQuery(originUrl, queryString);
    }

    /** Appends each entry as key=value. */
    public static String appendParams(String originUrl, java.util.Map<String, String> params) {
        if (params == null) {
            return originUrl;
        }
        // Each entry goes through appendQuery, so pairs already present as text are skipped; order
        // follows the map's iteration order.
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            originUrl = appendQuery(originUrl, entry.getKey() + "=" + entry.getValue());
        }
        return originUrl;
    }

    /** Appends an image processing directive (e.g. imageView2/...) to an image URL. */
    public static String appendProcessing(String imageUrl, String processing) {
        return appendQuery(imageUrl, processing);
    }

    /** Same as {@link #appendParam}. */
    public static String addParam(String originUrl, String key, String value) {
        return appendParam(originUrl, key, value);
    }

    public static String encode(String value) {
        return encodeUrl(value);
    }

    /** Same as {@link #appendQuery}. */
    public static String appendParam(String originUrl, String queryString) {
        return appendQuery(originUrl, queryString);
    }
}
