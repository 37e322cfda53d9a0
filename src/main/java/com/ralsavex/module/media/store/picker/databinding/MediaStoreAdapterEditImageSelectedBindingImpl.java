/*
 * Binds the edit-screen selected-image item, a root ConstraintLayout with two id-mapped views, and
 * has no variables or expressions, so its only state is a dirty flag. The public constructor has
 * mapBindings collect the views into a three-slot array. The private constructor passes two slots
 * to the superclass, keeps the root, tags it with this binding and calls invalidateAll.
 * invalidateAll sets the flag and schedules a rebind. executeBindings then clears the flag, which
 * turns hasPendingBindings false.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class MediaStoreAdapterEditImageSelectedBindingImpl extends MediaStoreAdapterEditImageSelectedBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids to slots in the array mapBindings fills; slot 0 is kept for the root, so
     * image_thumb gets 1 and focus_mark gets 2.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.image_thumb, 1);
        viewIds.put(R.id.focus_mark, 2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MediaStoreAdapterEditImageSelectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private MediaStoreAdapterEditImageSelectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked; slot 2 (focus_mark) and then slot 1
        // (image_thumb) go to the superclass in its parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout's marker tag from the root now that the view has been found.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the rebind it schedules sees a
        // finished binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // PatchProxy lets changeQuickRedirect take over the call; when it reports the call
        // handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Sets rather than ORs the flags, since 0x1 is the only bit there is.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings resets the flags; before invalidateAll it is already true
            // because the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id is reported as set and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is the whole bind pass; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
        // no view to bind
    }
}
