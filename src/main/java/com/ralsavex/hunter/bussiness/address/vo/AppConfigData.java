/*
 * Holds app configuration values as public fields with plain getters and setters: a cached list of
 * AppUpdateInfo entries, a login-by-name version string and a report state int.
 */
package com.ralsavex.hunter.bussiness.address.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.storagelibrary.dao.AppUpdateInfo;

import java.util.List;

@Keep
public class AppConfigData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AppUpdateInfo> cache;
    public String loginByNameVer;
    public int reportstate;

    public List<AppUpdateInfo> getCache() {
        return cache;
    }

    public String getLoginByNameVer() {
        return loginByNameVer;
    }

    public int getReportstate() {
        return reportstate;
    }

    public void setCache(List<AppUpdateInfo> cache) {
        this.cache = cache;
    }

    public void setLoginByNameVer(String loginByNameVer) {
        this.loginByNameVer = loginByNameVer;
    }

    public void setReportstate(int reportstate) {
        this.reportstate = reportstate;
    }
}
