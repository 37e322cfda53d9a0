/*
 * Holds fourteen final view references for the media album layout and provides inflate methods
 * that build the binding from R.layout.media_store_fragment_media_album. The views include a
 * MediaStorePlaceholder, a toolbar with title and subtitle, header, count, hint and action texts,
 * arrow and close icons, and a bottom bar. The constructor only stores the views a subclass passes
 * in, after ViewDataBinding has set itself up with the root and field count. The 3-argument
 * inflate lets an installed Robust patch answer first and otherwise uses the default binding
 * component.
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

public abstract class MediaStoreFragmentMediaAlbumBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed as the module's own MediaStorePlaceholder, so a subclass must pass that class or one
     * derived from it.
     */
    @NonNull
    public final com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder placeholder;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView toolbarTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView toolbarSubtitle;
    /**
     * countText and hintText are plain TextViews, unlike the AppCompatTextView fields around them,
     * so AppCompat-only methods need a cast.
     */
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView arrowIcon;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat bottomBar;

    public MediaStoreFragmentMediaAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder placeholder
        , android.widget.FrameLayout frameLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.appcompat.widget.AppCompatTextView headerText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.constraintlayout.widget.ConstraintLayout toolbarLayout
        , androidx.appcompat.widget.AppCompatTextView toolbarTitle
        , androidx.appcompat.widget.AppCompatTextView toolbarSubtitle
        , android.widget.TextView countText
        , androidx.appcompat.widget.AppCompatTextView actionText
        , androidx.appcompat.widget.AppCompatImageView arrowIcon
        , android.widget.TextView hintText
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , androidx.appcompat.widget.LinearLayoutCompat bottomBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholder = placeholder;
        this.frameLayout = frameLayout;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
        this.toolbarSubtitle = toolbarSubtitle;
        this.countText = countText;
        this.actionText = actionText;
        this.arrowIcon = arrowIcon;
        this.hintText = hintText;
        this.closeIcon = closeIcon;
        this.bottomBar = bottomBar;
    }
    @NonNull
    public static MediaStoreFragmentMediaAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Robust hot-patch redirect, if one is installed
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28130, new Class[]{android.view.LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreFragmentMediaAlbumBinding.class);
        // A handled patch's binding is cast and returned without inflating; attachToRoot reaches
        // the patch boxed as a Byte of 1 or 0.
        if (result.isSupported) {
            return (MediaStoreFragmentMediaAlbumBinding) result.result;
        }
        // Otherwise forwards with DataBindingUtil's default component, which is null unless one
        // was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Skips the Robust check; the component is passed to inflateInternal as given.
     */
    @Deprecated
    @NonNull
    public static MediaStoreFragmentMediaAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.media_store_fragment_media_album. With attachToRoot true, the
        // inflated view is added to root.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentMediaAlbumBinding>inflateInternal(inflater, R.layout.media_store_fragment_media_album, root, attachToRoot, component);
    }
}
