/*
 * Concrete binding for the directory list layout: the id table maps seven views to slots 1 to 7,
 * and mapBindings fills an eight-slot array with the root ConstraintLayout at slot 0. The
 * constructor passes slots 1 to 7 to the superclass. Only a dirty flag is kept, set by
 * invalidateAll and cleared by executeBindings, since the layout binds no variables.
 */
package com.ralsavex.module.media.store.picker.databinding;

import com.ralsavex.hunter.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreFragmentMediaDirsBindingImpl extends MediaStoreFragmentMediaDirsBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexes;
    static {
        // Each mapped id needs a unique slot below 8, the length passed to mapBindings.
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.media_dirs_background, 1);
        viewIndexes.put(R.id.media_dirs_container, 2);
        viewIndexes.put(R.id.title_bar, 3);
        viewIndexes.put(R.id.title_bar_close, 4);
        viewIndexes.put(R.id.title_bar_title_container, 5);
        viewIndexes.put(R.id.title_bar_title, 6);
        viewIndexes.put(R.id.title_bar_title_arrow, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public MediaStoreFragmentMediaDirsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the root slot plus the seven ids in viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexes));
    }
    private MediaStoreFragmentMediaDirsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in ascending order except that the title text at slot 6 precedes the
        // arrow at slot 7, and the container at slot 5 comes last. A slot or cast mismatch throws
        // a ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which executeBindings completes by clearing the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing; there are no variable fields to update.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
