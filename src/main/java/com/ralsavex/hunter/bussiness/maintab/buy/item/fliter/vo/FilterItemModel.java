package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One selectable option of the buy-feed filters (sort, category, brand/model, level, fineness, phone state).
 */
@Keep
public class FilterItemModel {

    private String id;
    private String name;
    private String type;
    /** Whether this option is the one selected when the filter is reset. */
    private boolean isDefault;
    /** Model groups of a brand found by keyword search; null for other options. */
    private List<FilterModlesVo> modelList;

    public List<FilterModlesVo> getModelList() {
        return modelList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Params of a click on this option for the lego trace: "id,name,type". */
    public String buildLegoParams() {
        return id + "," + name + "," + type;
    }
}
