package com.ralsavex.hunter.common.webview.event;

import com.ralsavex.hunter.login.helper.LoginHelper;

/**
 * Opens the report page of a moment once logged in (two page parameters).
 */
public class ReportMomentEvent extends LoginHelper {
    private String firstParam;
    private String secondParam;

    public String getFirstParam() {
        return firstParam;
    }

    public void setFirstParam(String firstParam) {
        this.firstParam = firstParam;
    }

    public String getSecondParam() {
        return secondParam;
    }

    public void setSecondParam(String secondParam) {
        this.secondParam = secondParam;
    }
}
