/*
 * Binds a title bar rooted at a ConstraintLayout with one required image view and two required
 * text views. bind finds the image, casts the root to serve as contentLayout, then finds the title
 * and subtitle and passes everything to the private constructor, where rootView and contentLayout
 * end up as the same object. Each entry point first lets PatchProxy return a redirected result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

public final class LayoutTitleBarBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ZZImageView imageView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ZZTextView titleText;

    @NonNull
    public final ZZTextView subtitleText;

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12254, new Class[]{View.class}, LayoutTitleBarBinding.class);
        if (proxyResult.isSupported) {
            return (LayoutTitleBarBinding) proxyResult.result;
        }
         {

            // The image is looked up before the root cast, so a missing a2m child raises
            // NullPointerException even when the root is not a ConstraintLayout.
            ZZImageView imageView = rootView.findViewById(R.id.a2m);
            if (imageView == null) {
                String missingId = rootView.getResources().getResourceName(R.id.a2m);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            // the root view itself serves as the content layout
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Title and subtitle are searched only after the cast, so a root of another type fails
            // with ClassCastException before these IDs are checked.
            ZZTextView titleText = rootView.findViewById(R.id.bkn);
            if (titleText == null) {
                String missingId = rootView.getResources().getResourceName(R.id.bkn);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            ZZTextView subtitleText = rootView.findViewById(R.id.blt);
            if (subtitleText == null) {
                String missingId = rootView.getResources().getResourceName(R.id.blt);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            // contentLayout fills both the root and the content-layout slots, so getRootView and
            // the contentLayout field return the same ConstraintLayout.
            return new LayoutTitleBarBinding(contentLayout, imageView, contentLayout,
                    titleText, subtitleText);
        }
    }

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private LayoutTitleBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ZZImageView imageView, @NonNull ConstraintLayout contentLayout,
            @NonNull ZZTextView titleText, @NonNull ZZTextView subtitleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12255, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
         {
            return getRootView();
        }
    }
}
