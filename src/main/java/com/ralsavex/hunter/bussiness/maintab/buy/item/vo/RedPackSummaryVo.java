/*
 * Holds a red-packet summary: a count, a total value, a display flag and a target URL, all plain
 * fields with getters and setters.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Module: 红包汇总信息返回
 */
@Keep
public class RedPackSummaryVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int redPackNum;
    private int redPackTotalVal;
    /**
     * Read through isDisplay() and written through setDisplay; it defaults to false, just as the
     * two int fields default to 0.
     */
    private boolean isDisplay;
    private String targetURL;

    public int getRedPackNum() {
        return redPackNum;
    }

    public int getRedPackTotalVal() {
        return redPackTotalVal;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public void setRedPackNum(int redPackNum) {
        this.redPackNum = redPackNum;
    }

    public void setRedPackTotalVal(int redPackTotalVal) {
        this.redPackTotalVal = redPackTotalVal;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }
}
