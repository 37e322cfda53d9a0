package com.dortefen.ralsavex.dao;

/** The property settings of a category (JSON), stored in CATE_PROPERTY. */
public class CateProperty {

    private String cateId;
    private String properties;

    public CateProperty() {
    }

    public CateProperty(String cateId, String properties) {
        this.cateId = cateId;
        this.properties = properties;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
