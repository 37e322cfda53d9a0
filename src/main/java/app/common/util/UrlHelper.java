/*
 * URL helper registered in ServiceLocator as the UrlUtil service. isHttpUrl and isUrl check a
 * string's scheme. appendParams and appendMap form-encode key/value pairs as UTF-8 into a query
 * ending in '&', then hand it to mergeQuery. mergeQuery splices the query in after an existing
 * '?', or adds a '?' before any '#' fragment, and drops the trailing '&' where nothing follows.
 * Each method first asks PatchProxy and returns its result when the hook reports the call as
 * supported.
 */
package app.common.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * the tool class of {@link com.ralsavex.util.interf.UrlUtil}
 * </p>Url操作工具类</p>
 *
 */
@Deprecated
public final class UrlHelper implements UrlUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached regex, compiled on the first isUrl call with a non-null argument and reused
     * afterward.
     */
    private Pattern isHttpUrl;

    UrlHelper() {
        //only use by ServiceLocator
    }

    /**
     * 判断是不是http的url
     */
    @Override
    public boolean isHttpUrl(String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 40469, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (param == null || param.length() <= 7) {
            return false;
        }
        int index = param.indexOf(':');
        if (index != 4 && index != 5) {
            return false;
        }
        String protocal = param.substring(0, index).toLowerCase();
        if (protocal.equals("http") || protocal.equals("https")) {
            return true;
        }
        return false;
    }

    /**
     * 参数追加
     *
     * @param url    待追加参数的链接
     * @param params 追加的参数，必须是key-value的形式,且偶数个格式。如：key1,value1,ke2,value2,...
     * @return 追加后的链接
     */
    @Override
    public String appendParams(String url, String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 40474, new Class[]{String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url == null) {
            return null;
        }

        if (params != null && params.length != 0) {
            StringBuilder sb = new StringBuilder();
            // Walks the arguments in pairs, ignoring an odd trailing element: {"a","1","b"} yields
            // only "a=1&". Null keys or values become empty strings. URLEncoder uses form
            // encoding, so a space becomes '+'.
            for (int i = 0; i < (params.length - 1); i += 2) {
                try {
                    String fieldKey = params[i];
                    String fieldValue = params[i + 1];
                    if (fieldKey == null) {
                        fieldKey = "";
                    }
                    if (fieldValue == null) {
                        fieldValue = "";
                    }
                    sb.append(URLEncoder.encode(fieldKey, "utf-8"))
                            .append('=')
                            .append(URLEncoder.encode(fieldValue, "utf-8"))
                            .append('&');
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // With null or empty params, the URL is returned unchanged.
            url = mergeQuery(url, sb);
        }
        return url;
    }

    /**
     * Map方式
     *
     * @param url    base url
     * @param params map param
     * @return result
     */
    @Override
    public String appendMap(@NonNull String url, @Nullable Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 40472, new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        // Pairs follow the map's key-set iteration order. A pair whose encoding fails is printed
        // and skipped.
        for (String key : keys) {
            try {
                String value = params.get(key);
                sb.append(URLEncoder.encode(key, "utf-8"))
                        .append("=")
                        .append(URLEncoder.encode(value == null ? "" : value, "utf-8"))
                        .append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        url = mergeQuery(url, sb);
        return url;
    }

    /**
     * 将查询参数字符串追加到指定URL的正确位置。
     * scheme：http://
     * path：/abc/bcd
     * query：abc=1&eft=2
     * 目前本方法只适用于query
     *
     * @param oldurl 老的URL地址
     * @param append 追加的query（参数）
     * @return 正确追加字符串后的URL字符串
     */
    private String mergeQuery(String oldurl, StringBuilder append) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldurl, append}, this, changeQuickRedirect, false, 40475, new Class[]{String.class, StringBuilder.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (oldurl == null || append == null) {
            return null;
        }

        // Makes the query end in '&', so the join below always drops or keeps exactly one
        // separator.
        if (append.length() > 0 && append.charAt(append.length() - 1) != '&') {
            append.append('&');
        }

        int qmarkpos = oldurl.indexOf('?');
        int fragmentpos = -1;
        if (qmarkpos < 0) {
            append.insert(0, '?');
            fragmentpos = oldurl.indexOf('#');
            if (fragmentpos <= 0) {
                if (fragmentpos == 0) {
                    qmarkpos = -1;
                } else {
                    qmarkpos = oldurl.length() - 1;
                }
            } else {
                qmarkpos = fragmentpos - 1;
            }
        }

        String before = oldurl.substring(0, qmarkpos + 1);
        String after = oldurl.substring(qmarkpos + 1);
        if (append.length() > 0) {
            if (after.length() > 0) {
                char firstchar = after.charAt(0);
                if ('/' == firstchar || '#' == firstchar) {
                    append.delete(append.length() - 1, append.length());
                }
            } else {
                append.delete(append.length() - 1, append.length());
            }
        }
        return before + append.toString() + after;
    }

    /**
     * 判断是否为URL
     *
     * @param url 待判断的url地址
     * @return true is url, otherwise false.
     */
    @Override
    public boolean isUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 40476, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (url != null) {
            if (isHttpUrl == null) {
                // matches() must cover the whole string, so any text containing "://" is accepted,
                // including "://" alone. '.' does not match line breaks by default.
                isHttpUrl = Pattern.compile(".*?://.*");
            }
            return isHttpUrl.matcher(url).matches();
        }
        return false;
    }
}
