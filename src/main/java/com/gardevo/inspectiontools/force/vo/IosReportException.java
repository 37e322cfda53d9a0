/*
 * Holds report exceptions in two lists: IosReportExceptionItem entries, and plain IosReportItem
 * entries in a package-private field that code in this package can also reach directly.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class IosReportException {
    private List<IosReportExceptionItem> exceptionList;
    List<IosReportItem> iosReportException;

    public List<IosReportExceptionItem> getExceptionList() {
        return exceptionList;
    }

    public List<IosReportItem> getIosReportException() {
        return iosReportException;
    }
}
