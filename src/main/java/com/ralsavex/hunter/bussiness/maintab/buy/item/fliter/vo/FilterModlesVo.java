/*
 * Describes one filter group: a sort position, a series id and name, and its FilterItemModel
 * entries in modelList. Only seriesId and type have setters, so the other fields are read-only
 * here.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 筛选
 */
@Keep
public class FilterModlesVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int sortId;
    private String seriesId;
    private String seriesName;
    private List<FilterItemModel> modelList;
    /**
     * type is public, so other code can write it directly as well as through setType.
     */
    public int type;

    public List<FilterItemModel> getModelList() {
        return modelList;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getSortId() {
        return sortId;
    }

    public int getType() {
        return type;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
