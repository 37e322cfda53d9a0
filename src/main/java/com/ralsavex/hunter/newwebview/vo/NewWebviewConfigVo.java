/*
 * Holds one configuration entry: an on/off flag, a version string and three string lists. Each is
 * exposed both as a public field and through plain getters and setters, and @Keep keeps it from
 * shrinking.
 */
package com.ralsavex.hunter.newwebview.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class NewWebviewConfigVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Android是否打开的标志
    public boolean androidGlobalSwitch = false;
    public String version;
    /**
     * Any list stays null until set. The getters return the stored reference as is, with no copy
     * and no empty default.
     */
    public List<String> projects;
    public List<String> urlBlackList;
    public List<String> urlWhiteList;

    public List<String> getProjects() {
        return projects;
    }

    public List<String> getUrlBlackList() {
        return urlBlackList;
    }

    public List<String> getUrlWhiteList() {
        return urlWhiteList;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAndroidGlobalSwitch() {
        return androidGlobalSwitch;
    }

    public void setAndroidGlobalSwitch(boolean androidGlobalSwitch) {
        this.androidGlobalSwitch = androidGlobalSwitch;
    }

    public void setProjects(List<String> projects) {
        this.projects = projects;
    }

    public void setUrlBlackList(List<String> urlBlackList) {
        this.urlBlackList = urlBlackList;
    }

    public void setUrlWhiteList(List<String> urlWhiteList) {
        this.urlWhiteList = urlWhiteList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
