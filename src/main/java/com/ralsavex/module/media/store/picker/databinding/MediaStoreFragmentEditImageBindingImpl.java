/*
 * Fills the edit image binding's view fields from the inflated layout and keeps a flag saying
 * whether a rebind is pending. mapBindings collects the root and six id-mapped views into a 7-slot
 * array, and the private constructor casts each slot into the superclass constructor.
 * invalidateAll then marks the binding dirty and requests a rebind, and executeBindings only
 * clears the mark.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class MediaStoreFragmentEditImageBindingImpl extends MediaStoreFragmentEditImageBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids take slots 1 to 6; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.crop_content, 1);
        sViewsWithIds.put(R.id.mosaic_content, 2);
        sViewsWithIds.put(R.id.rotate_button, 3);
        sViewsWithIds.put(R.id.option_bar_close, 4);
        sViewsWithIds.put(R.id.option_bar_title, 5);
        sViewsWithIds.put(R.id.option_bar_submit, 6);
    }

    public MediaStoreFragmentEditImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MediaStoreFragmentEditImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes rootLayout; arguments follow the superclass order, so
        // rotate_button from slot 3 is passed last.
        super(bindingComponent, root, 0
            , (com.edmodo.cropper.CropImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsavex.module.media.store.base.widget.MediaStoreMosaicView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Robust hot-patch redirect, if one is installed
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28125, new Class[0], Void.TYPE).isSupported) {
            // A handled patch returns before the flag is set or a rebind is requested.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any id is reported as set.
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
            // Only resets the flag, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
