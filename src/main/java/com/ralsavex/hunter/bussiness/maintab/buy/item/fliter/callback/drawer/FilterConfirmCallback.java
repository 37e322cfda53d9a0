package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.callback.drawer;

import java.util.List;
import java.util.Map;

/**
 * The filter drawer was confirmed: price bounds ("" when not set) and the chosen option ids per
 * query key.
 */
public interface FilterConfirmCallback {
    void onFilterConfirm(String minPrice, String maxPrice, Map<String, List<String>> selectedMap);
}
