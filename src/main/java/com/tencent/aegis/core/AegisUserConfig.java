/*
 * Mutable user and app identity held by AegisConfig. appid and aid are fixed once built, while
 * uin, version, debug flag and net type can be changed through setters. uin and version are stored
 * as given, so the two-argument Aegis.init leaves them null until set.
 */
package com.tencent.aegis.core;

import org.jetbrains.annotations.NotNull;

public final class AegisUserConfig {

    @NotNull private String appid;

    @NotNull private String aid;

    @NotNull private String uin;

    @NotNull private String version;

    private boolean isDebug;

    @NotNull private NetType netType;

    public AegisUserConfig(@NotNull String appid, @NotNull String aid, @NotNull String uin, @NotNull String version, boolean isDebug, @NotNull NetType netType){
        this.appid = appid;
        this.aid = aid;
        this.uin = uin;
        this.version = version;
        this.isDebug = isDebug;
        // Only netType gets a fallback; a null here becomes NetType.other before it is stored.
        if (netType == null) {
            netType = NetType.other;
        }
        this.netType = netType;
    }


    @NotNull
    public String getAid() {
        return aid;
    }

    @NotNull
    public String getAppid() {
        return appid;
    }

    @NotNull
    public NetType getNetType() {
        return netType;
    }

    @NotNull
    public String getUin() {
        return uin;
    }

    @NotNull
    public String getVersion() {
        return version;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Unlike the constructor, no null fallback is applied here.
     */
    public void setNetType(@NotNull NetType netType) {
        this.netType = netType;
    }

    /**
     * Target of Aegis.setUin, which edits this object in place.
     */
    public void setUin(@NotNull String uin) {
        this.uin = uin;
    }

    public void setVersion(@NotNull String version) {
        this.version = version;
    }

    @NotNull
    @Override
    public String toString() {
        return "AegisUserConfig(appid=" + appid + ", aid=" + aid + ", uin=" + uin + ", version=" + version + ", isDebug=" + isDebug + ", netType=" + netType + ")";
    }
}
