/*
 * Holds one logistics entry as six strings: a status and its detail text, a picture, an update
 * time with its title, and a target URL. Each has a plain accessor, and @Keep retains the class
 * through shrinking. Values are stored exactly as given, with no parsing or checks done here.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import android.support.annotation.Keep;

@Keep
public class MyselfLogisticsInfo {
    private String logisticsStatus;
    private String infoPic;
    private String updateTime;
    private String logisticsStatusDetail;
    private String updateTimeTitle;
    /**
     * Stored as plain text; nothing here checks that it is a well-formed URL.
     */
    private String targetURL;

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getInfoPic() {
        return infoPic;
    }

    public void setInfoPic(String infoPic) {
        this.infoPic = infoPic;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLogisticsStatusDetail() {
        return logisticsStatusDetail;
    }

    public void setLogisticsStatusDetail(String logisticsStatusDetail) {
        this.logisticsStatusDetail = logisticsStatusDetail;
    }

    public String getUpdateTimeTitle() {
        return updateTimeTitle;
    }

    public void setUpdateTimeTitle(String updateTimeTitle) {
        this.updateTimeTitle = updateTimeTitle;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }
}
