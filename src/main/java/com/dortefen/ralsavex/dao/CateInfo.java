package com.dortefen.ralsavex.dao;

/** A category of the mass database: its parent, name, sort order, use flag (isUse) and number of sub categories. */
public class CateInfo {

    private String cateId;
    private String cateParentId;
    private String cateName;
    private Integer cateOrder;
    private Integer isUse;
    private int subCount;

    public CateInfo() {
    }

    public CateInfo(String cateId, String cateParentId, String cateName, Integer cateOrder, Integer isUse, int subCount) {
        this.cateId = cateId;
        this.cateParentId = cateParentId;
        this.cateName = cateName;
        this.cateOrder = cateOrder;
        this.isUse = isUse;
        this.subCount = subCount;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateParentId() {
        return cateParentId;
    }

    public void setCateParentId(String cateParentId) {
        this.cateParentId = cateParentId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public Integer getCateOrder() {
        return cateOrder;
    }

    public void setCateOrder(Integer cateOrder) {
        this.cateOrder = cateOrder;
    }

    public Integer getIsUse() {
        return isUse;
    }

    public void setIsUse(Integer isUse) {
        this.isUse = isUse;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }
}
