package com.ralsavex.storagelibrary.dao;

/**
 * One key/value row of app-wide settings, with two spare text columns. Table APP_INFO, see AppInfoDao.
 */
public class AppInfo {

    private String key;
    private String value;
    private String reserve1;
    private String reserve2;

    public AppInfo() {
    }

    public AppInfo(String key) {
        this.key = key;
    }

    public AppInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public AppInfo(String key, String value, String reserve1, String reserve2) {
        this.key = key;
        this.value = value;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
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

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }
}
