/*
 * Holds four views of the video preview screen: the paging preview, the title bar container, its
 * close icon and its submit text. The constructor sets these final fields once from the subclass's
 * lookup, and the layout declares no bindable variable.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreActivityPreviewVideoBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ViewPager2 previewPager;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final TextView submitButton;

    /**
     * The subclass passes these arguments from slots 1, 3, 2 and 4 of its bindings array, in that
     * order.
     */
    public MediaStoreActivityPreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ViewPager2 previewPager, AppCompatImageView closeButton, ConstraintLayout titleBar, TextView submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewPager = previewPager;
        this.closeButton = closeButton;
        this.titleBar = titleBar;
        this.submitButton = submitButton;
    }
}
