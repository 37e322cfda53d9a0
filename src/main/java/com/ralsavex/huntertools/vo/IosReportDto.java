/*
 * Holds one report as a flat set of public fields: identifier and time strings, single
 * IosReportItem entries, lists of IosReportItem and an IosReportException holder. Getters cover
 * most fields, but imei, intervalMsg and testResultItem have none and are read through their
 * public fields. toString prints all thirteen fields for logging.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class IosReportDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<IosReportItem> getBaseInfoB() {
        return baseInfoB;
    }

    public List<IosReportItem> getBaseInfoL() {
        return baseInfoL;
    }

    public List<IosReportItem> getBaseInfoS() {
        return baseInfoS;
    }

    public List<IosReportItem> getCheckItem() {
        return checkItem;
    }

    public IosReportItem getColorItem() {
        return colorItem;
    }

    public IosReportException getExceptionInfo() {
        return exceptionInfo;
    }

    public IosReportItem getMobelItem() {
        return mobelItem;
    }

    public String getPhoneReportId() {
        return phoneReportId;
    }

    public IosReportItem getRomItem() {
        return romItem;
    }

    public String getTestTime() {
        return testTime;
    }

    public String phoneReportId;
    public String testTime;
    public String imei;
    public IosReportItem mobelItem;
    public IosReportItem romItem;
    public IosReportItem colorItem;
    public List<IosReportItem> baseInfoS;
    public List<IosReportItem> baseInfoL;
    public String intervalMsg;
    public List<IosReportItem> baseInfoB;
    public IosReportException exceptionInfo;
    public IosReportItem testResultItem;
    public List<IosReportItem> checkItem;

    @Override
    public String toString() {
        // PatchProxy is asked first; if it reports the call as supported, its result becomes the
        // returned string and the concatenation below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16973, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String fields are wrapped in single quotes and nested objects use their own toString; a
        // null field prints as null, or as 'null' for the quoted strings.
        return "IosReportDto{" +
                "phoneReportId='" + phoneReportId + '\'' +
                ", testTime='" + testTime + '\'' +
                ", imei='" + imei + '\'' +
                ", mobelItem=" + mobelItem +
                ", romItem=" + romItem +
                ", colorItem=" + colorItem +
                ", baseInfoS=" + baseInfoS +
                ", baseInfoL=" + baseInfoL +
                ", intervalMsg='" + intervalMsg + '\'' +
                ", baseInfoB=" + baseInfoB +
                ", exceptionInfo=" + exceptionInfo +
                ", testResultItem=" + testResultItem +
                ", checkItem=" + checkItem +
                '}';
    }
}
