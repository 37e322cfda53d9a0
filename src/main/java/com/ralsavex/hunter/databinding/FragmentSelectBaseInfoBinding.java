/*
 * Abstract data-binding base that exposes five child views as final fields and holds a bindable
 * SelectBaseInfoViewModel, leaving the binding logic to a concrete subclass. The constructor
 * passes the binding component, root view and count of observed local fields to ViewDataBinding,
 * then stores the views in the order given.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.view.ItemNotifyListView;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectBaseInfoViewModel;
import com.ralsavex.hunter.common.view.ConfigProgressBar;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class FragmentSelectBaseInfoBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ZZLinearLayout container;
    @NonNull
    public final ConfigProgressBar progressBar;
    @NonNull
    public final ItemNotifyListView notifyList;
    @NonNull
    public final ZZTextView titleText;
    @NonNull
    public final ZZTextView contentText;

    @Bindable
    protected SelectBaseInfoViewModel viewModel;

    public FragmentSelectBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ZZLinearLayout container, ConfigProgressBar progressBar, ItemNotifyListView notifyList, ZZTextView titleText, ZZTextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.notifyList = notifyList;
        this.titleText = titleText;
        this.contentText = contentText;
    }

}
