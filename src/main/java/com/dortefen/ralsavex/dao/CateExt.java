package com.dortefen.ralsavex.dao;

/** An extra setting of a category parameter: key is "v|name", value is JSON. Stored in CATE_EXT. */
public class CateExt {

    private String key;
    private String value;

    public CateExt() {
    }

    public CateExt(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
