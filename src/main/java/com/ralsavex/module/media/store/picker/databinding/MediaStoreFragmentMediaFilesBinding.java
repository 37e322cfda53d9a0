/*
 * Abstract binding for the files layout, exposing its single RecyclerView as filesList. The
 * three-argument inflate offers the call to PatchProxy first. Otherwise it uses the default
 * binding component to inflate R.layout.media_store_fragment_media_files.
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

public abstract class MediaStoreFragmentMediaFilesBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RecyclerView filesList;

    public MediaStoreFragmentMediaFilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView filesList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stored once; subclasses pass the view found in the inflated tree.
        this.filesList = filesList;
    }

    @NonNull
    public static MediaStoreFragmentMediaFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController) {
        // The boolean is boxed as a byte of 1 or 0, and no instance is passed because the method
        // is static. A supported result is returned directly without inflating.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, controllerRoot, new Byte(attachToController ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28142, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MediaStoreFragmentMediaFilesBinding.class);
        if (proxy.isSupported) {
            return (MediaStoreFragmentMediaFilesBinding) proxy.result;
        }
        return inflate(inflater, controllerRoot, attachToController, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaStoreFragmentMediaFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController, @Nullable Object component) {
        // attachToController decides whether the new root is added to controllerRoot; the
        // component argument may be null.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentMediaFilesBinding>inflateInternal(inflater, R.layout.media_store_fragment_media_files, controllerRoot, attachToController, component);
    }
}
