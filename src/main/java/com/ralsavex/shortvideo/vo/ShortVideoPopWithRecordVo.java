/*
 * Wraps the list of pop items and offers isNull, which asks the shared collection utility whether
 * that list is empty, so callers test one method instead of handling the raw list.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.List;

@Keep
public class ShortVideoPopWithRecordVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ShortVideoPopItemVo> popItems;

    public List<ShortVideoPopItemVo> getPopItems() {
        return popItems;
    }

    /**
     * Despite its name, the result comes from the collection utility's isEmpty on popItems rather
     * than a plain null test; an installed patch may override it.
     */
    public boolean isNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36347, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ServiceLocator.collectionUtil().isEmpty(popItems);
    }

    public void setPopItems(List<ShortVideoPopItemVo> popItems) {
        this.popItems = popItems;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36348, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ShortVideoPopWithRecordVo{" +
                "popItems=" + popItems +
                '}';
    }
}
