/*
 * Runnable that carries the six values of one preview page bind and, when run, passes them
 * unchanged to LuxuryXRayPageDelegate$bindVisibleData$readiness$1.bindOnReady, so the bind can be
 * posted and done later.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.view.View;

import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.uilib.zzplaceholder.ZZPlaceholderLayout;

/**
 * All fields are final and set only by the constructor, so the values bound later are the ones
 * captured when the task was created.
 */
public final class BindVisibleDataTask implements Runnable {
    public final LuxuryXRayPageDelegate delegate;
    public final LuxuryXRayPageDelegate.PageState callback;
    public final int position;
    public final View view;
    public final LuxuryMediaData mediaData;
    public final ZZPlaceholderLayout placeholder;

    public BindVisibleDataTask(LuxuryXRayPageDelegate delegate, LuxuryXRayPageDelegate.PageState callback, int position, View view, LuxuryMediaData mediaData, ZZPlaceholderLayout placeholder) {
        this.delegate = delegate; this.callback = callback; this.position = position; this.view = view; this.mediaData = mediaData; this.placeholder = placeholder;
    }
    @Override
    public final void run() {
        // Runs on whatever thread executes the task, so a caller posting it to a View or Handler
        // decides when and where the bind happens.
        LuxuryXRayPageDelegate$bindVisibleData$readiness$1.bindOnReady(delegate, callback, position, view, mediaData, placeholder);
    }
}
