/*
 * Concrete binding for the iPhone report screen. mapBindings fills a three-slot array from the
 * root. Slot 1 is wrapped as the included title bar binding and slot 2 is cast to the report
 * detail view, and both are handed to the parent. There are no variables, so rebinding only
 * toggles mDirtyFlags between 1 after invalidateAll and 0 after executeBindings.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class FragmentBpIosReportBindingImpl extends FragmentBpIosReportBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only two ids are mapped: slot 1 is the included title bar root and slot 2 the detail
        // view. Slot 0 is reserved for the root, giving a size of 3.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.az6, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;


    /**
     * mapBindings scans the root once. Any id not found leaves its slot null.
     */
    public FragmentBpIosReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The title bar is wrapped with LayoutTitleBarBinding.bind only when slot 1 is non-null;
     * otherwise the parent receives null for it.
     */
    private FragmentBpIosReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (com.ralsavex.hunter.bussiness.bpartner.view.BpIPhoneReportDetailView) bindings[2],
            bindings[1] != null ? LayoutTitleBarBinding.bind((View) bindings[1]) : null
        );
        // Slot 0 must be a LinearLayout, or this cast throws. Its tag is cleared once the lookup
        // is done.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No variables exist in this layout, so every id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Unless patched, marks the binding dirty with flag 1 and schedules a rebind.
     * hasPendingBindings stays true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11492, new Class[0], void.class).isSupported)
            return;
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds nothing to the views and just resets the flag under the lock.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
