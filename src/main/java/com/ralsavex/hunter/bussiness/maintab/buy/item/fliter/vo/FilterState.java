/*
 * Holds the user's current filter choices: a first category, the selected brand models, quick
 * filters, a price range, phone states, a sort model and attribute selections keyed by string. The
 * count and id methods only read these fields. getModelSelectedCount and getModelIds both call
 * isSelectedAll, which treats any entry with id "0" as the select-all choice. Each method first
 * goes through PatchProxy and returns the proxied result when that result reports isSupported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class FilterState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FilterItemModel firstCateModel;
    public List<FilterItemModel> brandModels = new ArrayList<>();
    /**
     * 快捷筛选
     */
    public List<QuickFilterItemVo> quickFilters = new ArrayList<>();
    public FilterPriceVo priceVo;
    public List<PhoneStateFilter> phoneStates = new ArrayList<>();
    public FilterItemModel sortModel;
    /**
     * 属性筛选项已选结果
     */
    public Map<String, List<String>> attrMap;

    /**
     * 清空数据
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lists are replaced with new ArrayLists rather than emptied, so a list that other
        // code took from these fields keeps its old entries. attrMap becomes null rather than
        // empty, and sortModel is left unchanged.
        firstCateModel = null;
        brandModels = new ArrayList<>();
        quickFilters = new ArrayList<>();
        priceVo = null;
        phoneStates = new ArrayList<>();
        attrMap = null;
    }

    /**
     * 属性筛选项的选中数量
     */
    public int getAttrSelectedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6781, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Adds up the sizes of all value lists in attrMap, and a null or empty map gives 0. For
        // example, {"a": [x, y], "b": [z]} gives 3.
        int i = 0;
        if (null != attrMap && !attrMap.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : attrMap.entrySet()) {
                i += UtilsRegistry.collectionUtils.size(entry.getValue());
            }
        }
        return i;
    }

    /**
     * 型号选中数量
     */
    public int getModelSelectedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6780, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int i = UtilsRegistry.collectionUtils.size(brandModels);
        // The select-all entry is not counted as a model: brand models with ids "0", "12" and "15"
        // give 3 − 1 = 2. Only 1 is subtracted, even when "0" appears more than once.
        if (isSelectedAll(brandModels)) {
            i--;
        }
        return i;
    }

    /**
     * 是否有设置价格
     */
    public boolean hasPriceSelected() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6782, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both bounds must fail the isEmptyString check. If either one passes it, the result is
        // false.
        return null != priceVo
                && !UtilsRegistry.stringUtils.isEmptyString(priceVo.getMinPrice(), true)
                && !UtilsRegistry.stringUtils.isEmptyString(priceVo.getMaxPrice(), true);
    }

    /**
     * 列表中是否包含ID=0的元素
     */
    public boolean isSelectedAll(List<FilterItemModel> brandModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{brandModels}, this, changeQuickRedirect, false, 6783, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!UtilsRegistry.collectionUtils.isEmpty(brandModels)) {
            for (FilterItemModel brandModel : brandModels) {
                // The first id equal to "0" returns true at once, so one such entry is enough.
                if (UtilsRegistry.stringUtils.isEqualIgnoreNull(brandModel.getId(), "0")) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getBrandId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6784, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == firstCateModel) {
            return null;
        }
        return firstCateModel.getId();
    }

    public String getModelIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6785, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Collects the brand model ids in order and joins them with "|", so "12" and "15" give
        // "12|15". If any id is "0", the method returns the empty string instead of the joined
        // ids.
        java.util.List<String> list = new ArrayList<>();
        if (!UtilsRegistry.collectionUtils.isEmpty(brandModels)) {
            for (FilterItemModel item : brandModels) {
                list.add(item.getId());
            }
        }
        if (FilterState.this.isSelectedAll(brandModels)) {
            return "";
        }
        return UtilsRegistry.collectionUtils.join(list, "|");
    }
}
