/*
 * A single-method callback that hands a FilterState to its implementer.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.util.ui.filter;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterState;

public interface FilterListener {
    void onFilterChanged(FilterState filterState);
}
