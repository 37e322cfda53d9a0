/*
 * Binds the preview image layout by placing its image view and progress wheel in slots 1 and 2 of
 * a three-slot bindings array, with slot 0 holding the root ConstraintLayout. No variables or
 * observable fields are bound. invalidateAll sets a dirty flag and requests a rebind,
 * hasPendingBindings reports that flag, and executeBindings only clears it.
 */
package com.ralsavex.module.media.store.picker.databinding;

import com.ralsavex.hunter.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreFragmentPreviewImageBindingImpl extends MediaStoreFragmentPreviewImageBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor; mapBindings uses them
        // to place each view it finds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.progress_wheel, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MediaStoreFragmentPreviewImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root at 0 plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaStoreFragmentPreviewImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView) bindings[1]
            , (com.ralsavex.uilib.common.ProgressWheel) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to root; invalidateAll then leaves one pass pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A handled patch call returns early, leaving mDirtyFlags unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28157, new Class[0], Void.TYPE).isSupported) {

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
            // Before any pass the flag is 1 from the constructor, so this returns true until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 there are no observed fields to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
