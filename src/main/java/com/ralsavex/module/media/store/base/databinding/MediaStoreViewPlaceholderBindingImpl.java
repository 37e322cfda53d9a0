/*
 * Concrete placeholder binding built from an array of root views rather than a single view.
 * mapBindings fills two slots, with slot 0 for the progress bar and slot 1 for the message text.
 * The first root view becomes the binding root. As in the dialog binding, there are no variables,
 * so the work is limited to setting dirtyFlags through invalidateAll and clearing it in
 * executeBindings, both under the instance lock.
 */
package com.ralsavex.module.media.store.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
  * 占位视图的布局
  */
public class MediaStoreViewPlaceholderBindingImpl extends MediaStoreViewPlaceholderBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * There are no included layouts and no id-to-slot map, so mapBindings gets both arguments as
     * null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public MediaStoreViewPlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The count 2 covers exactly the progress bar and the message text; no slot is set aside
        // for a root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MediaStoreViewPlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] is passed as the binding root, so the array must hold at least one view.
        super(bindingComponent, root[0], 0
            , (android.widget.ProgressBar) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The view tags are cleared after mapping, and setRootTag then ties every view in the root
        // array to this binding.
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A patch that handles this call skips both the flag update and the rebind request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and ignored, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only clears the pending state.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
