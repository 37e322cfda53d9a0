package com.ralsavex.hunter.login.db;

/**
 * A key/value record of the login database (nickname, portrait, ppu, uid, pay state ...).
 */
public class AppInfo2 {
    private String key;
    private String value;

    public AppInfo2() {
    }

    public AppInfo2(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
