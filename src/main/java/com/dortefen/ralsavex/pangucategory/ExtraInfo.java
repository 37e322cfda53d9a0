package com.dortefen.ralsavex.pangucategory;

/** A key/value row of EXTRA_INFO. */
public class ExtraInfo {

    private String key;
    private String lastTimeStr;
    private String version;
    private String cateBusinessLine;

    public ExtraInfo() {
    }

    public ExtraInfo(String key, String lastTimeStr, String version, String cateBusinessLine) {
        this.key = key;
        this.lastTimeStr = lastTimeStr;
        this.version = version;
        this.cateBusinessLine = cateBusinessLine;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLastTimeStr() {
        return lastTimeStr;
    }

    public void setLastTimeStr(String lastTimeStr) {
        this.lastTimeStr = lastTimeStr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCateBusinessLine() {
        return cateBusinessLine;
    }

    public void setCateBusinessLine(String cateBusinessLine) {
        this.cateBusinessLine = cateBusinessLine;
    }
}

