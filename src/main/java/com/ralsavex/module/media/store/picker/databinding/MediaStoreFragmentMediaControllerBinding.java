/*
 * Abstract binding for the controller layout, exposing its single RecyclerView as controllerList.
 * The three-argument inflate first offers the call to PatchProxy. Otherwise it delegates to the
 * four-argument form with the default binding component, which inflates
 * R.layout.media_store_fragment_media_controller through inflateInternal.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

/**
 * Controller View DataBinding Base
 *
 */
public abstract class MediaStoreFragmentMediaControllerBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RecyclerView controllerList;

    public MediaStoreFragmentMediaControllerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView controllerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once, after the superclass has set up the root; subclasses pass the view they
        // located in the inflated tree.
        this.controllerList = controllerList;
    }

    @NonNull
    public static MediaStoreFragmentMediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController) {
        // The arguments are boxed for the proxy, with the boolean encoded as a byte of 1 or 0.
        // Because the method is static, null is passed instead of an instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, controllerRoot, new Byte(attachToController ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28134, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MediaStoreFragmentMediaControllerBinding.class);
        if (proxy.isSupported) {
            return (MediaStoreFragmentMediaControllerBinding) proxy.result;
        }
        return inflate(inflater, controllerRoot, attachToController, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaStoreFragmentMediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController, @Nullable Object component) {
        // attachToController decides whether the inflated root is added to controllerRoot; when it
        // is false, controllerRoot only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentMediaControllerBinding>inflateInternal(inflater, R.layout.media_store_fragment_media_controller, controllerRoot, attachToController, component);
    }
}
