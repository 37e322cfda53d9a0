/*
 * Binds the album fragment layout: the static table maps fourteen view ids to slots 1 to 14,
 * mapBindings fills a 15-slot array with the root ConstraintLayout at slot 0, and the constructor
 * hands the slots to the superclass. No variables or observable fields are bound, so the dirty
 * flag only tracks whether a rebind is pending. invalidateAll sets it, requestRebind schedules the
 * pass, and executeBindings clears it.
 */
package com.ralsavex.module.media.store.picker.databinding;

import com.ralsavex.hunter.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Content View DataBinding Implementation
 *
 */
public class MediaStoreFragmentMediaAlbumBindingImpl extends MediaStoreFragmentMediaAlbumBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexes;
    static {
        // Slot numbers must stay distinct and within 1..14, because the array passed to
        // mapBindings has length 15 and slot 0 is reserved for the root.
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.title_bar_close, 1);
        viewIndexes.put(R.id.title_bar_title_container, 2);
        viewIndexes.put(R.id.title_bar_title, 3);
        viewIndexes.put(R.id.title_bar_title_arrow, 4);
        viewIndexes.put(R.id.files_container, 5);
        viewIndexes.put(R.id.content_placeholder, 6);
        viewIndexes.put(R.id.next_step, 7);
        viewIndexes.put(R.id.save_button, 8);
        viewIndexes.put(R.id.group_prev_button, 9);
        viewIndexes.put(R.id.group_prev_button_title, 10);
        viewIndexes.put(R.id.group_prev_button_group_name, 11);
        viewIndexes.put(R.id.group_next_button, 12);
        viewIndexes.put(R.id.group_next_button_title, 13);
        viewIndexes.put(R.id.group_next_button_group_name, 14);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public MediaStoreFragmentMediaAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 is the root slot plus the fourteen mapped ids, so adding an id to viewIndexes
        // also requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIndexes));
    }
    private MediaStoreFragmentMediaAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 6 is passed first
        // and slot 1 eleventh. For example, title_bar_title is mapped to 3 and cast to TextView. A
        // mismatched slot or type fails here with a ClassCastException. A local field count of 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read to find the root slot. setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When PatchProxy reports the call as handled, the flag keeps its current value and no
        // rebind is requested.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28133, new Class[0], Void.TYPE).isSupported) {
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
