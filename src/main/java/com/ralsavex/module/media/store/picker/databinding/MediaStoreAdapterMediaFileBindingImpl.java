/*
 * Binds a MediaFile to the media grid item, where the only expression copies the file's MIME type
 * into nameView. The thumbnail, check box, play icon, duration and mask are only located by id.
 * setMediaFile (or setVariable with the mediaFile id) stores the file, sets dirty bit 0x1 and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings swaps the flags to zero
 * under the instance lock, then reads the stored file and sets the text when either bit was set.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.media.store.base.MediaFile;
import com.ralsavex.module.media.store.picker.BindingIds;
import com.ralsavex.hunter.R;

public class MediaStoreAdapterMediaFileBindingImpl extends MediaStoreAdapterMediaFileBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 2 to 7 are filled by id; slot 0 is the root and slot 1 is nameView, which is found
        // through its binding tag.
        viewIds.put(R.id.media_file, 2);
        viewIds.put(R.id.media_file_checkbox_container, 3);
        viewIds.put(R.id.media_file_checkbox, 4);
        viewIds.put(R.id.media_file_play, 5);
        viewIds.put(R.id.media_duration, 6);
        viewIds.put(R.id.media_file_disable_mask, 7);
    }

    public MediaStoreAdapterMediaFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root, nameView and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }
    private MediaStoreAdapterMediaFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: duration (6), thumbnail (2),
        // check box (4), its container (3), root (0), mask (7), name (1), play icon (5).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Only the root and nameView carry binding tags that need clearing.
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Bit 0x2 marks a full rebind, which executeBindings handles like a changed file.
                mDirtyFlags = 0x2L;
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
        // When the patch hook reports the call handled, its boxed Boolean result is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 28107, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Only BindingIds.mediaFile is accepted and other ids return false; a value that is not a
        // MediaFile fails the cast.
        if (BindingIds.mediaFile == variableId) {
            setMediaFile((MediaFile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMediaFile(@Nullable MediaFile mediaFile) {
        if (PatchProxy.proxy(new Object[]{mediaFile}, this, changeQuickRedirect, false, 28108, new Class[]{MediaFile.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before flagging, so a rebind that sees the flag also sees this file.
        this.mediaFile = mediaFile;
        synchronized(this) {
            // The OR keeps a full-rebind bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers; the views change only on the scheduled rebind.
        notifyPropertyChanged(BindingIds.mediaFile);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing together under the lock lets a setMediaFile during the pass set
            // a new flag and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of the field, so the whole pass uses one file.
        com.ralsavex.module.media.store.base.MediaFile mediaFile = this.mediaFile;
        java.lang.String mediaFileMimeType = null;

        // The mask 0x3 covers both the file bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null file leaves the text null.
                if (mediaFile != null) {
                    // read mediaFile.mimeType
                    mediaFileMimeType = mediaFile.getMimeType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, a file whose getMimeType returns "video/mp4" shows that string; with no
            // file, the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, mediaFileMimeType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaFile
        flag 1 (0x2L): null
    flag mapping end*/
}
