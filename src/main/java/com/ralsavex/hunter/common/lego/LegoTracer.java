/*
 * Sends analytics events to the Lego client log and mirrors each one as a short breadcrumb to
 * NBSAppAgent. The public entry points traceParams, traceWithExtras and traceShareInfo each start
 * from a fresh base map from createBaseParams. They add only pairs whose key and value are both
 * non-empty, then hand the map to sendTrace. sendTrace first records the breadcrumb, built from
 * sanitized pieces capped at 91 characters, and then logs the event, catching failures in both
 * steps. Every method first asks Robust's PatchProxy whether a hot patch takes over the call, and
 * returns without running its own body if so.
 */
package com.ralsavex.hunter.common.lego;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.NBSAppAgent;
import com.dortefen.commons.utils.StringUtil;
import com.dortefen.log.Logger;
import com.dortefen.lego.clientlog.LegoLog;
import com.dortefen.lego.clientlog.LegoManager;
import com.ralsavex.hunter.config.env.AppState;
import com.ralsavex.hunter.support.share.vo.ShareRequest;

import app.util2.UtilsRegistry;

import java.util.HashMap;
import java.util.Map;

public final class LegoTracer {
    /**
     * Robust hot-fix redirect consulted by every PatchProxy check in this class; a method's own
     * body runs only when that check reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 只保留数字、字母、下划线和汉字，其余替换为 '_'，总长度不超过 91
    private static void appendSanitized(StringBuilder sb, String value) {
        if (PatchProxy.proxy(new Object[]{sb, value}, null, changeQuickRedirect, true, 10217, new Class[]{StringBuilder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // String.valueOf turns a null value into the text "null", so a null pageType or action
        // still shows up in the breadcrumb.
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            // The cap applies to the whole builder, not to this value, so once earlier pieces fill
            // 91 characters later pieces add nothing; a 90-character prefix lets only one more
            // character through.
            if (sb.length() >= 91) {
                break;
            }
            char ch = text.charAt(i);
            // Each rejected character becomes exactly one '_', so the length is unchanged: "a.b c"
            // becomes "a_b_c".
            if ((ch >= '0' && ch <= '9')
                    || (ch >= 'A' && ch <= 'Z')
                    || (ch >= 'a' && ch <= 'z')
                    || ch == '_'
                    || (ch >= 0x4E00 && ch <= 0x9FA5)) {
                sb.append(ch);
            } else {
                sb.append('_');
            }
        }
    }

    // 同上，另外保留 '/'、'-' 和 '?'
    private static void appendUrlSanitized(StringBuilder sb, String value) {
        if (PatchProxy.proxy(new Object[]{sb, value}, null, changeQuickRedirect, true, 10218, new Class[]{StringBuilder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            if (sb.length() >= 91) {
                break;
            }
            char ch = text.charAt(i);
            // Keeping '/', '-' and '?' lets a normalized path such as "/x/y?" pass through intact,
            // while '.', '=' or '&' still turn into '_'.
            if ((ch >= '0' && ch <= '9')
                    || (ch >= 'A' && ch <= 'Z')
                    || (ch >= 'a' && ch <= 'z')
                    || ch == '_'
                    || ch == '/'
                    || ch == '-'
                    || ch == '?'
                    || (ch >= 0x4E00 && ch <= 0x9FA5)) {
                sb.append(ch);
            } else {
                sb.append('_');
            }
        }
    }

    private static HashMap<String, String> createBaseParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10211, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // A new map is built on each call, so one event's keys never leak into another; every
        // event carries key "t" with the same value PushInitializer passes as its app type.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(72));
        return params;
    }

    private static void recordBreadcrumb(String pageType, String action, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageType, action, params}, null, changeQuickRedirect, true, 10215, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from building or sending the breadcrumb is swallowed, so a breadcrumb
        // problem never stops sendTrace from writing the Lego log.
        try {
            String method = null;
            String url = null;
            // Method and URL come only from the "method" and "url" keys of the event's own map; a
            // null map or absent keys leave just the page and action parts.
            if (params != null) {
                method = params.get("method");
                url = params.get("url");
            }
            StringBuilder nbsBreadcrumb = new StringBuilder(91);
            appendSanitized(nbsBreadcrumb, "P_");
            appendSanitized(nbsBreadcrumb, pageType);
            appendSanitized(nbsBreadcrumb, "_A_");
            appendSanitized(nbsBreadcrumb, action);
            if (!UtilsRegistry.stringUtils.isEmptyText(method)) {
                appendSanitized(nbsBreadcrumb, "_M_");
                appendSanitized(nbsBreadcrumb, method);
            }
            if (!UtilsRegistry.stringUtils.isEmptyText(url)) {
                appendSanitized(nbsBreadcrumb, "_U_");
                appendUrlSanitized(nbsBreadcrumb, normalizeUrl(url));
            }
            NBSAppAgent.leaveBreadcrumb(nbsBreadcrumb.toString());
        } catch (Throwable ignored) {
        }
    }

    private static void sendTrace(String pageType, String action, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageType, action, params}, null, changeQuickRedirect, true, 10214, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The breadcrumb is sent before the Lego log call and outside its try block, because
        // recordBreadcrumb catches its own errors.
        recordBreadcrumb(pageType, action, params);
        try {
            LegoLog.logEventWithMap(UtilsRegistry.ResourceUtils.getContext(), pageType, action, params);
            // Debug builds flush the Lego buffer after every event unless the "sendLegoImm"
            // preference is false (true when unset), then print the event.
            if (AppState.isDebug) {
                if (UtilsRegistry.preferences.getBoolean("sendLegoImm", true)) {
                    LegoManager.getInstance().flush();
                }
                Logger.d("lego send trace: pageType=%s, actionType=%s, map=%s", pageType, action, params);
            }
        } catch (Throwable e) {
            // Errors are only logged as warnings, so a tracing failure never reaches the caller.
            Logger.w("lego send trace", e);
        }
    }

    public static void traceShareInfo(String pageType, String action, ShareRequest shareRequest) {
        if (PatchProxy.proxy(new Object[]{pageType, action, shareRequest}, null, changeQuickRedirect, true, 10219, new Class[]{String.class, String.class, ShareRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null request sends the base fields only.
        if (shareRequest == null) {
            traceParams(pageType, action);
        }
        // Each field is passed only when non-empty, otherwise as "", and traceParams drops empty
        // values, so a missing page URL, share tag or log param is left out of the event rather
        // than sent blank; the share tag goes under key "user".
        if (shareRequest != null) {
            boolean isPageUrlEmpty = !TextUtils.isEmpty(shareRequest.getPageUrl());
            boolean isShareTagEmpty = !TextUtils.isEmpty(shareRequest.getShareTag());
            // shareInfo is null-checked before its log param is read.
            boolean isLogParamEmpty = shareRequest.shareInfo != null && !TextUtils.isEmpty(shareRequest.shareInfo.getLogParam());
            traceParams(pageType, action,
                    "page", isPageUrlEmpty ? shareRequest.getPageUrl() : "",
                    "user", isShareTagEmpty ? shareRequest.getShareTag() : "",
                    "logParam", isLogParamEmpty ? shareRequest.shareInfo.getLogParam() : ""
            );
        }
    }

    // 去掉 query、fragment 以及 scheme://host 部分，末尾补 '?'
    private static String normalizeUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10216, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = url;
        int queryIndex = value.indexOf('?');
        if (queryIndex >= 0) {
            value = value.substring(0, queryIndex);
        }
        int fragmentIndex = value.indexOf('#');
        if (fragmentIndex >= 0) {
            value = value.substring(0, fragmentIndex);
        }
        int pathStart = value.indexOf("://");
        if (pathStart >= 0) {
            int slashIndex = value.indexOf('/', pathStart + 3);
            value = slashIndex >= 0 ? value.substring(slashIndex) : "";
        }
        return value + '?';
    }

    /**
     * 埋点发统计
     *
     * @param extraMap 额外的 {k, v}，非空的会合并到基础字段中
     */
    public static void traceWithExtras(String pageType, String action, @Nullable Map<String, String> extraMap) {
        if (PatchProxy.proxy(new Object[]{pageType, action, extraMap}, null, changeQuickRedirect, true, 10213, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Extras go on top of the base map, so an extra with key "t" replaces the base value; null
        // entries, empty keys or empty values are skipped, and a null extraMap sends base fields
        // only.
        HashMap<String, String> params = createBaseParams();
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                if (entry == null) continue;
                String key = entry.getKey();
                String value = entry.getValue();
                if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }
        sendTrace(pageType, action, params);
    }

    /**
     * 埋点发统计
     * <p>
     * 调试流程中，会抛出RUNTIME异常！！
     *
     * @param params 按照 k, v, k, v 的顺序配对传入
     */
    public static void traceParams(String pageType, String action, String... params) {
        if (PatchProxy.proxy(new Object[]{pageType, action, params}, null, changeQuickRedirect, true, 10212, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // An odd length is only logged, and only outside release builds; the pairing loop below
        // then ignores the trailing key.
        if (!AppState.isRelease && params != null && params.length % 2 == 1) {
            Logger.d("%s invalid params length", "LegoUtil");
        }
        HashMap<String, String> paramMap = createBaseParams();
        if (params == null || params.length == 0) {
            sendTrace(pageType, action, paramMap);
            return;
        }
        // Stopping at length - 1 takes elements two at a time and drops an unpaired last key:
        // ("a","1","b") sends a=1 only. A repeated key keeps its last non-empty value.
        for (int i = 0; i < params.length - 1; i += 2) {
            String key = params[i];
            String value = params[i + 1];
            if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
                paramMap.put(key, value);
            }
            // This check runs after the put but before sendTrace, so outside release builds a
            // "uid" key in any letter case, such as "UID", aborts the whole event with an
            // exception; release builds send it like any other key.
            if (!AppState.isRelease && "uid".equalsIgnoreCase(key)) {
                throw new RuntimeException("lego trace key 'uid' is sensitive, please replace with other key");
            }
        }
        sendTrace(pageType, action, paramMap);
    }
}
