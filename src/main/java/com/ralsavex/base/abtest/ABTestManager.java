/*
 * Resolves the value of an AB test key. A lookup lowercases the key first. When mocking is on and
 * the provider's mock is enabled, a matching mock item is tried. After that comes a value held by
 * AbTestManager.INSTANCE, then the value saved in the "abtest_sp" shared preferences, and last the
 * default of the matching registry item. One instance is built lazily through the nested holder,
 * and it opens its preferences while it is built, so the application context from ServiceLocator
 * must already be available.
 */
package com.ralsavex.base.abtest;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AB测试管理类
 */
public class ABTestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MockConfigProvider mockProvider;

    /**
     * This holder is loaded, and the manager built, only when INSTANCE is first read, which
     * getInstance does.
     */
    public static class Holder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ABTestManager INSTANCE = new ABTestManager();
    }

    private boolean mockEnabled = false;

    private Boolean enabledCache = null;

    ABTestManager() {
    }

    public static ABTestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57, new Class[0],
                ABTestManager.class);
        if (result.isSupported) {
            return (ABTestManager) result.result;
        }
        return Holder2.INSTANCE;
    }

    private final Object lock = new Object();

    private SharedPreferences preferences = ServiceLocator.getAppUtil().getApplicationContext().getSharedPreferences("abtest_sp", Context.MODE_PRIVATE);

    private List<?> pendingList = new ArrayList<>();

    @Nullable
    public String getValue(@NonNull String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 60,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // From here on every lookup uses the lowercase key: mock items, the registry,
        // AbTestManager and preferences.
        key = (key == null ? null : key.toLowerCase());

        if (mockEnabled) {
            ABTestMockVo mockVo = mockProvider == null ? null : mockProvider.getMock();
            List<ABTestItem> itemList = mockVo == null ? null : mockVo.getItemList();
            if (mockVo != null && mockVo.isEnabled()) {
                // The first mock item whose lowercased key matches and whose mock value is
                // non-null wins; a match with a null value lets the loop continue.
                for (int i = 0; i < ServiceLocator.getListUtil().getSize(itemList); i++) {
                    ABTestItem mockItem = ServiceLocator.getListUtil().getItem(itemList, i);
                    String mockKey = (mockItem.getKey() == null ? null : mockItem.getKey().toLowerCase());
                    if (ServiceLocator.getStringUtil().isEqual(key, mockKey)) {
                        String resultValue = mockItem.getMockValue();
                        if (resultValue != null) {
                            // Even a mock hit yields to AbTestManager when it holds the key, and
                            // the mock value then serves as its fallback.
                            return AbTestManager.INSTANCE.hasTestItem(key) ? AbTestManager.INSTANCE.getValueOrDefault(key, resultValue) : resultValue;
                        }
                    }

                }
            }
        }


        ABTestItem abTestItem = ABTestItemRegistry.getItem(key);
        String defaultValue = null;
        if (abTestItem != null) {
            defaultValue = abTestItem.getDefaultValue();
        }

        // Example: "Home_Tab" becomes "home_tab"; with no mock hit, AbTestManager lacking the key,
        // nothing saved and a registry default of "A", the result is "A".
        return AbTestManager.INSTANCE.hasTestItem(key) ? AbTestManager.INSTANCE.getValue(key) : preferences.getString(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return preferences.getAll();
    }

    public boolean isMockEnabled() {
        return mockEnabled;
    }

    public boolean isValueEqual(String key, String expectValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, expectValue}, this, changeQuickRedirect, false,
                61, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null on either side gives false. The comparison ignores case, so a stored "b" matches
        // "B", and a null value never matches.
        if (key == null || expectValue == null) {
            return false;
        }
        return expectValue.equalsIgnoreCase(getValue(key));
    }


}
