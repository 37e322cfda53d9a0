/*
 * Looks up a display name for a page id in a static, process-wide map and returns null when the id
 * has no entry. Each call first lets the Robust patch proxy supply the result, and the map is read
 * only when no patch handles the call.
 */
package com.ralsavex.pagepathlibrary.impl;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 页面名称映射表
 *
 */
public class PageNameMapper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 页面名称映射表
     */
    private static final HashMap<String, String> pageNames = new HashMap<>();

    /**
     * 如果映射有则给出映射，否则为空
     *
     * @param pageId 页面标识
     * @return 页面映射名称
     */
    public static String getPageName(@NonNull String pageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId}, null, changeQuickRedirect, true, 33336, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // HashMap.get gives null for an unmapped id, so callers must handle null.
        return pageNames.get(pageId);
    }


}
