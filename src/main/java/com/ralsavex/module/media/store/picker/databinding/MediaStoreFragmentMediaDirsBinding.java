/*
 * Abstract binding for the directory list layout. It holds the background view, the RecyclerView
 * of directories, and the title bar with its close button, title container, title text and arrow.
 * Subclasses locate these views and pass them to the constructor. Callers obtain an instance
 * through inflate, which first offers the call to PatchProxy and otherwise inflates
 * R.layout.media_store_fragment_media_dirs with the default binding component.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public abstract class MediaStoreFragmentMediaDirsBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All seven view fields are final and set only in the constructor, so for the binding's
     * lifetime they refer to the views of one inflated tree.
     */
    @NonNull
    public final View mediaDirsBackground;
    @NonNull
    public final RecyclerView mediaDirsContainer;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final AppCompatImageView titleBarClose;
    @NonNull
    public final TextView titleBarTitle;
    @NonNull
    public final AppCompatImageView titleBarTitleArrow;
    @NonNull
    public final LinearLayoutCompat titleBarTitleContainer;

    public MediaStoreFragmentMediaDirsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View mediaDirsBackground
        , RecyclerView mediaDirsContainer
        , ConstraintLayout titleBar
        , AppCompatImageView titleBarClose
        , TextView titleBarTitle
        , AppCompatImageView titleBarTitleArrow
        , LinearLayoutCompat titleBarTitleContainer
    ) {
        // Parameters are matched by position, so a subclass must pass titleBarTitle before
        // titleBarTitleArrow and titleBarTitleContainer last, as declared.
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaDirsBackground = mediaDirsBackground;
        this.mediaDirsContainer = mediaDirsContainer;
        this.titleBar = titleBar;
        this.titleBarClose = titleBarClose;
        this.titleBarTitle = titleBarTitle;
        this.titleBarTitleArrow = titleBarTitleArrow;
        this.titleBarTitleContainer = titleBarTitleContainer;
    }

    @NonNull
    public static MediaStoreFragmentMediaDirsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController) {
        // A supported proxy result replaces the normal inflation. Otherwise the call falls through
        // to the four-argument inflate with DataBindingUtil's default component.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, controllerRoot, new Byte(attachToController ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28138, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MediaStoreFragmentMediaDirsBinding.class);
        if (proxy.isSupported) {
            return (MediaStoreFragmentMediaDirsBinding) proxy.result;
        }
        return inflate(inflater, controllerRoot, attachToController, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaStoreFragmentMediaDirsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController, @Nullable Object component) {
        // Inflates the layout and returns it cast to this type; attachToController controls
        // whether the root is added to controllerRoot.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentMediaDirsBinding>inflateInternal(inflater, R.layout.media_store_fragment_media_dirs, controllerRoot, attachToController, component);
    }
}
