/*
 * Declares the typed view references and the bindable view model for a layout whose concrete
 * binding subclass fills them in and writes the model's state into the title view. The subclass
 * constructor passes each view to this constructor, which stores it in a final field, so the
 * references never change after construction.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel;
import com.ralsavex.hunter.common.view.ConfigProgressBar;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class FragmentSelectFuntionInfoBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final View rootView;

    @NonNull
    public final ZZTextView footerView;

    @NonNull
    public final ConfigProgressBar progressBar;

    @NonNull
    public final ZZLinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ZZTextView subtitleView;

    @NonNull
    public final ZZTextView titleView;

    /**
     * The subclass's setViewModel writes this field and marks the binding dirty; assigning it
     * directly would schedule no rebind.
     */
    @Bindable
    protected SelectFunctionViewModel viewModel;

    /**
     * The arguments arrive in a different order from the field declarations, and the subclass
     * passes them by position, so reordering these parameters would swap which view lands in which
     * field.
     */
    public FragmentSelectFuntionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView
        , ConfigProgressBar progressBar
        , RecyclerView recyclerView
        , ZZLinearLayout contentLayout
        , ZZTextView titleView
        , ZZTextView subtitleView
        , ZZTextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

}
