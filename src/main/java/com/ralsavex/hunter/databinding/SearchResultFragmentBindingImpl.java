/*
 * Builds the search result binding by mapping the inflated view tree into a six-slot array and
 * passing those views to the abstract base. It tracks pending work in a dirty-flag word:
 * construction sets it through invalidateAll, hasPendingBindings reads it, and executeBindings
 * clears it. The view model can be set directly or through setVariable, but no view is updated
 * from it, and the layout has no observable fields to watch.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar;

import goods.viewmodel.SearchResultViewModel;

public class SearchResultFragmentBindingImpl extends SearchResultFragmentBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Included layouts are not resolved through an include table; instead their root views are
        // found by id and bound to their own binding classes in the constructor.
        sIncludes = null;
         sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array: slot 2 and 3 hold the included title and
        // price layouts, 4 the list and 5 the filter bar, while slots 0 and 1 are filled by
        // mapBindings without an id entry here.
        sViewsWithIds.put(R.id.azb, 2);
        sViewsWithIds.put(R.id.abc, 3);
        sViewsWithIds.put(R.id.aym, 4);
        sViewsWithIds.put(R.id.ug, 5);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // state
    private long dirtyFlags = -1;
    /**
     * Six matches the highest slot used (index 5) plus one, so mapBindings returns an array large
     * enough for every cast below.
     */
    public SearchResultFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchResultFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each included slot is wrapped only when found; a missing include yields a null binding
        // rather than a failure, whereas the plain views are cast directly.
        super(bindingComponent, root, 0
            , (SearchFilterBar) bindings[5]
            , (bindings[3] != null) ? ItemHomePageFeedFlowOnePriceQuickBinding.bind((View) bindings[3]) : null
            , (RecyclerView) bindings[4]
            , (bindings[2] != null) ? SearchTitleLayoutBinding.bind((View) bindings[2]) : null
            , (LinearLayout) bindings[1]
            );
        // Clears the tags that mapBindings relied on so the views no longer carry binding markers.
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag must come before invalidateAll so the root is linked to this binding before a
        // rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12375, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }
        synchronized(this) {
                // Replaces the initial -1 with the single bit 0x2, so after construction
                // hasPendingBindings reports true until executeBindings runs.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag word means a rebind is still owed; reading under the same lock
            // keeps this consistent with invalidateAll and executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 12376, new Class[]{Integer.TYPE, Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean variableSet = true;
        // Only variable id 8 is recognised; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (8 == variableId) {
            setViewModel((SearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SearchResultViewModel ViewModel) {
        // Stores the model only; no dirty bit is set and no rebind is requested here.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered for this layout, so every change notification is
        // reported as not handled.
        return false ;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags to zero ends the pending state; no view property is written from
            // the model.
            this.dirtyFlags = 0;
        }
    }
}
