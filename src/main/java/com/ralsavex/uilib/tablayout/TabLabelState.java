/*
 * Holds up to three tab label strings and a dismissed flag behind getters; isLabelsValid reports
 * whether the first two labels are both filled in.
 */
package com.ralsavex.uilib.tablayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

public class TabLabelState {

    public static ChangeQuickRedirect changeQuickRedirect;

    private volatile boolean dismissed;
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;

    public String getThirdLabel() {
        return thirdLabel;
    }

    public String getFirstLabel() {
        return firstLabel;
    }

    public String getSecondLabel() {
        return secondLabel;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * True only when both the first and second labels pass stringUtil's isEmpty check with its
     * flag set to true; the third label and the dismissed flag play no part.
     */
    public boolean isLabelsValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39329, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !ServiceLocator.stringUtil().isEmpty(getFirstLabel(), true) && !ServiceLocator.stringUtil().isEmpty(
                getSecondLabel(), true);
    }
}
