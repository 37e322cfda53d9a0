/*
 * Wraps two report exception lists, one of IosReportExceptionItem and one of IosReportItem, each
 * with a getter and no setter, so the package-private list can be assigned from this package while
 * the private one can only be set reflectively.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.gardevo.inspectiontools.force.vo.IosReportExceptionItem;
import com.gardevo.inspectiontools.force.vo.IosReportItem;

import java.util.List;

@Keep
public class IosReportException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<IosReportExceptionItem> getExceptionList() {
        return exceptionList;
    }

    List<IosReportItem> iosReportException;

    public List<IosReportItem> getIosReportException() {
        return iosReportException;
    }

    private List<IosReportExceptionItem> exceptionList;
}
