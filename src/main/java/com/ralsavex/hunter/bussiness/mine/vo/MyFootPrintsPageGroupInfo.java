/*
 * Holds a dayTime string and a group-selected flag with plain accessors; @Keep retains it through
 * shrinking.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import android.support.annotation.Keep;

@Keep
public class MyFootPrintsPageGroupInfo {
    private String dayTime;
    private boolean isGroupSelected;

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        isGroupSelected = groupSelected;
    }
}
