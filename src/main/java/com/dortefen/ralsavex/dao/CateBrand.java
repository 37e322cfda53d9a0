package com.dortefen.ralsavex.dao;

/** The brand heading of a category, stored in CATE_BRAND. */
public class CateBrand {

    private String cateId;
    private String brandTitle;

    public CateBrand() {
    }

    public CateBrand(String cateId, String brandTitle) {
        this.cateId = cateId;
        this.brandTitle = brandTitle;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getBrandTitle() {
        return brandTitle;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }
}
