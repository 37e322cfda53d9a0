/*
 * Groups SettingItemVo rows in one list. The getter returns the same list the setter stored, so a
 * change made through either reference is shared.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SettingGroupVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SettingItemVo> itemList;

    public List<SettingItemVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<SettingItemVo> itemList) {
        this.itemList = itemList;
    }

}
