/*
 * Abstract binding for the selected-media layout, holding its RecyclerView as selectedList. Unlike
 * the sibling bindings it has no inflate helpers, so instances come only from subclasses.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreFragmentMediaSelectedBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RecyclerView selectedList;

    public MediaStoreFragmentMediaSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView selectedList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedList = selectedList;
    }
}
