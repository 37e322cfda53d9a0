/*
 * Declares the typed view fields and the bindable view-model slot of a data-binding layout for a
 * search result screen; the generated subclass locates the views and passes them in through the
 * constructor, so every field is set once.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar;

import goods.viewmodel.SearchResultViewModel;

public abstract class SearchResultFragmentBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final SearchFilterBar filterBar;

    @NonNull
    public final ItemHomePageFeedFlowOnePriceQuickBinding priceQuickBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchTitleLayoutBinding titleLayout;

    @NonNull
    public final LinearLayout container;

    /**
     * Bindable model slot written by the subclass's setter; the base class only declares it.
     */
    @Bindable
    protected SearchResultViewModel viewModel;
    /**
     * Hands the base class the binding component, root and local field count, then stores each
     * located view; the two included layouts arrive as their own bindings, already built by the
     * subclass.
     */
    public SearchResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SearchFilterBar filterBar, ItemHomePageFeedFlowOnePriceQuickBinding priceQuickBinding,
            RecyclerView recyclerView, SearchTitleLayoutBinding titleLayout, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterBar = filterBar;
        this.priceQuickBinding = priceQuickBinding;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
        this.container = container;
    }

}
