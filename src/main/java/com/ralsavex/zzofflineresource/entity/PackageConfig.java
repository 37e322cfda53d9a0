/*
 * Describes one offline resource package: a business id, a name and the local paths it maps to. It
 * also carries the latest server version and the base version, the URL and MD5 of both the base
 * package and the diff package, and an MD5 of the whole resource. A flag says whether the base
 * package may be downloaded off WiFi. Every field is private behind a plain getter and setter.
 * Only canDownloadBaseNoWifi interprets its raw value, and toString renders every field.
 */
package com.ralsavex.zzofflineresource.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PackageConfig {

    /**
     * 业务方id
     */
    private String bizid;

    /**
     * 资源名称
     */
    private String name;

    /**
     * 离线资源映射的本地路径
     */
    private List<String> offlinePath;

    /**
     * 服务端最新发布版本
     */
    private String ver;

    /**
     * 基础包对应的版本
     */
    private String baseVersion;

    /**
     * 基础包的地址
     */
    private String baseUrl;

    /**
     * 差分包地址
     */
    private String diffUrl;

    /**
     * 基础包的md5
     */
    private String baseMd5;

    /**
     * 差分包的md5
     */
    private String diffMd5;

    /**
     * 整体资源的md5
     */
    private String allMd5;

    /**
     * 是否可以在非WIFI下下载基础包
     */
    private String canDownloadBaseNoWifi;

    /**
     * 是否可以在非WIFI下下载基础包
     */
    public boolean canDownloadBaseNoWifi() {
        // Only the exact string "1" counts as true, so null, "0", "true" and any other value give
        // false. Calling equals on the literal avoids a NullPointerException when the field is
        // unset.
        return "1".equals(canDownloadBaseNoWifi);
    }

    public String getBaseMd5() {
        return baseMd5;
    }

    public void setBaseMd5(String baseMd5) {
        this.baseMd5 = baseMd5;
    }

    public String getDiffMd5() {
        return diffMd5;
    }

    public void setDiffMd5(String diffMd5) {
        this.diffMd5 = diffMd5;
    }

    public String getAllMd5() {
        return allMd5;
    }

    public void setAllMd5(String allMd5) {
        this.allMd5 = allMd5;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public String getBizid() {
        return bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getOfflinePath() {
        // Returns the stored list itself, not a copy, so changes the caller makes show up in this
        // config. It is null if never set.
        return offlinePath;
    }

    public void setOfflinePath(List<String> offlinePath) {
        this.offlinePath = offlinePath;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, offlinePath uses the list's own toString,
        // and an unset field prints as null.
        return "PackageConfig{" +
                "bizid='" + bizid + '\'' +
                ", name='" + name + '\'' +
                ", offlinePath=" + offlinePath +
                ", ver='" + ver + '\'' +
                ", baseVersion='" + baseVersion + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", diffUrl='" + diffUrl + '\'' +
                ", baseMd5='" + baseMd5 + '\'' +
                ", diffMd5='" + diffMd5 + '\'' +
                ", allMd5='" + allMd5 + '\'' +
                ", canDownloadBaseNoWifi='" + canDownloadBaseNoWifi + '\'' +
                '}';
    }
}
