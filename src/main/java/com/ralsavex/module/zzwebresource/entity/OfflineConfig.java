/*
 * Holds the two string values, an offline package id and a version, that identify an offline
 * package; PackageConfig extends it and reads both fields directly in its toString.
 */
package com.ralsavex.module.zzwebresource.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Offline Config entity
 */
@Keep
public class OfflineConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Offline package ID
     */
    String bizid;

    /**
     * Offline package version number
     */
    String ver;

    public String getBizid() {
        return bizid;
    }

    public String getVer() {
        return ver;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
