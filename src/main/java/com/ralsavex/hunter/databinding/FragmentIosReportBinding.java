/*
 * Abstract data-binding base for a layout holding an included title bar and a report info view. A
 * subclass supplies both references and the ViewDataBinding bookkeeping.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.check.view.IPhoneReportInfoView;

/**
 * 验机报告页视图绑定
 *
 */
public abstract class FragmentIosReportBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 标题 */
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    /** 报告视图 */
    @NonNull
    public final IPhoneReportInfoView reportInfo;

    /**
     * Passes the component, root view and count of observed local fields to ViewDataBinding, then
     * keeps the two child references given by the subclass.
     */
    public FragmentIosReportBinding(Object _bindingComponent, View _root, int _localFieldCount, IPhoneReportInfoView reportInfo, LayoutTitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reportInfo = reportInfo;
        this.titleBar = titleBar;
    }
}
