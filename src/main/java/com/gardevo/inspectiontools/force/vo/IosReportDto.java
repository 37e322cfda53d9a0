/*
 * Carries one iOS device report: its id and test time, single items in mobelItem, romItem and
 * colorItem, three lists of base info items, an exception block and check items. toString prints
 * these fields but leaves out intervalMsg and testResultItem, which also have no getters.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class IosReportDto {
    public String phoneReportId;//苹果报告id
    public String testTime;

    public IosReportItem mobelItem;
    public IosReportItem romItem;
    public IosReportItem colorItem;
    public List<IosReportItem> baseInfoS;
    public List<IosReportItem> baseInfoL;
    public List<IosReportItem> baseInfoB;
    public IosReportException exceptionInfo;
    public List<IosReportItem> checkItem;

    /**
     * These two fields are public and have no getter, so code reads them directly.
     */
    public String intervalMsg;
    public IosReportItem testResultItem;

    public String getPhoneReportId() {
        return phoneReportId;
    }

    public String getTestTime() {
        return testTime;
    }

    public IosReportItem getMobelItem() {
        return mobelItem;
    }

    public IosReportItem getRomItem() {
        return romItem;
    }

    public IosReportItem getColorItem() {
        return colorItem;
    }

    public List<IosReportItem> getBaseInfoS() {
        return baseInfoS;
    }

    public List<IosReportItem> getBaseInfoL() {
        return baseInfoL;
    }

    public List<IosReportItem> getBaseInfoB() {
        return baseInfoB;
    }

    public IosReportException getExceptionInfo() {
        return exceptionInfo;
    }

    public List<IosReportItem> getCheckItem() {
        return checkItem;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null". List elements are IosReportItem,
        // which has no toString, so each prints as its class name and hash code.
        return "IosReportDto{" +
                "phoneReportId='" + phoneReportId + '\'' +
                ", testTime='" + testTime + '\'' +
                ", mobelItem=" + mobelItem +
                ", romItem=" + romItem +
                ", colorItem=" + colorItem +
                ", baseInfoS=" + baseInfoS +
                ", baseInfoL=" + baseInfoL +
                ", baseInfoB=" + baseInfoB +
                ", exceptionInfo=" + exceptionInfo +
                ", checkItem=" + checkItem +
                '}';
    }
}
