/*
 * Pairs one IosReportItem with a list of further IosReportItem entries; with no setters, both
 * fields stay null unless set by reflection.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class IosReportExceptionItem {
    private IosReportItem item;
    private List<IosReportItem> exceptionItem;

    public List<IosReportItem> getExceptionItem() {
        return exceptionItem;
    }

    public IosReportItem getItem() {
        return item;
    }
}
