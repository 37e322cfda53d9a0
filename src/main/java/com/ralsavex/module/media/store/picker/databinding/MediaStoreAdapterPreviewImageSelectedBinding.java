/*
 * Holds three views of the preview selected-image item (a thumbnail, a focus mark and a delete
 * icon) and has no bindable variables. A subclass supplies the views from the inflated layout.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreAdapterPreviewImageSelectedBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThumb;
    @NonNull
    public final android.view.View focusMark;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView deleteIcon;

    /**
     * Stores each given view in a final field; _localFieldCount is the number of observable
     * fields, which the subclass sets to 0.
     */
    public MediaStoreAdapterPreviewImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageThumb, android.view.View focusMark, androidx.appcompat.widget.AppCompatImageView deleteIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageThumb = imageThumb;
        this.focusMark = focusMark;
        this.deleteIcon = deleteIcon;
    }

}
