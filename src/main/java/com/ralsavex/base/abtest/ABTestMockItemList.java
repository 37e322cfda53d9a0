/*
 * Mutable wrapper around a list of mock items; the setter stores the given list itself, and the
 * getter returns it, possibly null.
 */
package com.ralsavex.base.abtest;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ABTestMockItemList {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ABTestMockItem> itemList;

    public List<ABTestMockItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ABTestMockItem> itemList) {
        this.itemList = itemList;
    }
}
