/*
 * Carries the download description of one offline package: base and delta URLs with their MD5
 * values, a combined MD5, base version, name, path list and a no-Wi-Fi flag, on top of the id and
 * version it inherits. Each field is a plain string or list set through setters. Only
 * canDownloadBaseNoWifi interprets a value, and toString prints every field including the
 * inherited ones.
 */
package com.ralsavex.module.zzwebresource.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class PackageConfig extends OfflineConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Turns the string flag into a boolean: only the exact value "1" gives true, so null, "0",
     * "true" or " 1" all give false.
     */
    public boolean canDownloadBaseNoWifi() {
        // If a patch is loaded for this method, PatchProxy returns its result and the body below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33094, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(canDownloadBaseNoWifi);
    }

    /**
     * Package Name
     */
    private String name;

    /**
     * "1" if the base package may be downloaded without Wi-Fi
     */
    private String canDownloadBaseNoWifi;

    /**
     * Getter and setter pass the same list reference through, with no copy in either direction.
     */
    private List<String> offlinePath;

    /**
     * Base version number
     */
    private String baseVersion;

    /**
     * Base package download address
     */
    private String baseUrl;

    /**
     * Delta package download address
     */
    private String diffUrl;

    /**
     * Base package download address md5
     */
    private String baseMd5;

    /**
     * Delta Package Download Link md5
     */
    private String diffMd5;

    private String allMd5;

    public String getAllMd5() {
        return allMd5;
    }


    public String getBaseMd5() {
        return baseMd5;
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public String getDiffMd5() {
        return diffMd5;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public String getName() {
        return name;
    }

    public List<String> getOfflinePath() {
        return offlinePath;
    }

    public void setAllMd5(String allMd5) {
        this.allMd5 = allMd5;
    }

    public void setBaseMd5(String baseMd5) {
        this.baseMd5 = baseMd5;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setDiffMd5(String diffMd5) {
        this.diffMd5 = diffMd5;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflinePath(List<String> offlinePath) {
        this.offlinePath = offlinePath;
    }

    @Override
    public String toString() {
        // A loaded patch may supply the whole string instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33095, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads bizid and ver straight from the superclass fields, which are visible here because
        // both classes share a package; null fields print as null.
        return "PackageConfig{"
                + "bizid='" + bizid + '\''
                + ", name='" + name + '\''
                + ", offlinePath=" + offlinePath
                + ", ver='" + ver + '\''
                + ", baseVersion='" + baseVersion + '\''
                + ", baseUrl='" + baseUrl + '\''
                + ", diffUrl='" + diffUrl + '\''
                + ", baseMd5='" + baseMd5 + '\''
                + ", diffMd5='" + diffMd5 + '\''
                + ", allMd5='" + allMd5 + '\''
                + ", canDownloadBaseNoWifi='" + canDownloadBaseNoWifi + '\''
                + '}';
    }
}
