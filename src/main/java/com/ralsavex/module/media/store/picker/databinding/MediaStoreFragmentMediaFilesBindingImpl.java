/*
 * Concrete binding for the files layout, whose root is the RecyclerView itself. mapBindings fills
 * a one-slot array with that root, which becomes filesList. The binding keeps only a dirty flag,
 * which invalidateAll sets and executeBindings clears.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreFragmentMediaFilesBindingImpl extends MediaStoreFragmentMediaFilesBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = null;
    }

    public MediaStoreFragmentMediaFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot for the root; no ids are mapped, so viewIndexes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIndexes));
    }
    private MediaStoreFragmentMediaFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the layout tag on filesList, which is the root, before setRootTag stores this
        // binding there.
        this.filesList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings runs, because the flag starts
        // all-ones and invalidateAll resets it to 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so the pass only marks the binding as up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
