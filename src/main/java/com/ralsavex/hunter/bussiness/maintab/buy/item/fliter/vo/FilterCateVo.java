package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

/**
 * 搜索页的分类筛选项
 */
@Keep
public class FilterCateVo {

    private String cateId;
    private String cateName;

    public FilterCateVo() {
    }

    public FilterCateVo(String cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
