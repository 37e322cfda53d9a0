/*
 * Deletes six fixed keys from the shared KeyValueCache: three tip or guide display markers and
 * three cached category-page and launch payloads.
 */
package com.ralsavex.hunter.cachekeys;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.support.cache.KeyValueCache;

public class CacheKeyCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Removes stored tip flags and cached page data.
     */
    public static void clearTipKeys() {
        // A patch that supports this static method (null target, static flag true) replaces all
        // six removals.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyValueCache.getInstance().remove("SKU_GOODS_DETAIL_FIRST_ENTRY_TIPS_SHOW");
        KeyValueCache.getInstance().remove("key_goods_detail_sale_bubble_guide_show");
        KeyValueCache.getInstance().remove("MESSAGE_CENTER_NOTIFICATION_TIPS_LAST_CLOSE_TIME");
        KeyValueCache.getInstance().remove("category_page_rekey");
        KeyValueCache.getInstance().remove("category_page_data");
        KeyValueCache.getInstance().remove("launch_data");
    }
}
