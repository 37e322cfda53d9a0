/*
 * Holds final, typed references to the seven views of the edit image layout, among them a
 * CropImageView and the module's MediaStoreMosaicView, and offers inflate methods that build the
 * binding from R.layout.media_store_fragment_edit_image. The 3-argument inflate lets an installed
 * Robust patch return its own binding first. Otherwise it forwards to the 4-argument form with the
 * default binding component, and that form calls ViewDataBinding.inflateInternal.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public abstract class MediaStoreFragmentEditImageBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final com.edmodo.cropper.CropImageView cropView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.ralsavex.module.media.store.base.widget.MediaStoreMosaicView mosaicView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView submitButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView rotateButton;

    /**
     * Subclasses pass the views already cast, in this order. ViewDataBinding is set up with the
     * root and field count before any field is assigned, and no argument is checked for null.
     */
    public MediaStoreFragmentEditImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.edmodo.cropper.CropImageView cropView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.ralsavex.module.media.store.base.widget.MediaStoreMosaicView mosaicView
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , androidx.appcompat.widget.AppCompatImageView submitButton
        , android.widget.TextView titleText
        , android.widget.ImageView rotateButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropView = cropView;
        this.rootLayout = rootLayout;
        this.mosaicView = mosaicView;
        this.closeButton = closeButton;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.rotateButton = rotateButton;
    }
    @NonNull
    public static MediaStoreFragmentEditImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Robust hot-patch redirect, if one is installed
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28122, new Class[]{android.view.LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreFragmentEditImageBinding.class);
        // attachToRoot travels in the argument array as a Byte of 1 or 0; a handled patch's result
        // is cast and returned without inflating.
        if (result.isSupported) {
            return (MediaStoreFragmentEditImageBinding) result.result;
        }
        // getDefaultComponent gives the component set through DataBindingUtil.setDefaultComponent,
        // or null if none was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes any component object and skips the Robust check, so a patch is consulted only through
     * the 3-argument form.
     */
    @Deprecated
    @NonNull
    public static MediaStoreFragmentEditImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.media_store_fragment_edit_image. With attachToRoot true, the inflated
        // view is added to root.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentEditImageBinding>inflateInternal(inflater, R.layout.media_store_fragment_edit_image, root, attachToRoot, component);
    }
}
