/*
 * Holds the AB test items by key and looks one up, returning null when the key is absent.
 */
package com.ralsavex.base.abtest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;

/**
 * 用来保存ABTest配置项
 */
public final class ABTestItemRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible and not filled in this file; ABTestManager lowercases its key before calling
     * getItem, so a mixed-case key stored here is not found from there.
     */
    static LinkedHashMap<String, ABTestItem> items = new LinkedHashMap<>();

    @Nullable
    public static ABTestItem getItem(@NonNull String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23,
                new Class[]{String.class}, ABTestItem.class);
        if (result.isSupported) {
            return (ABTestItem) result.result;
        }
        return items.get(key);
    }

}
