/*
 * Holds two lists of FilterModlesVo groups, one under list and one under seriesList, each with a
 * plain getter and setter, and prints both in toString. The @Keep mark keeps its fields and
 * accessors under their names when the code is shrunk.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 新版筛选
 */
@Keep
public class FilterModelsNewVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FilterModlesVo> list;

    public List<FilterModlesVo> getSeriesList() {
        return seriesList;
    }

    private List<FilterModlesVo> seriesList;

    public List<FilterModlesVo> getList() {
        return list;
    }

    public void setList(List<FilterModlesVo> list) {
        this.list = list;
    }

    public void setSeriesList(List<FilterModlesVo> seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public String toString() {
        // When the proxy result reports isSupported, its result replaces the string built below.
        // Otherwise both lists are printed, and a null list shows as "null".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6777, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "FilterModelsNewVo{" +
                "list=" + list +
                ", seriesList=" + seriesList +
                '}';
    }
}
