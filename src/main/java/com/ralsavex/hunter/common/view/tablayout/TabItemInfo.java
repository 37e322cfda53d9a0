/*
 * Holds a pair of icon URLs for a tab, one for its selected state and one for its unselected
 * state, and reports whether both are present.
 */
package com.ralsavex.hunter.common.view.tablayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.StringUtils2;

import app.util2.UtilsRegistry;

public class TabItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown by HomePagerTab.setTabSelected and prefetched by loadTabIcon while the tab is
     * unselected.
     */
    private String selectedIconUrl;
    /**
     * Shown by HomePagerTab.setTabUnSelect and prefetched by loadTabIcon for the tab that starts
     * selected.
     */
    private String unselectedIconUrl;

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getUnselectedIconUrl() {
        return unselectedIconUrl;
    }

    /**
     * Both URLs must fail the same isEmptyString check for this to return true.
     */
    public boolean hasIcons() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 11113, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        StringUtils2 stringUtils = UtilsRegistry.stringUtils;
        return !stringUtils.isEmptyString(getSelectedIconUrl(), true) && !stringUtils.isEmptyString(getUnselectedIconUrl(), true);
    }
}
