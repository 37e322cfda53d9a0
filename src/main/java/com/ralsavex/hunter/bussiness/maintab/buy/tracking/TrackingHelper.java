/*
 * Passes an action and its string parameters to LegoTracer.traceParams. trackPageEvent fixes the
 * module name to "buyPage" and delegates to trackEvent. trackEvent copies the varargs into a fresh
 * array before handing them on.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.common.lego.LegoTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackingHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackPageEvent(HomeItemFragment fragment, String action, String... param) {
        if (PatchProxy.proxy(new Object[]{fragment, action, param}, null, changeQuickRedirect, true, 6155, new Class[]{HomeItemFragment.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The module name is fixed here, and action and param pass through unchanged.
        trackEvent("buyPage", action, param);
    }

    public static void trackEvent(String modlaue, String action, String... param) {
        if (PatchProxy.proxy(new Object[]{modlaue, action, param}, null, changeQuickRedirect, true, 6156, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Copying through a list turns a null param into an empty array. LegoTracer gets its own
        // array, not the caller's.
        List<String> paramList = new ArrayList<>();
        if (param != null) {
            paramList.addAll(Arrays.asList(param));
        }
        String[] paramStr = new String[paramList.size()];
        paramList.toArray(paramStr);
        LegoTracer.traceParams(modlaue, action, paramStr);
    }
}
