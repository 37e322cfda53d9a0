/*
 * Wraps a list of quick filter options and a flag for whether more than one may be chosen. Both
 * are read-only here.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class QuickFilterVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean multiple;
    private List<QuickFilterItemVo> quickOptItems;

    public List<QuickFilterItemVo> getQuickOptItems() {
        return quickOptItems;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
