/*
 * Holds the two views of one item in the edit screen's selected list, a background view and an
 * icon. The constructor only stores them in final fields, and there is no bindable variable or
 * setter.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreAdapterEditImageSelectedBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final View selectedBackground;

    @NonNull
    public final AppCompatImageView selectedIcon;

    public MediaStoreAdapterEditImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     View selectedBackground, AppCompatImageView selectedIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedBackground = selectedBackground;
        this.selectedIcon = selectedIcon;
    }
}
