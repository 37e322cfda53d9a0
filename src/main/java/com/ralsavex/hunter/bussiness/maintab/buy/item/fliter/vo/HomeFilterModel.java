/*
 * Read-only holder for one filter block: a query key, a type id, a flag for multiple selection and
 * its FilterItemModel options in data. No setters exist here.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class HomeFilterModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean multiple;
    private String queryKey;
    private String typeId;
    private List<FilterItemModel> data;

    public List<FilterItemModel> getData() {
        return data;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
