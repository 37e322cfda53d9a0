/*
 * Binds a MediaDir to the folder list item: the folder's name goes to nameView and its file count,
 * as text, goes to countView. setMediaDir (or setVariable with the mediaDir id) stores the folder,
 * sets dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2 instead. executeBindings
 * takes and clears the flags under the instance lock, then reads the folder and writes both texts
 * when either bit was set. The cover image is only located here and is never bound.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.media.store.base.MediaDir;
import com.ralsavex.module.media.store.picker.BindingIds;
import com.ralsavex.hunter.R;

public class MediaStoreAdapterMediaDirBindingImpl extends MediaStoreAdapterMediaDirBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With no included layouts, mapBindings only uses the id table below and the views' binding
     * tags.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the cover is found by id; the root, nameView and countView fill slots 0, 1 and 2
        // through their binding tags.
        viewIds.put(R.id.media_dir_cover, 3);
    }

    public MediaStoreAdapterMediaDirBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root, the two text views and the cover.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private MediaStoreAdapterMediaDirBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is nameView and slot 2 is countView; the casts must follow the superclass
        // parameter order, container first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Views with binding tags get them cleared; the cover, found by id, is left alone.
        this.container.setTag(null);
        this.countView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Bit 0x2 means rebind everything; executeBindings handles it like a new folder
                // because it tests the mask 0x3.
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
        // When the patch hook reports the call handled, its boxed Boolean result is returned as
        // is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 28100, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Only BindingIds.mediaDir is accepted and other ids return false; a value that is not a
        // MediaDir fails the cast.
        if (BindingIds.mediaDir == variableId) {
            setMediaDir((MediaDir) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMediaDir(@Nullable MediaDir mediaDir) {
        if (PatchProxy.proxy(new Object[]{mediaDir}, this, changeQuickRedirect, false, 28101, new Class[]{MediaDir.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is set before the flag, so a rebind that sees the flag also sees the new
        // folder.
        this.mediaDir = mediaDir;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full rebind from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the mediaDir property; the views themselves only change on the
        // scheduled rebind.
        notifyPropertyChanged(BindingIds.mediaDir);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a setMediaDir that arrives during
            // the pass sets a fresh flag and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one folder, even if it is replaced
        // meanwhile.
        com.ralsavex.module.media.store.base.MediaDir mediaDir = this.mediaDir;
        java.util.List<com.ralsavex.module.media.store.base.MediaFile> countViewFiles = null;
        java.lang.String countViewFilesSizeIntCountViewFilesSizeInt = null;
        int countViewFilesSize = 0;
        java.lang.String mediaDirName = null;

        // The mask 0x3 covers both the mediaDir bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null folder leaves the name null and the file list null.
                if (mediaDir != null) {
                    // read mediaDir.name
                    mediaDirName = mediaDir.getName();
                    // read mediaDir.files
                    countViewFiles = mediaDir.getFiles();
                }


                // A null file list counts as 0 files.
                if (countViewFiles != null) {
                    // read mediaDir.files.size()
                    countViewFilesSize = countViewFiles.size();
                }
                // read String.valueOf(mediaDir.files.size())
                countViewFilesSizeIntCountViewFilesSizeInt = java.lang.String.valueOf(countViewFilesSize);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written under the same mask, so the name is also refreshed when only
            // invalidateAll set a flag.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewFilesSizeIntCountViewFilesSizeInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, mediaDirName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaDir
        flag 1 (0x2L): null
    flag mapping end*/
}
