/*
 * Holds the result of an app update check: version number, update type, description and url, read
 * only through getters.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

@Keep
public class CheckApkUpdateResultVo {
    public static final String TYPE_FORCE_UPDATE = "1";
    /**
     * No setters exist, so these fields start null and only reflection can fill them.
     */
    private String versionNumber = null;
    private String updateType = null;
    private String description = null;
    private String url = null;

    public String getDescription() {
        return description;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionNumber() {
        return versionNumber;
    }
}
