/*
 * Holds eleven views of the video preview layout, among them a player view, a seek bar, time
 * labels, mute and play controls, and loading and error areas. It has no bindable variables, so
 * other code drives these views directly. The static inflate methods build the binding from
 * R.layout.media_store_adapter_preview_video. The three-argument form passes the library's default
 * component to the four-argument form. That form hands the layout id to
 * ViewDataBinding.inflateInternal and returns the result typed as this class.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public abstract class MediaStoreAdapterPreviewVideoBinding extends ViewDataBinding {
    /**
     * When a patch is installed here and reports a call handled, the static inflate returns the
     * patch's binding instead of inflating.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final com.google.android.exoplayer2.ui.PlayerView playerView;
    @NonNull
    public final TextView currentTimeView;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final LinearLayout loadingContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView muteButton;
    @NonNull
    public final LinearLayout optionBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView playIcon;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView totalTimeView;

    /**
     * Stores each view from the inflated layout. Several parameters share a type, so the
     * subclass's super call must keep this exact order; a swap there would still compile.
     */
    public MediaStoreAdapterPreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.exoplayer2.ui.PlayerView playerView, TextView currentTimeView, TextView errorText, LinearLayout errorContainer, ProgressBar loadingBar, LinearLayout loadingContainer, androidx.appcompat.widget.AppCompatImageView muteButton, LinearLayout optionBar, androidx.appcompat.widget.AppCompatImageView playIcon, SeekBar seekBar, TextView totalTimeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.currentTimeView = currentTimeView;
        this.errorText = errorText;
        this.errorContainer = errorContainer;
        this.loadingBar = loadingBar;
        this.loadingContainer = loadingContainer;
        this.muteButton = muteButton;
        this.optionBar = optionBar;
        this.playIcon = playIcon;
        this.seekBar = seekBar;
        this.totalTimeView = totalTimeView;
    }

    @NonNull
    public static MediaStoreAdapterPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The target is null and the static flag is true because inflate has no instance;
        // attachToRoot is boxed as a Byte, 1 for true and 0 for false, to fit the Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28114, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreAdapterPreviewVideoBinding.class);
        if (result.isSupported) {
            return (MediaStoreAdapterPreviewVideoBinding) result.result;
        }

        // DataBindingUtil.getDefaultComponent returns the component set as default, which is null
        // if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; the component is taken untyped as Object and passed straight to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static MediaStoreAdapterPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root the view is inflated unattached whatever attachToRoot says; with a root
        // and attachToRoot true, it is added to that root.
        return ViewDataBinding.<MediaStoreAdapterPreviewVideoBinding>inflateInternal(inflater, R.layout.media_store_adapter_preview_video, root, attachToRoot, component);
    }

}
