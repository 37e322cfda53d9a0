/*
 * Wraps the list of MyselfLogisticsInfo entries with a plain getter and setter; @Keep retains it
 * through code shrinking.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GetUserLogisticsVo {
    private List<MyselfLogisticsInfo> logisticsInfo;

    public List<MyselfLogisticsInfo> getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(List<MyselfLogisticsInfo> logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }
}
