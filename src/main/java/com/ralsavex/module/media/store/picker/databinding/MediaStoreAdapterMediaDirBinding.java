/*
 * Holds the views of the media-folder list item and the MediaDir shown in it. A concrete subclass
 * fills the final view fields through the constructor and implements setMediaDir to refresh the
 * folder name and file count.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.media.store.base.MediaDir;

public abstract class MediaStoreAdapterMediaDirBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final AppCompatTextView countView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView coverView;
    @NonNull
    public final AppCompatTextView nameView;
    /**
     * Root ConstraintLayout of the item; the subclass passes slot 0 here.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    // variables
    @Bindable
    protected MediaDir mediaDir;

    /**
     * Stores each view already found in the inflated layout; _localFieldCount is the number of
     * observable fields the subclass tracks, 0 in the shown subclass.
     */
    public MediaStoreAdapterMediaDirBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout container, AppCompatTextView countView, androidx.appcompat.widget.AppCompatImageView coverView, AppCompatTextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.countView = countView;
        this.coverView = coverView;
        this.nameView = nameView;
    }

    /**
     * Null is accepted; the subclass then shows a count of "0" and a null name.
     */
    public abstract void setMediaDir(@Nullable MediaDir mediaDir);

}
