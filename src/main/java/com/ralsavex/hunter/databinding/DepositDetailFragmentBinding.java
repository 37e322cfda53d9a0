/*
 * Abstract data-binding base holding a DepositDetailViewModel variable and typed references to a
 * container, an included title binding and two text views. DepositDetailFragmentBindingImpl
 * resolves those views and implements the variable and dirty-flag handling.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.deposit.viewmodel.DepositDetailViewModel;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class DepositDetailFragmentBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected DepositDetailViewModel viewModel;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CommonTitleLayoutBinding titleLayout;

    @NonNull
    public final ZZTextView textOne;

    @NonNull
    public final ZZTextView textTwo;

    /**
     * Passes the component, root and count of observed local fields to ViewDataBinding, then
     * stores the views the subclass has already resolved.
     */
    public DepositDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull LinearLayout container, @NonNull CommonTitleLayoutBinding titleLayout,
        @NonNull ZZTextView textOne, @NonNull ZZTextView textTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleLayout = titleLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }
}
