/*
 * Abstract binding for the tabs layout, holding three tab labels, the tab indicator view and their
 * ConstraintLayout container. Subclasses pass the located views to the constructor. inflate first
 * offers the call to PatchProxy and otherwise inflates R.layout.media_store_fragment_media_tabs
 * with the default binding component.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public abstract class MediaStoreFragmentMediaTabsBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The five view fields are final and assigned only in the constructor.
     */
    @NonNull
    public final TextView firstTab;
    @NonNull
    public final View tabIndicator;
    @NonNull
    public final TextView secondTab;
    @NonNull
    public final ConstraintLayout tabContainer;
    @NonNull
    public final TextView thirdTab;

    /**
     * Views are matched by position: tabIndicator comes second and tabContainer fourth, between
     * secondTab and thirdTab.
     */
    public MediaStoreFragmentMediaTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstTab
        , View tabIndicator
        , TextView secondTab
        , ConstraintLayout tabContainer
        , TextView thirdTab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTab = firstTab;
        this.tabIndicator = tabIndicator;
        this.secondTab = secondTab;
        this.tabContainer = tabContainer;
        this.thirdTab = thirdTab;
    }

    @NonNull
    public static MediaStoreFragmentMediaTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController) {
        // The boolean travels as a byte of 1 or 0, and null is passed as the instance because the
        // method is static. A supported result is returned without inflating.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, controllerRoot, new Byte(attachToController ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28150, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MediaStoreFragmentMediaTabsBinding.class);
        if (proxy.isSupported) {
            return (MediaStoreFragmentMediaTabsBinding) proxy.result;
        }
        return inflate(inflater, controllerRoot, attachToController, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaStoreFragmentMediaTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup controllerRoot, boolean attachToController, @Nullable Object component) {
        // attachToController decides whether the root is added to controllerRoot; component may be
        // null.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentMediaTabsBinding>inflateInternal(inflater, R.layout.media_store_fragment_media_tabs, controllerRoot, attachToController, component);
    }
}
