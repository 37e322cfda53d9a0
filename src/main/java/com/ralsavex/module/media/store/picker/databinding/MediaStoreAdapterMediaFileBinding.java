/*
 * Holds the views of a media-file grid item and the MediaFile shown in it. A concrete subclass
 * locates the views, passes them through the constructor and implements setMediaFile. In the shown
 * subclass, setMediaFile only writes the file's MIME type into nameView; the other views are left
 * for other code to drive.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.media.store.base.MediaFile;

public abstract class MediaStoreAdapterMediaFileBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final AppCompatTextView durationView;
    /**
     * Thumbnail image; the subclass finds it by the media_file id.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView thumbnailView;
    @NonNull
    public final TextView checkBox;
    @NonNull
    public final FrameLayout checkBoxContainer;
    /**
     * Root layout of the item, which is slot 0 in the subclass.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.view.View disableMask;
    @NonNull
    public final AppCompatTextView nameView;
    /**
     * The subclass finds this icon by the media_file_play id.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView playIcon;
    // variables
    @Bindable
    protected MediaFile mediaFile;

    /**
     * Views arrive already found in the inflated layout. Several parameters share a type, so a
     * swapped argument in the subclass's super call would still compile; the order here must match
     * it exactly. _localFieldCount is 0 there.
     */
    public MediaStoreAdapterMediaFileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView durationView, androidx.appcompat.widget.AppCompatImageView thumbnailView, TextView checkBox, FrameLayout checkBoxContainer, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.view.View disableMask, AppCompatTextView nameView, androidx.appcompat.widget.AppCompatImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationView = durationView;
        this.thumbnailView = thumbnailView;
        this.checkBox = checkBox;
        this.checkBoxContainer = checkBoxContainer;
        this.rootLayout = rootLayout;
        this.disableMask = disableMask;
        this.nameView = nameView;
        this.playIcon = playIcon;
    }

    /**
     * Null is accepted; the subclass then sets nameView's text to null.
     */
    public abstract void setMediaFile(@Nullable MediaFile mediaFile);

}
