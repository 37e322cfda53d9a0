/*
 * Holds the preview image layout's two views, an image view and a progress wheel, as final fields
 * set once by the constructor. It also inflates that layout through the data binding library. The
 * three-argument inflate gives the patch hook first say; otherwise it passes the default component
 * to the four-argument form, which hands the layout id to ViewDataBinding.inflateInternal.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public abstract class MediaStoreFragmentPreviewImageBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView imageView;
    @NonNull
    public final com.ralsavex.uilib.common.ProgressWheel progressWheel;

    public MediaStoreFragmentPreviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView imageView
        , com.ralsavex.uilib.common.ProgressWheel progressWheel
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressWheel = progressWheel;
    }


    @NonNull
    public static MediaStoreFragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte, 1 for true and 0 for false, to fit the Object[]
        // argument list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot
        ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28154, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreFragmentPreviewImageBinding.class);
        if (proxyResult.isSupported) {
            return (MediaStoreFragmentPreviewImageBinding) proxyResult.result;
        }

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaStoreFragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed on unchanged, so with true the inflated view joins root; the
        // returned binding is cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.media_store_fragment_preview_image, root, attachToRoot, component);
    }
}
