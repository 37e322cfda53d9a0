/*
 * Supplies the concrete binding for the video preview layout. It finds eleven views by id plus the
 * root ConstraintLayout and hands the views to the superclass fields. No variables or expressions
 * exist, so the binding state is one dirty bit. The constructor ends with invalidateAll, which
 * sets that bit and schedules a rebind. executeBindings clears the bit without touching any view,
 * and hasPendingBindings reports whether that has happened yet.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class MediaStoreAdapterPreviewVideoBindingImpl extends MediaStoreAdapterPreviewVideoBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The ids fill slots 1 to 11; slot 0 is the root, which is why the array below has 12
        // slots.
        viewIds.put(R.id.player_view, 1);
        viewIds.put(R.id.video_play_icon, 2);
        viewIds.put(R.id.video_option_bar, 3);
        viewIds.put(R.id.video_current_time, 4);
        viewIds.put(R.id.video_seek_bar, 5);
        viewIds.put(R.id.video_total_time, 6);
        viewIds.put(R.id.video_mute, 7);
        viewIds.put(R.id.video_loading_container, 8);
        viewIds.put(R.id.video_loading, 9);
        viewIds.put(R.id.video_error_container, 10);
        viewIds.put(R.id.video_error, 11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MediaStoreAdapterPreviewVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the root plus the eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
    }
    private MediaStoreAdapterPreviewVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: player (1), current time (4), error text (11),
        // error container (10), loading bar (9), loading container (8), mute (7), option bar (3),
        // play icon (2), seek bar (5), total time (6).
        super(bindingComponent, root, 0
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The superclass keeps no root field, so this class holds the reference itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout's marker tag from the root once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs as the last step, so the scheduled rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A patch that reports the call handled replaces the body below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // One bit is enough, since nothing else here can change.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Already true at construction because the field begins with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is answered with true, though nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, this never triggers a rebind.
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
