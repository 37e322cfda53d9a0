package com.dortefen.ralsavex.dao;

/** A key/value setting of the mass database (e.g. lastUpdateTime), stored in MASS_PROPERTIES. */
public class MassProperties {

    private String key;
    private String value;

    public MassProperties() {
    }

    public MassProperties(String key, String value) {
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
