/*
 * Declares the typed view and include-binding fields for a report screen as an abstract
 * ViewDataBinding. A generated subclass resolves each view and passes it in through the
 * constructor. Three of the fields hold bindings of included layouts rather than views:
 * reportBottomBar, reportInfoTitleBar and titleBar.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.check.view.PhoneQuotationView;

public abstract class FragmentAndroidReportBinding extends ViewDataBinding {
    /**
     * Static redirect shared with the Robust PatchProxy hook for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final AndroidReportBottomBinding reportBottomBar;

    @NonNull
    public final ItemReportInfoTitleBinding reportInfoTitleBar;

    @NonNull
    public final RecyclerView reportRecyclerView;

    @NonNull
    public final NestedScrollView reportScrollView;

    @NonNull
    public final PhoneQuotationView phoneQuotationView;

    @NonNull
    public final LayoutTitleBarBinding titleBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout topContainer;

    /**
     * The parameter order is not the field order: reportInfoTitleBar comes first and titleText
     * last. A subclass must pass values in exactly this sequence.
     */
    public FragmentAndroidReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ItemReportInfoTitleBinding reportInfoTitleBar,
                                        LinearLayout topContainer,
                                        LinearLayout bottomContainer,
                                        NestedScrollView reportScrollView,
                                        RecyclerView reportRecyclerView,
                                        AndroidReportBottomBinding reportBottomBar,
                                        PhoneQuotationView phoneQuotationView,
                                        LayoutTitleBarBinding titleBar,
                                        TextView titleText) {
        // The fields are final, so the parent state is set up first and each field is assigned
        // exactly once afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.reportInfoTitleBar = reportInfoTitleBar;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.reportScrollView = reportScrollView;
        this.reportRecyclerView = reportRecyclerView;
        this.reportBottomBar = reportBottomBar;
        this.phoneQuotationView = phoneQuotationView;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }
}
