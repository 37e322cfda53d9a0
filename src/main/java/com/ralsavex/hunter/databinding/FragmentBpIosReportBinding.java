/*
 * Abstract data binding for an iPhone report screen. It holds a custom report detail view and the
 * binding of an included title bar layout, and a generated subclass supplies both through the
 * constructor.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.view.BpIPhoneReportDetailView;

public abstract class FragmentBpIosReportBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final BpIPhoneReportDetailView reportDetailView;

    @NonNull
    public final LayoutTitleBarBinding titleBar;

    /**
     * The detail view comes before the title bar binding in the parameter list. Either may be
     * passed as null if the subclass could not find it.
     */
    public FragmentBpIosReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      BpIPhoneReportDetailView reportDetailView,
                                      LayoutTitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reportDetailView = reportDetailView;
        this.titleBar = titleBar;
    }
}
