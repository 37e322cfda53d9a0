/*
 * Holds the views of the image preview screen: a paging preview, a list of selected items, a
 * submit control, and a title bar. The title bar has a close icon and a selection area made of a
 * container, a checkbox text and a select text. The subclass finds these views and passes them to
 * the constructor, which stores them in final fields. The layout has no bindable variables.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreActivityPreviewImageBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ViewPager2 previewPager;

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView titleBarCheckbox;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final TextView titleBarSelect;

    @NonNull
    public final LinearLayoutCompat titleBarSelectContainer;

    /**
     * The argument order is fixed by the subclass's casts from its bindings array and does not
     * follow the layout's slot order.
     */
    public MediaStoreActivityPreviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ViewPager2 previewPager, RecyclerView selectedList,
                                                 TextView submitButton, TextView titleBarCheckbox, AppCompatImageView closeButton, TextView titleBarSelect, LinearLayoutCompat titleBarSelectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewPager = previewPager;
        this.selectedList = selectedList;
        this.submitButton = submitButton;
        this.titleBarCheckbox = titleBarCheckbox;
        this.closeButton = closeButton;
        this.titleBarSelect = titleBarSelect;
        this.titleBarSelectContainer = titleBarSelectContainer;
    }
}
